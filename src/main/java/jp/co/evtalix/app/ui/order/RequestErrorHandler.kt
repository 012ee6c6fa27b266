/*
 * Handles an order request's Rx error by marking the shared flag as failed, then either reporting
 * OrderError.requestFailed with the throwable wrapped in a Failure, or passing the throwable to
 * LocalUser.handle401Error with a CartDispatchLambda that holds the callback and logger.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.viewModelScope
import app.callbacks.SwitchLambda
import io.reactivex.rxjava3.functions.Consumer
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.cart.CartDispatchLambda
import kotlin.jvm.internal.Ref
import app.network.error.Failure

class RequestErrorHandler(
    private val failureFlag: Ref.BooleanRef,
    private val useRequestState: Boolean,
    private val resultCallback: (OrderError, Failure?) -> Unit,
    private val viewModel: CheckoutViewModel,
    private val logger: SwitchLambda
) : Consumer<Throwable> {

    override fun accept(context: Throwable) {
        // Set first so whoever holds this BooleanRef sees the failure, whichever branch runs.
        failureFlag.element = true

        if (useRequestState) {
            resultCallback.invoke(OrderError.requestFailed, Failure(context))
        } else {
            LocalUser.handle401Error(
                context,
                viewModel.viewModelScope,
                CartDispatchLambda(1, viewModel, resultCallback, logger, context)
            )
        }
    }

}
