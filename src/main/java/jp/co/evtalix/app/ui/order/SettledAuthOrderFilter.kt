package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord

object SettledAuthOrderFilter : l3.d<Ord.GetWaitingForAuthOrderOutput> {
    /**
     * True only for outputs whose isSettled flag is set.
     */
    override fun test(it: Ord.GetWaitingForAuthOrderOutput): Boolean {
        return it.isSettled
    }
}
