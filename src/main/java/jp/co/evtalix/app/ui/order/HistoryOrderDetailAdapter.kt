/*
 * Fills each row of the order history list with one sub-order. It shows a title built from the
 * delivery time slot, the item count, the order code and a strip of product images. It also shows
 * a status label coloured by state and a cancel area whose content depends on the order's
 * cancelable info. onCreateViewHolder inflates the row layout and resolves every child view by id
 * into a binding, failing fast if one is absent. onBindItem then resets and refills those views on
 * each bind. Clicks are forwarded to handler objects built with this adapter or the binding. The
 * expanded state of each row is read from historyViewModel.cache, keyed by order code.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.ui.recycleview.adapter.TypedListAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import app.ui.binding.ItemHistoryOrderDetailSubBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as appTimeZone
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.order.formatTimeSlot
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.mine.SplitOrderViewModel
import jp.co.evtalix.app.ui.view.HistoryDetailExpendView
import jp.co.evtalix.app.ui.view.ProductIons
import org.joda.time.DateTime
import java.util.Locale

class HistoryOrderDetailAdapter(
    private val fragmentManager: FragmentManager,
    val historyViewModel: SplitOrderViewModel
) : TypedListAdapter<Ord.GetHistoryOrderOutput.Order, OrderItemViewHolder>() {
    var productClickListener: OrderDetailUpdater? = null
    /**
     * Receives favourite toggles raised inside the expanded product list, passing on the product,
     * that inner adapter and the position; while null, toggles are dropped.
     */
    var favoriteToggleListener: ((Cat.Product, BaseListAdapter, Int) -> Unit)? = null

    // Takes the order whose cancel button was tapped; does nothing until set.
    var itemClickHandler: (Ord.GetHistoryOrderOutput.Order?) -> Any? = {}

    /**
     * Item may be null, and a null item gives a row with empty texts and no cancel area. Holders
     * are recycled, so every optional view and the status colour are first reset to hidden and
     * grey, and only the branches below turn them back on.
     */
    override fun onBindItem(
        holder: OrderItemViewHolder,
        position: Int,
        item: Ord.GetHistoryOrderOutput.Order?
    ) {
        with(holder.binding) {
            // Title is the formatted slot followed by the delivered_on_time text, with the
            // reserved prefix placed first for reservation deliveries. A missing slot or null item
            // leaves only the suffix, or prefix plus suffix.
            tvItemTitle.text = buildString {
                append(
                    if (item != null) {
                        if (item.isReservationDelivery) {
                            "${getResourceString(R.string.reserved_product_title_prefix)}${item.deliveryTimeSlot?.formatTimeSlot() ?: ""}"
                        } else item.deliveryTimeSlot?.formatTimeSlot() ?: ""
                    } else ""
                )
                append(context.getString(R.string.delivered_on_time))
            }
            // Count falls back to 0 when the item is null, so the format argument is never null.
            tvItemSubTitle.text =
                context.getString(R.string.x_products_in_cart, item?.totalItemQuantity ?: 0)
            tvSubOrderNum.text = item?.orderCode ?: ""
            // Items without an image URL are skipped; a null item or list gives an empty strip.
            productIcons.setImageUrls(item?.itemsList?.mapNotNull { it.imageUrl } ?: arrayListOf())
            itemDividerCancelOrder.visibility = View.GONE
            tvCannotCancelTips.visibility = View.GONE
            tvPickupTips.visibility = if (item?.acceptPickupUpTo90MBefore == true) View.VISIBLE else View.GONE
            tvCancelOrder.visibility = View.GONE
            tvCancelOrderDeadline.visibility = View.GONE
            // Grey is the default; only the cancelled (red) and shipped (green) branches replace
            // it.
            var color = ContextCompat.getColor(context, R.color.c_5d646b)
            tvSubOrderState.setTextColor(color)
            tvSubOrderState.text = ""
            // First match wins, so a cancelled or cancelling order is labelled that way even if
            // its delivery status is shipped. The three authorising, waiting and checking-in
            // states share the same confirming text. Any other status leaves the label empty.
            when {
                item?.customerViewStatus == Ord.CustomerViewStatus.CVS_CANCELLED -> {
                    val cancelType =
                        if (item.cancelReason == Ord.CancelReason.PAYMENT_FAIL) {
                            context.getString(R.string.order_state_cancelled_payment_fail)
                        } else context.getString(R.string.order_state_cancelled)
                    tvSubOrderState.text = cancelType
                    color = ContextCompat.getColor(context, R.color.c_ba0000)
                    tvSubOrderState.setTextColor(color)
                }

                item?.customerViewStatus == Ord.CustomerViewStatus.CVS_CANCELLING -> {
                    tvSubOrderState.text = context.getString(R.string.order_state_cancelling)
                }

                item?.deliveryStatus == Ord.DeliveryStatus.DS_SHIPPED -> {
                    tvSubOrderState.text = context.getString(R.string.order_state_delivered)
                    color = ContextCompat.getColor(context, R.color.c_167805)
                    tvSubOrderState.setTextColor(color)
                }

                item?.customerViewStatus == Ord.CustomerViewStatus.CVS_AUTHORISING -> {
                    tvSubOrderState.text = context.getString(R.string.order_state_confirming)
                }

                item?.customerViewStatus == Ord.CustomerViewStatus.CVS_WAITING_FOR_AUTH -> {
                    tvSubOrderState.text = context.getString(R.string.order_state_confirming)
                }

                item?.customerViewStatus == Ord.CustomerViewStatus.CVS_CHECKING_IN -> {
                    tvSubOrderState.text = context.getString(R.string.order_state_confirming)
                }

                item?.customerViewStatus == Ord.CustomerViewStatus.CVS_ORDER_CONFIRMED -> {
                    tvSubOrderState.text = context.getString(R.string.order_state_accepted)
                }
            }
            val cancelableInfo = item?.cancelableInfo
            // The cancel button and deadline are shown only when the server marks the order
            // cancelable; the null check on item also lets the click lambda capture a non-null
            // order.
            if (item != null && cancelableInfo?.cancelable == true) {
                itemDividerCancelOrder.visibility = View.VISIBLE
                tvCancelOrder.visibility = View.VISIBLE
                tvCancelOrderDeadline.visibility = View.VISIBLE
                // The listener is replaced on every bind, so it always refers to the order now
                // shown in this recycled holder.
                tvCancelOrder.setOnClickCallback { OrderActionHandler(3, this@HistoryOrderDetailAdapter, item).invoke(it) }
                // The timestamp's seconds and nanos are combined into epoch milliseconds. For
                // example, seconds 1000 with nanos 500000000 gives 1000500 ms. That value is shown
                // in the app time zone as yyyy/M/d H:mm. The result is null when no deadline is
                // set.
                val cancelableBefore = item.cancelableInfo?.cancelableBefore?.let {
                    DateTime(it.seconds * 1000 + it.nanos / 1000000, appTimeZone())
                        .toString("yyyy/M/d H:mm", Locale.JAPAN)
                }
                tvCancelOrderDeadline.text = buildString {
                    append(cancelableBefore)
                    append(context.getString(R.string._canceled_up_to))
                }
            } else when (item?.cancelableInfo?.uncancelableReason) {
                Ord.CancelableInfo.UncancelableReason.EXCEED_CANCELABLE_TIME -> {
                    itemDividerCancelOrder.visibility = View.VISIBLE
                    tvCannotCancelTips.visibility = View.VISIBLE
                    val txt = context.getString(R.string.history_order_detail_inquiry_form_tips)
                    val spot = context.getString(R.string.inquiry_form)
                    // The span covers the first occurrence of the inquiry_form text inside the
                    // tip, so the tip string must contain that text for the range to be valid.
                    val text = SpannableStringBuilder().apply {
                        append(txt)
                        setSpan(
                            InquiryLinkSpan(this@HistoryOrderDetailAdapter),
                            txt.indexOf(spot, startIndex = 0),
                            txt.indexOf(spot, startIndex = 0) + spot.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                    // Copies the builder into immutable spanned text before it is handed to the
                    // view.
                    tvCannotCancelTips.text = SpannedString(text)
                    // Without this movement method, taps on a clickable span in a TextView are not
                    // delivered to it.
                    tvCannotCancelTips.movementMethod = LinkMovementMethod.getInstance()
                }

                Ord.CancelableInfo.UncancelableReason.CONTAIN_UNCANCELABLE_ITEMS -> {
                    itemDividerCancelOrder.visibility = View.VISIBLE
                    // Plain text only, so no movement method is set in this branch.
                    tvCannotCancelTips.text = context.getString(R.string.cancel_not_support_tips)
                    tvCannotCancelTips.visibility = View.VISIBLE
                }

                Ord.CancelableInfo.UncancelableReason.IS_FROM_EXTERNAL_SYSTEM -> {
                    itemDividerCancelOrder.visibility = View.VISIBLE
                    tvCancelOrder.visibility = View.GONE
                    tvCancelOrderDeadline.visibility = View.GONE
                    val txt = getResourceString(R.string.web_order_cancel_not_support_tips)
                    val spannable = SpannableString(txt)
                    val spot = getResourceString(R.string.web_order_cancel_not_click_part)
                    // Same span scheme as the inquiry tip: the clickable range is the first
                    // occurrence of the click-part string within the full tip, and the span is
                    // given the target TextView.
                    spannable.setSpan(
                        LinkClickableSpan(tvCannotCancelTips),
                        txt.indexOf(spot, startIndex = 0),
                        txt.indexOf(spot, startIndex = 0) + spot.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    tvCannotCancelTips.text = spannable
                    tvCannotCancelTips.movementMethod = LinkMovementMethod.getInstance()
                    tvCannotCancelTips.visibility = View.VISIBLE
                }

                else -> Unit
            }
            // The expandable panel is rebound to the current order each time, with fresh
            // product-click and favourite-toggle forwarding.
            with(expendView) {
                bindOrder(fragmentManager, item)
                setOnProductClick { UiEventDispatcher(this@HistoryOrderDetailAdapter, 18).invoke(it) }
                setOnItemFavoriteToggleListener { product, adapter, position -> favoriteToggleListener?.invoke(product, adapter, position) }
                // A missing cache entry or a null item counts as collapsed. Expansion state is
                // thus kept per order code outside the holder and restored on rebinding.
                val expend = historyViewModel.cache[item?.orderCode] as Boolean? ?: false
                visibility = if (expend) View.VISIBLE else View.GONE
                // A zero-duration animator sets the arrow's rotation at once without animating:
                // -90 when expanded, 90 when collapsed.
                if (expend) {
                    ObjectAnimator.ofFloat(ivExpand, "rotation", -90f).apply { duration = 0 }
                        .start()
                } else {
                    ObjectAnimator.ofFloat(ivExpand, "rotation", 90f).apply { duration = 0 }
                        .start()
                }
            }
            // Subtitle taps go to a handler given this adapter, the item and the binding, so it
            // can act on this row's views.
            tvItemSubTitle.setOnClickCallback { ActionHandler(this@HistoryOrderDetailAdapter, 6, item, holder.binding).invoke(it) }
            // Arrow taps are dispatched with the row's binding, so they act on this row's own
            // views.
            ivExpand.setOnClickCallback { UiEventDispatcher(holder.binding, 19).invoke(it) }
        }
    }

    /**
     * Builds the binding by hand: each child is looked up in a fixed order, and missingId is
     * advanced before each lookup so it always names the view currently being checked.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): OrderItemViewHolder {
        // The parent is passed only for layout params; attachToRoot is false because the list
        // attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_history_order_detail_sub, parent, false)
        // Looks up every required child view; the id of the first missing one is reported
        var missingId = R.id.expendView
        val expendView = ViewBindings.findChildViewById<HistoryDetailExpendView>(view, R.id.expendView)
        if (expendView != null) {
            missingId = R.id.itemDividerCancelOrder
            val itemDividerCancelOrder = ViewBindings.findChildViewById<View>(view, R.id.itemDividerCancelOrder)
            if (itemDividerCancelOrder != null) {
                missingId = R.id.ivExpand
                val ivExpand = ViewBindings.findChildViewById<ImageView>(view, R.id.ivExpand)
                if (ivExpand != null) {
                    missingId = R.id.productIcons
                    val productIcons = ViewBindings.findChildViewById<ProductIons>(view, R.id.productIcons)
                    if (productIcons != null) {
                        missingId = R.id.tvCancelOrder
                        val tvCancelOrder = ViewBindings.findChildViewById<TextView>(view, R.id.tvCancelOrder)
                        if (tvCancelOrder != null) {
                            missingId = R.id.tvCancelOrderDeadline
                            val tvCancelOrderDeadline =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvCancelOrderDeadline)
                            if (tvCancelOrderDeadline != null) {
                                missingId = R.id.tvCannotCancelTips
                                val tvCannotCancelTips =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvCannotCancelTips)
                                if (tvCannotCancelTips != null) {
                                    missingId = R.id.tvItemSubTitle
                                    val tvItemSubTitle =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tvItemSubTitle)
                                    if (tvItemSubTitle != null) {
                                        missingId = R.id.tvItemTitle
                                        val tvItemTitle =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tvItemTitle)
                                        if (tvItemTitle != null) {
                                            missingId = R.id.tvPickupTips
                                            val tvPickupTips =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.tvPickupTips)
                                            if (tvPickupTips != null) {
                                                missingId = R.id.tvSubOrderNum
                                                val tvSubOrderNum =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvSubOrderNum)
                                                if (tvSubOrderNum != null) {
                                                    missingId = R.id.tvSubOrderState
                                                    val tvSubOrderState =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tvSubOrderState)
                                                    if (tvSubOrderState != null) {
                                                        // The root of item_history_order_detail_sub must be
                                                        // a LinearLayout, or this cast throws.
                                                        val binding = ItemHistoryOrderDetailSubBinding(
                                                            view as LinearLayout,
                                                            expendView,
                                                            itemDividerCancelOrder,
                                                            ivExpand,
                                                            productIcons,
                                                            tvCancelOrder,
                                                            tvCancelOrderDeadline,
                                                            tvCannotCancelTips,
                                                            tvItemSubTitle,
                                                            tvItemTitle,
                                                            tvPickupTips,
                                                            tvSubOrderNum,
                                                            tvSubOrderState
                                                        )
                                                        return OrderItemViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, and its
        // full resource name is put in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
