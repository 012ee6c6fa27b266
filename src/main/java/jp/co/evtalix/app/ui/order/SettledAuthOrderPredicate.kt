/*
 * Passes a waiting-for-authorization order output only when its isSettled flag is true, for use in
 * RxJava filtering.
 */
package jp.co.evtalix.app.ui.order

import io.reactivex.rxjava3.functions.Predicate
import jp.co.evtalix.app.model.proto.Ord

object SettledAuthOrderPredicate : Predicate<Ord.GetWaitingForAuthOrderOutput> {
    override fun test(it: Ord.GetWaitingForAuthOrderOutput): Boolean {
        return it.isSettled
    }
}
