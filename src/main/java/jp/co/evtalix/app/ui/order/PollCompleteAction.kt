package jp.co.evtalix.app.ui.order

import app.network.error.Failure
import io.reactivex.rxjava3.functions.Action
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref

/**
 * Completion of an order poll. A poll that ends without having delivered a result or an error
 * (the authorisation poll stops after 90 seconds) reports a timeout.
 */
class PollCompleteAction(
    private val settled: Ref.BooleanRef,
    private val resultHandler: (OrderError, Failure?) -> Unit,
) : Action {
    override fun run() {
        if (!settled.element) {
            resultHandler(OrderError.timeOut, Failure(TimeoutException()))
        }
    }
}
