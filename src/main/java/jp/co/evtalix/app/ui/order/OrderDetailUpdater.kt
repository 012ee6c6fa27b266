/*
 * Acts as one callback whose behaviour is picked by mode. Mode 0 takes a list of history orders,
 * fills the order-detail screen (address, contact, amounts, payment method and sub-order list),
 * and logs a list-view analytics event. Mode 1 takes a product, logs its selection and navigates
 * to its detail screen. Any other mode takes a TextView and writes the cart item count into it. It
 * reads and writes fields on the fragment and its view model, so mode 0 must run while the view
 * binding exists. Every branch returns Unit.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentHistoryOrderDetailBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.formatPostalCode
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.order.getTotalItemQuantity
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CategoryAnalytics
import java.text.NumberFormat
import java.util.Locale

/**
 * Callers must pass p1 with the type the mode expects: a List of orders, a Cat.Product, or a
 * TextView. The unchecked casts below throw ClassCastException for anything else.
 */
class OrderDetailUpdater(val fragment: HistoryOrderDetailFragment, val mode: Int):(Any?) -> Any {
    override fun invoke(p1: Any?):Any = when(mode){
        0 -> {
            val orders = p1 as List<Ord.GetHistoryOrderOutput.Order>
            with(fragment) {
                // historyOrder becomes null for an empty list, and then the address, contact and
                // phone texts below all end up empty.
                historyOrder = orders.firstOrNull()
                updateTitle()
                // Throws if the binding is null, so this branch may only run while the fragment's
                // view exists.
                val binding = fragment.binding!! as FragmentHistoryOrderDetailBinding
                val deliveryAddress = historyOrder?.deliveryAddress
                // Produces the zip sign, the formatted postal code and one space, then prefecture,
                // city, town, chome and detail address joined with no separator. Missing parts
                // count as empty, and a missing address gives an empty string.
                binding.tvAddress.text = deliveryAddress?.run {
                    buildString {
                        append(TheApp.context.getString(R.string.zipcode_sign))
                        append(formatPostalCode(zipcode))
                        append(' ')
                        append(prefecture.orEmpty())
                        append(city.orEmpty())
                        append(town.orEmpty())
                        append(chome.orEmpty())
                        append(detailAddress.orEmpty())
                    }
                }.orEmpty()
                val name = deliveryAddress?.companyName.orEmpty()
                binding.tvAddressSecond.text = name
                // isVisible false hides the company line entirely, so an empty name takes no row
                // space.
                binding.tvAddressSecond.isVisible = name.isNotEmpty()
                // Last name comes first, then one space, then first name.
                binding.tvContactName.text = deliveryAddress?.run { "$contactLastName $contactFirstName" }.orEmpty()
                binding.tvPhoneNumber.text = historyOrder?.recipientPhoneNumber.orEmpty()
                // The count prefers listOrder's summed quantity, then the history order's own
                // total, then 0.
                binding.tvProductCount.text = getString(
                    R.string.x_products_in_cart,
                    listOrder?.getTotalItemQuantity() ?: historyOrder?.totalItemQuantity ?: 0
                )
                // Local holder so that both pricing sources below feed one formatting block.
                data class Amounts(
                    val productAmount: Int,
                    val deliveryFee: Int,
                    val paymentCommission: Int,
                    val totalAmount: Int,
                    val standardTax: Int,
                    val reducedTax: Int
                )
                // Amounts come from the view model's result, not from the orders argument passed
                // in.
                val results = viewModel.result.value as List<Ord.GetHistoryOrderOutput.Order>?
                val amounts = if ((results?.size ?: 0) > 1 && viewModel.splitOrder != null) {
                    // With more than one result order and a split order present, the split order's
                    // values are used, with its mmt and coupon discounts both taken off the
                    // product total.
                    viewModel.splitOrder?.run {
                        Amounts(
                            totalProductAmount -
                                    mmtDiscountAmount -
                                    couponDiscountAmount,
                            deliveryFee,
                            paymentCommission,
                            totalAmount,
                            taxTargetAmount.standardTax,
                            taxTargetAmount.reducedTax
                        )
                    }
                } else {
                    (viewModel.result.value as List<Ord.GetHistoryOrderOutput.Order>?)?.firstOrNull()
                        ?.run {
                            // Otherwise the first result order is used, and null mmt entries count
                            // as 0. For example, product 5000, coupon 300 and mmts of 200 and 100
                            // give 4400. If neither source exists, every amount is 0.
                            Amounts(
                                totalProductAmount -
                                        couponDiscountAmount -
                                        mmtsList.sumOf { it?.discountAmount ?: 0 },
                                deliveryFee,
                                paymentCommission,
                                totalAmount,
                                taxTargetAmount.standardTax,
                                taxTargetAmount.reducedTax
                            )
                        }
                } ?: Amounts(0, 0, 0, 0, 0, 0)
                // Japanese number grouping, so 12345 is shown as 12,345; no currency sign is added
                // here.
                with(NumberFormat.getInstance(Locale.JAPAN)) {
                    binding.tvProductAmount.text = format(amounts.productAmount).orEmpty()
                    binding.tvDeliveryFee.text = format(amounts.deliveryFee).orEmpty()
                    binding.tvPaymentCommission.text = format(amounts.paymentCommission).orEmpty()
                    binding.tvTotalAmount.text = format(amounts.totalAmount).orEmpty()
                    binding.tvStandardTax.text = format(amounts.standardTax).orEmpty()
                    binding.tvReducedTax.text = format(amounts.reducedTax).orEmpty()
                }
                // The first matching payment type wins. A card brand not listed here, or no known
                // type, leaves the current image unchanged.
                historyOrder?.paymentMethod?.let {
                    when {
                        it.hasCreditCard() -> when (it.creditCard.brand) {
                            Pay.Brand.VISA -> R.drawable.ic_visa
                            Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                            Pay.Brand.JCB -> R.drawable.ic_jcb
                            Pay.Brand.DCI -> R.drawable.ic_dci
                            Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                            else -> null
                        }
                        it.hasCod() -> R.drawable.ic_cash_delivery
                        it.hasLinePay() -> R.drawable.ic_line_pay
                        it.hasPayPay() -> R.drawable.ic_pay_pay
                        it.hasDbarai() -> R.drawable.ic_d_pay
                        it.hasRakutenPay() -> R.drawable.ic_r_pay
                        it.hasAuPay() -> R.drawable.ic_au_pay
                        it.hasMerPay() -> R.drawable.ic_m_pay
                        else -> null
                    }?.run { binding.ivPaymentMethod.setImageResource(this) }
                }
                // With no order or no payment method, the text is set to null, which a TextView
                // shows as empty.
                binding.tvPaymentMethod.text = historyOrder?.paymentMethod?.run {
                    when {
                        hasCreditCard() ->
                            creditCard.cardNumber.run {
                                when {
                                    // Keeps only the last four characters, so 4111111111111111
                                    // becomes ...1111. Numbers of four characters or fewer are
                                    // shown as they are.
                                    length > 4 -> "..." + substring(length - 4)
                                    else -> this
                                }
                            }
                        hasCod() -> getResourceString(R.string.cash_on_delivery)
                        else -> when {
                            hasLinePay() -> R.string.line_pay
                            hasPayPay() -> R.string.pay_pay
                            hasDbarai() -> R.string.d_pay
                            hasRakutenPay() -> R.string.r_pay
                            hasAuPay() -> R.string.au_pay
                            hasMerPay() -> R.string.m_pay
                            else -> null
                        }?.let { getResourceString(it) }.orEmpty()
                    }
                }
                binding.tvHowManyPayments.run {
                    // The installment line is shown only for credit card payments.
                    val visible = historyOrder?.paymentMethod?.hasCreditCard() == true
                    if(visible) {
                        text = buildString {
                            append('(')
                            append(
                                historyOrder?.paymentMethod?.creditCard?.run {
                                    // One-time payments are shown as one installment, and
                                    // revolving uses its own label. Any other method uses the
                                    // card's installments count. The result is wrapped in
                                    // parentheses.
                                    when (method) {
                                        Ord.CardPaymentMethod.ONE_TIME ->
                                            getFormattedString(R.string.pay_in_x_installments, 1)
                                        Ord.CardPaymentMethod.REVOLVING ->
                                            getResourceString(R.string.pay_in_revolving)
                                        else ->
                                            getFormattedString(R.string.pay_in_x_installments,
                                                installments)
                                    }
                                }
                            )
                            append(')')
                        }
                    }
                    isVisible = visible
                }
                // The delivery group is shown only for ECollect payments.
                binding.groupDelivery.isVisible = historyOrder?.paymentMethod?.hasECollect() == true
                // A null result becomes an empty list, which leaves the sub-order list hidden by
                // the next line.
                adapter?.submitList(viewModel.result.value as List<Ord.GetHistoryOrderOutput.Order>? ?: ArrayList())
                binding.subOrderRecyclerView.isVisible = adapter?.currentList?.isNotEmpty() == true
                // Analytics items come from all passed orders, kept in order and capped at the
                // first 10.
                val items = orders.flatMap { it.itemsList }.take(10)
                val bundle = Bundle()
                bundle.putString("content_group", "order_history")
                bundle.putString("screen_name", "注文詳細")
                bundle.putString("item_list_id", "order_history")
                bundle.putString("item_list_name", "注文詳細")
                bundle.putParcelableArray("items", AnalyticsLogger.buildOrderItemBundles("", items))
                // Default parameters are merged into the same bundle before the event is sent.
                AnalyticsLogger.addDefaultParams(bundle)
                AnalyticsLogger.logFirebaseEvent("view_item_list", bundle)
                // Logs the same capped items again, this time as product codes only.
                CategoryAnalytics.logContentListView(
                    "注文詳細",
                    items.map { it.productCode }
                )
            }
            Unit
        }
        1 -> {
            // Mode 1: p1 must be a product.
            val product = p1 as Cat.Product
            AnalyticsLogger.logSelectItem(
                "order_history",
                "注文詳細",
                product,
                "order_history",
                "注文詳細"
            )
            // The product reaches the detail screen as its serialized proto bytes.
            val action = OrderHistoryToProductDetailDirections(
                product.toByteString()
            )
            val navController = fragment.findNavController()
            navController.navigate(action)
            Unit
        }
        else -> {
            // Other modes repeat mode 0's count fallback chain on the given view and also set its
            // text color.
            val view = p1 as TextView
            view.text = fragment.getString(
                R.string.x_products_in_cart,
                fragment.listOrder?.getTotalItemQuantity() ?: fragment.historyOrder?.totalItemQuantity ?: 0
            )
            view.setTextColor(ContextCompat.getColor(view.context, R.color.c_5d646b))
            Unit
        }
    }
}
