/*
 * Handles a failed order request as an RxJava error consumer. It sets the shared failed flag, then
 * either reports OrderError.requestFailed with the error wrapped in Failure, or passes the error
 * to LocalUser.handle401Error with a CartDispatchLambda.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.functions.Consumer
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.cart.CartDispatchLambda
import kotlin.jvm.internal.Ref
import app.network.error.Failure

class RequestErrorConsumer(
    val failed: Ref.BooleanRef,
    val notifyOnError: Boolean,
    val callback: OrderResultHandler,
    val viewModel: CheckoutViewModel,
    val retryAction: OrderActionHandler,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The flag is set before either branch runs, so its holder sees the failure whichever path
        // follows.
        failed.element = true
        if (notifyOnError) {
            callback(OrderError.requestFailed, Failure(error))
        } else {
            LocalUser.handle401Error(error, viewModel.viewModelScope, CartDispatchLambda(
                2,
                viewModel,
                callback,
                retryAction,
                error,
            ))
        }
    }
}
