/*
 * RxJava predicate that lets through only paid-order outputs whose isSettled is true.
 */
package jp.co.evtalix.app.ui.order

import io.reactivex.rxjava3.functions.Predicate
import jp.co.evtalix.app.model.proto.Ord

object SettledOrderFilter2 : Predicate<Ord.GetPaidOrderOutput> {
    override fun test(t: Ord.GetPaidOrderOutput): Boolean {
        return t.isSettled
    }
}
