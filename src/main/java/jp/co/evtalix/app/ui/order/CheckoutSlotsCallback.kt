/*
 * Handles four callbacks for the checkout slots screen, chosen by caseIndex: an error dialog whose
 * action is a CheckoutSlotsInvoker for case 1, a rebuild of date ranges, a full redraw of the cart
 * summary, and a stop dialog. The redraw submits the list to the cart adapter and toggles the
 * delivery-time banner. It then checks the slot in UserAddrProvider.selectedSlot for expiry, then
 * remaining count, then against the first displayed period. After that it compares the cart held
 * by Cart with the view model's cartItems, writes count, subtotal, discount and total, and stores
 * the total in viewModel.pendingCount.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.findFirstAvailablePeriod
import jp.co.evtalix.app.ktx.getFormattedString
import org.joda.time.DateTime
import app.ui.binding.FragmentCheckoutSlotsBinding

/**
 * Each instance is bound to one fragment and one fixed caseIndex, so one class serves several
 * listeners that differ only by index.
 */
class CheckoutSlotsCallback(
    private val fragment: CheckoutSlotsFragment,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * The argument is cast to the type its case expects, so a value of the wrong type throws
     * ClassCastException; every case returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> (p1 as Boolean).let {
                // The Boolean is only cast, never read; the dialog gets a null message and a
                // CheckoutSlotsInvoker with case 1.
                com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, CheckoutSlotsInvoker(fragment, 1), 6)
            }
            // The list contents are ignored; any emission makes the view model rebuild its date
            // ranges.
            1 -> (p1 as List<*>).let { fragment.viewModel.buildDateRanges() }
            2 -> (p1 as List<Any?>).let {
                // The adapter comes from a lazy holder, so the first access here creates it.
                fragment.cartAdapterLazy.value.submitList(it)
                with(fragment.binding as FragmentCheckoutSlotsBinding) {
                    // Only bounded date keys count toward the banner: two bounded dates plus one
                    // unbounded date give min.size 2, so the banner shows; a single bounded date
                    // hides it.
                    val min = fragment.viewModel.cartItems.filterKeys { key -> !key.isUnbounded() }
                    if (min.size > 1) {
                        deliveryTimeOptionsGroup.visibility = View.VISIBLE
                        val earliest =
                            fragment.viewModel.earliestDate.toString("M/d (E)", Locale.JAPAN) + " "
                        val hasUnboundedItems =
                            fragment.viewModel.cartItems.any { (k, v) -> k.isUnbounded() }
                        // If any key is unbounded, the reserved_product_wont_be_merged text is
                        // appended after the delivery date sentence.
                        deliveryTimeOptionsText.text = when (hasUnboundedItems) {
                            true -> fragment.getString(R.string.delivery_on_x, earliest) +
                                    fragment.getString(R.string.reserved_product_wont_be_merged)
                            else -> fragment.getString(R.string.delivery_on_x, earliest)
                        }
                    } else {
                        deliveryTimeOptionsGroup.visibility = View.GONE
                    }

                    // Initial evaluation of hintsGroup based on persisted slot and time validation
                    // 1) Hard expiry check based on expiredAt
                    var checkCartChanges = true
                    // All three hint views are hidden first, so a hint from an earlier emission
                    // does not linger when no check below fires.
                    hintsGroup.visibility = View.GONE
                    unavailableSlot.visibility = View.GONE
                    earliestDeliveryTimeChanged.visibility = View.GONE
                    // Without a persisted slot all slot checks are skipped and checkCartChanges
                    // stays true, so only the cart comparison can show a hint.
                    UserAddrProvider.selectedSlot?.let { persisted ->
                        val now = AppDateTimes.currentDateTime()
                        // Converts the seconds-and-nanos timestamp to epoch milliseconds: seconds
                        // 10 and nanos 2_500_000 give 10_000 + 2 = 10_002 ms, with the
                        // sub-millisecond rest dropped.
                        val expiredAt = DateTime(
                            persisted.expiredAt.seconds * 1000 + persisted.expiredAt.nanos / 1_000_000,
                            AppDateTimes.defaultZone()
                        )
                        // An expiry equal to the current time already counts as expired.
                        if (now >= expiredAt) {
                            hintsGroup.visibility = View.VISIBLE
                            unavailableSlot.visibility = View.VISIBLE
                            val dateStr =
                                DateTime(
                                    persisted.startAt.seconds * 1000 + persisted.startAt.nanos / 1_000_000,
                                    AppDateTimes.defaultZone()
                                ).toString("M/d (E)", Locale.JAPAN) + " "
                            // The HH pattern gives a two-digit hour such as 09; a missing bound
                            // gives an empty string.
                            val startHour = persisted.startAt?.let {
                                DateTime(
                                    it.seconds * 1000 + it.nanos / 1_000_000,
                                    AppDateTimes.defaultZone()
                                ).toString("HH", Locale.JAPAN)
                            } ?: ""
                            val endHour = persisted.endBefore?.let {
                                DateTime(
                                    it.seconds * 1000 + it.nanos / 1_000_000,
                                    AppDateTimes.defaultZone()
                                ).toString("HH", Locale.JAPAN)
                            } ?: ""
                            // The date and the two hours are merged through slot_scope_desc, and
                            // the result is placed into the hint text.
                            val scopeDesc = getFormattedString(
                                R.string.slot_scope_desc,
                                dateStr,
                                startHour,
                                endHour
                            )
                            hintText.text = fragment.getString(
                                R.string.hint_unable_delivery_at_x_because_of_expired,
                                scopeDesc
                            )
                            // This leaves only the let block: the later slot checks are skipped,
                            // but the cart comparison and totals below still run with
                            // checkCartChanges true.
                            return@let
                        }

                        // 2) Remaining slots check
                        if (persisted.availableSlotCnt <= 0) {
                            // A count of zero or below marks the slot as full; the hint is built
                            // as in the expiry branch but uses the 0_cnt string.
                            hintsGroup.visibility = View.VISIBLE
                            unavailableSlot.visibility = View.VISIBLE
                            val dateStr =
                                DateTime(
                                    persisted.startAt.seconds * 1000 + persisted.startAt.nanos / 1_000_000,
                                    AppDateTimes.defaultZone()
                                ).toString("M/d (E)", Locale.JAPAN) + " "
                            val startHour = persisted.startAt?.let {
                                DateTime(
                                    it.seconds * 1000 + it.nanos / 1_000_000,
                                    AppDateTimes.defaultZone()
                                ).toString("HH", Locale.JAPAN)
                            } ?: ""
                            val endHour = persisted.endBefore?.let {
                                DateTime(
                                    it.seconds * 1000 + it.nanos / 1_000_000,
                                    AppDateTimes.defaultZone()
                                ).toString("HH", Locale.JAPAN)
                            } ?: ""
                            val scopeDesc = getFormattedString(
                                R.string.slot_scope_desc,
                                dateStr,
                                startHour,
                                endHour
                            )
                            hintText.text = fragment.getString(
                                R.string.hint_unable_delivery_at_x_because_of_0_cnt,
                                scopeDesc
                            )
                            // Like the expiry branch, this skips only the time check, not the cart
                            // comparison.
                            return@let
                        }

                        // 3) Time-based check: compare first displayed period start with persisted slot start
                        val firstDisplayKey = fragment.viewModel.cartItems.keys.firstOrNull()
                        // With no displayed dates there is no period to compare, so the time check
                        // is skipped and checkCartChanges stays true.
                        if (firstDisplayKey != null) {
                            val selectedStart = fragment.viewModel.startTimeByDate[firstDisplayKey]
                            // The selection list is read only when that date has a chosen start
                            // time; if either is absent, displayedPeriod is null.
                            val list = if (selectedStart != null)
                                fragment.viewModel.selectionMap[firstDisplayKey] else null
                            val displayedPeriod =
                                if (selectedStart != null && list != null) findFirstAvailablePeriod(
                                    list,
                                    selectedStart
                                ) else null
                            if (displayedPeriod != null) {
                                val startMillis =
                                    displayedPeriod.startAt.seconds * 1000 + displayedPeriod.startAt.nanos / 1_000_000
                                val displayedStart = DateTime(startMillis, AppDateTimes.defaultZone())
                                val persistedStartMillis =
                                    persisted.startAt.seconds * 1000 + persisted.startAt.nanos / 1_000_000
                                val persistedStart =
                                    DateTime(persistedStartMillis, AppDateTimes.defaultZone())
                                // Only a displayed start strictly later than the stored one flags
                                // the slot: a stored 10:00 start against a displayed 14:00 start
                                // shows the hint, while an equal or earlier start does not.
                                if (displayedStart.compareTo(persistedStart) > 0) {
                                    hintsGroup.visibility = View.VISIBLE
                                    unavailableSlot.visibility = View.VISIBLE
                                    val dateStr =
                                        DateTime(
                                            persisted.startAt.seconds * 1000 + persisted.startAt.nanos / 1_000_000,
                                            AppDateTimes.defaultZone()
                                        ).toString("M/d (E)", Locale.JAPAN) + " "
                                    val startHour = persisted.startAt?.let {
                                        DateTime(
                                            it.seconds * 1000 + it.nanos / 1_000_000,
                                            AppDateTimes.defaultZone()
                                        ).toString("HH", Locale.JAPAN)
                                    } ?: ""
                                    val endHour = persisted.endBefore?.let {
                                        DateTime(
                                            it.seconds * 1000 + it.nanos / 1_000_000,
                                            AppDateTimes.defaultZone()
                                        ).toString("HH", Locale.JAPAN)
                                    } ?: ""
                                    val scopeDesc = getFormattedString(
                                        R.string.slot_scope_desc,
                                        dateStr,
                                        startHour,
                                        endHour
                                    )
                                    // A slot overtaken by the displayed period reuses the expired
                                    // hint text.
                                    hintText.text = fragment.getString(
                                        R.string.hint_unable_delivery_at_x_because_of_expired,
                                        scopeDesc
                                    )
                                    return@let
                                }
                            } else {
                                // Without a displayed period the cart comparison below is skipped
                                checkCartChanges = false
                            }
                        }
                    }

                    // Detect cart changes by comparing the cart with the displayed items
                    val changedCart = checkCartChanges && !fragment.viewModel.run {
                        val cartEntry = Cart.getCartItemMap()
                        // The cart counts as unchanged only when both maps have the same number of
                        // dates, every cart date exists in cartItems, and each date holds the same
                        // number of items, matched by position.
                        cartEntry.size == fragment.viewModel.cartItems.size &&
                                cartEntry.all { (dateKey, items) ->
                                    val alterItems =
                                        fragment.viewModel.cartItems[dateKey] ?: return@all false
                                    // Products are matched index by index, so the same items in a
                                    // different order count as a change: cart [a, b] against
                                    // displayed [b, a] fails at index 0.
                                    items.size == alterItems.size && items.withIndex().all {
                                        it.value.isSameProductAs(alterItems[it.index])
                                    }
                                }
                    }
                    // This block only ever shows the hint views; they are reset to hidden above.
                    if (changedCart) {
                        // Show alert group when cart changed
                        hintsGroup.visibility = View.VISIBLE
                        // A slot hint that returned early still leaves checkCartChanges true, so
                        // this view can show together with unavailableSlot.
                        earliestDeliveryTimeChanged.visibility = View.VISIBLE
                    }
                    // The count comes from the view model's countItems() and is formatted into
                    // x_products_in_cart_total.
                    cartCountText.text = fragment.getString(
                        R.string.x_products_in_cart_total,
                        fragment.viewModel.countItems()
                    )
                    // Subtotal (sum of all item subtotals across dates)
                    val subtotal = fragment.viewModel.currentCart().values.sumOf { items ->
                        items.sumOf { item -> item.subtotal }
                    }
                    // The subtotal is summed over currentCart() and formatted with Japanese digit
                    // grouping, so 12345 becomes 12,345.
                    subtotalText.text = NumberFormat.getInstance(Locale.JAPAN).format(subtotal)

                    // Discount
                    val discountTotal = (fragment.viewModel.buildCartSummary().first as Number).toInt()
                    // The first element of buildCartSummary() is taken as a Number and truncated
                    // to Int, so 120.9 becomes 120; only a positive discount shows the group.
                    discountGroup.visibility =
                        if (discountTotal > 0) View.VISIBLE else View.GONE
                    if (discountTotal > 0) {
                        // Text is written only for a positive discount, so 500 becomes -500; when
                        // the group is hidden, the old text stays unchanged.
                        discountText.text = "-" + NumberFormat.getInstance(Locale.JAPAN).format(discountTotal)
                    }

                    // Total (subtotal - discount)
                    val total = subtotal - discountTotal
                    // With subtotal 12345 and discount 500 the total is 11845, shown as 11,845; a
                    // zero discount leaves the total equal to the subtotal.
                    totalText.text = NumberFormat.getInstance(Locale.JAPAN).format(total)

                    // Store the total on the view model
                    fragment.viewModel.pendingCount = total
                }
            }
            else -> {
                // The View is only cast; the stop dialog appears only when the host activity is a
                // CheckoutActivity, and otherwise nothing happens.
                p1 as View
                (fragment.activity as? CheckoutActivity)?.showStopDialog()
            }
        }
        return Unit
    }
}
