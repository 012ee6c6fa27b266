/*
 * Sets the shared settled flag to true and then passes each paid-order output to the callback, so
 * the callback already sees the flag set.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

class PaidOrderConsumer(
    val settled: Ref.BooleanRef,
    val callback: (Ord.GetPaidOrderOutput) -> Any?
): Consumer<Ord.GetPaidOrderOutput> {
    override fun accept(t: Ord.GetPaidOrderOutput) {
        with(t) {
            settled.element = true
            callback(this)
        }
    }
}
