package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord

/**
 * Lets through only outputs whose isSettled is true.
 */
object SettledOrderFilter2 : l3.d<Ord.GetPaidOrderOutput> {
    override fun test(t: Ord.GetPaidOrderOutput): Boolean {
        return t.isSettled
    }
}
