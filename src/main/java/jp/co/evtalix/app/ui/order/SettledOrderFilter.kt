package jp.co.evtalix.app.ui.order

import io.reactivex.rxjava3.functions.Predicate
import jp.co.evtalix.app.model.proto.Ord

/**
 * Accepts a paid-order poll response only when its isSettled flag is true.
 */
object SettledOrderFilter : Predicate<Ord.GetPaidOrderOutput> {
    override fun test(it: Ord.GetPaidOrderOutput): Boolean {
        return it.isSettled
    }
}
