package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord

object SettledOrderFilter : l3.d<Ord.GetPaidOrderOutput> {
    /**
     * Passes only outputs whose isSettled flag is true.
     */
    override fun test(it: Ord.GetPaidOrderOutput): Boolean {
        return it.isSettled
    }
}
