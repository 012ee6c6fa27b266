/*
 * Shows an order while its payment is processed. The checkout output and input arrive as protobuf
 * bytes in intent extras and are handed to the view models, and a status poll starts based on the
 * cart's payment type. Observers on the view models' LiveData then refresh the screen, close it,
 * or open PaymentFailedActivity. The status is fetched again on each resume and new intent from
 * the order in OrderCache, and the poll is disposed on pause.
 */
package jp.co.evtalix.app.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import app.callbacks.SwitchLambda
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import app.ui.binding.ActivityOrderProcessBinding
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.OrderAdapter

class OrderProcessActivity :
    BaseBindingActivity<ActivityOrderProcessBinding>(ActivityOrderProcessBinding::inflate) {
    /**
     * Set from the most recent intent in handleIntent and reused by onResume, so after onNewIntent
     * every later status fetch uses the new intent's flag.
     */
    private var fromAppLink: Boolean = false

    /**
     * The three view models are activity-scoped. receiptViewModel feeds the order list and summary
     * observers, orderViewModel carries status, polling and error events, and paymentViewModel
     * only receives statusChecked from resultLauncher.
     */
    val receiptViewModel: CheckoutViewModel2 by viewModels()
    val orderViewModel: CheckoutViewModel by viewModels()
    val paymentViewModel: OrderViewModel2 by viewModels()
    val ordersAdapter by lazy { OrderAdapter() }

    override fun setupViews() {
        // The paid order opens the completed screen; the order being processed shows its status.
        orderViewModel.displayOrderLive.observe(this) {
            // Each emission builds a fresh OrderProcessHandler from this activity and a fixed
            // number, then passes it the emitted value.
            OrderProcessHandler(this, 6).invoke(it)
        }
        orderViewModel.checkoutLive.observe(this) {
            OrderProcessHandler(this, 10).invoke(it)
        }
        orderViewModel._authRedirect.observe(this) {
            OrderProcessHandler(this, 12).invoke(it)
        }

        // Dismiss and cancel events both close the screen without opening another one.
        orderViewModel.dismissEvent.observe(this) {
            finish()
        }

        orderViewModel.cancelLive.observe(this) {
            finish()
        }

        // Auth and server errors use both default texts of launchPaymentFailure.
        orderViewModel.authErrorLive.observe(this) {
            launchPaymentFailure(this)
        }

        orderViewModel.serverErrorLive.observe(this) {
            launchPaymentFailure(this)
        }

        // Network and timeout errors replace the default error title and message with their own
        // strings.
        orderViewModel.networkErrorLive.observe(this) {
            launchPaymentFailure(this, getString(R.string.no_connection_title), getString(R.string.please_check_network))
        }

        orderViewModel.timeoutLive.observe(this) {
            launchPaymentFailure(this, getString(R.string.network_timeout_title), getString(R.string.please_try_again_later))
        }

        orderViewModel.failureLive.observe(this) {
            launchPaymentFailure(this, errorMsg = getString(R.string.order_canceled_because_of_payment_failed))
        }

        receiptViewModel.orders.observe(this) {
            OrderProcessHandler(this, 4).invoke(it)
        }
        receiptViewModel.deliveryAddress.observe(this) {
            OrderProcessHandler(this, 7).invoke(it)
        }
        receiptViewModel.totalAmount.observe(this) {
            OrderProcessHandler(this, 8).invoke(it)
        }
        receiptViewModel.paymentMethod.observe(this) {
            OrderProcessHandler(this, 9).invoke(it)
        }
    }

    override fun bindContent(binding: ActivityOrderProcessBinding) {
        // With no extra, no pending order is set and no poll starts. parseFrom throws on bytes
        // that are not a valid CheckoutOrderOutput.
        intent.getByteArrayExtra("checkoutOrderOutput")?.run {
            val viewModel = orderViewModel
            val output = Ord.CheckoutOrderOutput.parseFrom(this@run)
            viewModel.pendingOrder = output.order
            // Kept for the paid result, which opens the completed screen with it.
            viewModel.displayOrder = output.displayOrder
            // postValue stores the value in the LiveData, so the checkoutLive observer gets it
            // once the activity is active.
            viewModel.checkoutLive.postValue(output.displayOrder)
            // A cash-on-delivery order polls for a paid order, the listed payment types poll for an
            // authorised order, and any other type starts no poll.
            when (Cart.paymentType) {
                Cart.PaymentType.COD -> {
                    // The same OrderResultHandler is passed directly and is also wrapped in the
                    // second callback.
                    val onResult = OrderResultHandler(viewModel, 0)
                    viewModel.pollPaidOrder(false, onResult, SwitchLambda(29, onResult, viewModel))
                }
                Cart.PaymentType.CreditCard,
                Cart.PaymentType.LinePay,
                Cart.PaymentType.PayPay,
                Cart.PaymentType.Dbarai,
                Cart.PaymentType.RakutenPay,
                Cart.PaymentType.AuPay,
                Cart.PaymentType.MerPay -> {
                    val onResult = OrderResultHandler(viewModel, 1)
                    viewModel.pollAuthOrder(false, onResult, OrderActionHandler(0, viewModel, onResult))
                }
                else -> {}
            }
        }

        intent.getByteArrayExtra("checkoutOrderInput")?.run {
            // With no extra, any orderInput already held by the view model is kept.
            receiptViewModel.orderInput = Ord.CheckoutOrderInput.parseFrom(this@run)
        }

        binding.cancel.setOnClickCallback {
            finish()
        }

        binding.ordersRv.layoutManager = LinearLayoutManager(this)
        for (index in 0 until binding.ordersRv.itemDecorationCount) {
            binding.ordersRv.removeItemDecorationAt(index)
        }
        binding.ordersRv.addItemDecoration(ItemSpacingDecoration(0))
        binding.ordersRv.adapter = ordersAdapter

        // back presses are swallowed while the order is being processed
        onBackPressedDispatcher.addCallback { }

        // Runs the same flag read and status fetch that onNewIntent uses, here for the intent that
        // started the activity.
        handleIntent(intent);
    }

    override fun onLayoutChanged(
        unFoldedHeight: Int,
        foldedHeight: Int,
        isTableMode: Boolean
    ) {
        // Only the unfolded height is applied, as bottom padding, and the other three sides keep
        // their current padding.
        binding.nestedScrollView.setPadding(
            binding.nestedScrollView.paddingLeft,
            binding.nestedScrollView.paddingTop,
            binding.nestedScrollView.paddingRight,
            unFoldedHeight
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Unlike handleIntent, an empty cache here does nothing, even when the activity was opened
        // from an app link.
        OrderCache.getCheckoutOrder()?.let {
            orderViewModel.fetchOrderStatus(it, fromAppLink)
        }
    }

    override fun onPause() {
        super.onPause()
        orderViewModel.apply {
            // Nulling the reference after dispose lets a later poll store a new disposable.
            // onResume fetches the status again when the activity returns.
            pollDisposable?.dispose()
            pollDisposable = null
        }
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent or a missing extra both give false.
        fromAppLink = intent?.getBooleanExtra("from_app_link", false) ?: false
        OrderCache.getCheckoutOrder()?.let {
            orderViewModel.fetchOrderStatus(it, fromAppLink)
        } ?: run {
            if (fromAppLink) {
                finish()
            }
        }
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The callback ignores the result code and sets
     * statusChecked for any result.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        paymentViewModel.statusChecked = true
    }

    fun showLinePayInstallDialog() {
        val confirmDialog = ConfirmDialog()
        // ConfirmDialog reads its title, positive button text and cancel option from these
        // argument keys.
        Bundle().apply {
            putString("title", getResourceString(R.string.linepay_confirm))
            putString("positive_text", getResourceString(R.string.linepay_install))
            putBoolean("has_cancel", true)
        }.apply {
            confirmDialog.arguments = this
        }
        confirmDialog.show(supportFragmentManager, ConfirmDialog::class.simpleName)
        // The confirm callback is set after show and only dismisses the dialog.
        confirmDialog.onConfirm = {
            confirmDialog.dismiss()
        }
    }

    fun openPaymentFailedScreen(topTitle: String,
                                        errorTitle: String,
                                        errorMsg: String) {
        // The three texts go to PaymentFailedActivity under these keys. Calling finish after
        // startActivity removes this screen from the back stack.
        val intent = Intent(this, PaymentFailedActivity::class.java).apply {
            putExtra("key_top_title", topTitle)
            putExtra("key_error_title", errorTitle)
            putExtra("key_error_msg", errorMsg)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * The default arguments are resolved through the given activity at call time. The top
         * title is always the payment_failed string, whatever the caller passes.
         */
        @JvmStatic
        fun launchPaymentFailure(
            activity: OrderProcessActivity,
            errorTitle: String = activity.getString(R.string.payment_auth_failed),
            errorMsg: String = activity.getString(R.string.order_canceled_because_of_payment_failed)
        ) {
            activity.openPaymentFailedScreen(
                topTitle = activity.getString(R.string.payment_failed),
                errorTitle = errorTitle,
                errorMsg = errorMsg
            )
        }

        const val DEFAULT_FLAG = 0
    }
}
