/*
 * Routes several one-argument callbacks from the cart, checkout and coupon code through one class.
 * The branch number picks the behavior, and owner plus three untyped slots are cast to whatever
 * that branch needs. Branch 0 reacts to a cart error result, branches 1 and 2 continue checkout
 * polling after a success flag, and any other value forwards a coupon click.
 */
package jp.co.evtalix.app.ui.cart

import androidx.lifecycle.viewModelScope
import app.callbacks.SwitchLambda
import app.ui.binding.VhBinding
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.order.CheckoutViewModel
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.ui.order.OrderError
import jp.co.evtalix.app.ui.order.OrderResultHandler
import jp.co.evtalix.app.ui.recycleview.adapter.BindingViewHolder
import jp.co.evtalix.app.ui.recycleview.adapter.CouponListAdapter
import kotlinx.coroutines.launch
import app.network.error.ApiException
import app.network.error.ApiResult
import app.network.error.ErrorCodeException
import app.network.error.Failure

// Several one-argument callbacks share this class; [branch] selects which one runs.
class CartDispatchLambda(
  val branch: Int,
  val owner: Any?,
  val first: Any?,
  val second: Any?,
  val third: Any?,
) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (branch) {
      0 -> {
        // A non-null error ends the attempt by posting it wrapped in an ApiException and hiding
        // the progress message; null means no error, so prices are reloaded.
        val error: ErrorStr? = p1 as ErrorStr?
        val viewModel: CartViewModel = this.owner as CartViewModel
        if (error != null) {
          viewModel.checkoutState.postValue(ApiException(ErrorCodeException(message = error.message)))
          viewModel.messageState.postValue(false)
        } else {
          // first and second become the confirm and refresh suppliers and third the price-change
          // handler, the slots that CartPriceLambda branch 0 reads.
          val onPriceChange = CartPriceLambda(0, viewModel, this.first as CartSupplier?,
              this.second as CartSupplier?, this.third as CartPriceChangeReference?)
          // Price loading suspends, so it is launched in the view model's coroutine scope.
          viewModel.viewModelScope.launch {
            loadCartPrice(viewModel, onPriceChange)
          }
        }
      }
      1 -> {
        val success: Boolean = p1 as Boolean
        // first holds the error handler for both outcomes; second is read only on success and
        // third only on failure.
        @Suppress("UNCHECKED_CAST")
        val errorHandler: Function2<OrderError, Failure?, Unit> =
            this.first as Function2<OrderError, Failure?, Unit>
        // On success polling for the paid order continues; on failure third is the throwable,
        // reported as requestFailed.
        if (success) {
          val switchLambda: SwitchLambda = this.second as SwitchLambda
          (this.owner as CheckoutViewModel).pollPaidOrder(true, errorHandler, switchLambda)
        } else {
          val error: Throwable = this.third as Throwable
          errorHandler.invoke(OrderError.requestFailed, Failure(error))
        }
      }
      // Same shape as branch 1, but polls the authorized order and reports through an
      // OrderResultHandler.
      2 -> {
        val success: Boolean = p1 as Boolean
        val resultHandler: OrderResultHandler = this.first as OrderResultHandler
        if (success) {
          val actionHandler: OrderActionHandler = this.second as OrderActionHandler
          (this.owner as CheckoutViewModel).pollAuthOrder(true, resultHandler, actionHandler)
        } else {
          val error: Throwable = this.third as Throwable
          resultHandler.invoke(OrderError.requestFailed, Failure(error))
        }
      }
      else -> {
        val adapter: CouponListAdapter = this.owner as CouponListAdapter
        val onCouponClick = adapter.onCouponClick
        // A null coupon sends an empty code; the adapter, the holder in second and the binding in
        // third go into the ActionHandler passed with it.
        val coupon: Coup.Coupon? = this.first as Coup.Coupon?
        onCouponClick.invoke(coupon?.code ?: "",
            ActionHandler(adapter, 8, this.second as BindingViewHolder, this.third as VhBinding))
      }
    }
  }
}
