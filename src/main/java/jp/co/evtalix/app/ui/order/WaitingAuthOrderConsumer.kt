/*
 * Sets the shared calledFlag before passing each waiting-for-auth response to callback, so the
 * holder of that flag can see a response arrived.
 */
package jp.co.evtalix.app.ui.order

import io.reactivex.rxjava3.functions.Consumer
import jp.co.evtalix.app.model.proto.Ord
import kotlin.jvm.internal.Ref

class WaitingAuthOrderConsumer(
    val calledFlag: Ref.BooleanRef,
    val callback: OrderActionHandler
) : Consumer<Ord.GetWaitingForAuthOrderOutput> {
    override fun accept(output: Ord.GetWaitingForAuthOrderOutput) {
        calledFlag.element = true
        callback.invoke(output)
    }
}
