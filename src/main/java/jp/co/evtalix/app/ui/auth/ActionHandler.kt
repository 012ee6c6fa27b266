/*
 * Routes callbacks from several screens (address and postcode entry, email registration, checkout
 * slots, card entry, order history, product detail, coupons, cart and sorting) through one
 * function object. The kind value picks a branch, and that branch casts first, second and third to
 * the fragment, adapter, binding or map it expects. The value passed to invoke is the event
 * payload, such as an edited text, a parsed date string or a result list. A kind paired with
 * captured values of other types fails at the first cast, and every branch returns Unit.
 */
package jp.co.evtalix.app.ui.auth

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.EmptyViewBinding
import app.ui.binding.ItemHistoryOrderDetailSubBinding
import app.ui.binding.ActivityCreditCardBinding
import app.ui.binding.CartItemBinding
import app.ui.binding.FragmentRegisterAddressPostcodeBinding
import databinding.ItemHistoryDetailExpendProdBinding
import app.ui.binding.ProductDetailBinding
import app.ui.binding.RegisterEmailBinding
import app.ui.binding.VhBinding
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.getSortLabel
import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.ktx.showCouponSnackbar
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import jp.co.evtalix.app.ui.order.CheckoutSlotsFragment
import jp.co.evtalix.app.ui.order.CreditCardActivity
import jp.co.evtalix.app.ui.order.HistoryOrderDetailAdapter
import jp.co.evtalix.app.ui.order.OrderSlotViewModel
import jp.co.evtalix.app.ui.product.ProductDetailFragment
import jp.co.evtalix.app.ui.product.ProductOptionToggleHandler
import jp.co.evtalix.app.ui.recycleview.adapter.BindingViewHolder
import jp.co.evtalix.app.ui.recycleview.adapter.CouponListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartProductsAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SortViewHolder
import jp.co.evtalix.app.ui.view.HistoryDetailProductAdapter
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.InputLayoutState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.LinkedHashMap
import java.util.Locale
import org.joda.time.DateTime

/** Shared callback; [kind] selects the handler, [first], [second] and [third] hold its captured values. */
class ActionHandler(val first: Any?, val kind: Int, val second: Any?, val third: Any?): (Any?) -> Any? {

    /**
     * Fixes kind 0; destinationOf goes into second and the fragment into third, matching the casts
     * in branch 0.
     */
    constructor(
        isSelectable: (AddressItem) -> Boolean,
        fragment: RegisterAddressMultilevelFragment,
        destinationOf: (AddressItem) -> Int
    ) : this(isSelectable, 0, destinationOf, fragment)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val item = value as AddressItem
                val isSelectable = first as (AddressItem) -> Boolean
                // Only selectable address items navigate, using the destination id computed for
                // that item; any other item is ignored.
                if (isSelectable(item)) {
                    val self = third as RegisterAddressMultilevelFragment
                    val select = second as (AddressItem) -> Int
                    self.findNavController().navigate(ActionRegisterAddressMultilevelToAddressMultilevel(select(item)))
                }
            }
            1 -> {
                val text = value as Editable
                val queryText = text.toString()
                val len = queryText.length
                val self = first as RegisterAddressPostcodeFragment
                val vm = self.viewModelDelegate
                // Kind 1 runs on every postcode edit. Exactly 7 characters, such as "1234567",
                // starts a lookup in the view model's scope; any other length, such as "123456",
                // clears earlier results and notifies the adapter only if there were any.
                if (len == 7) {
                    vm.viewModelScope.launch { ZipcodeLookupCoroutine(queryText, null, vm).run() }
                } else {
                    if (vm.codeFields.isNotEmpty()) {
                        vm.codeFields.clear()
                        self.adapter?.notifyDataSetChanged()
                    }
                    val binding = second as FragmentRegisterAddressPostcodeBinding
                    // An error left by a failed lookup is replaced by the list again once the
                    // query is edited away from 7 characters.
                    if (binding.errorGroup.visibility == View.VISIBLE) {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.errorGroup.visibility = View.GONE
                    }
                }
                val outerBinding = third as FragmentRegisterAddressPostcodeBinding
                // The clear button depends only on emptiness, so it stays visible for partial
                // postcodes too.
                outerBinding.clearSearch.visibility = if (queryText.isNotEmpty()) View.VISIBLE else View.GONE
            }
            2 -> {
                val self = first as RegisterEmailFragment
                // Kind 2: a set verified flag absorbs exactly one change event; that call resets
                // the flag and skips validation and the send-button update.
                if (self.verified) {
                    self.verified = false
                } else {
                    val binding = second as RegisterEmailBinding
                    // Emails are validated only when the address field has text, but the send
                    // button is refreshed whether or not it does.
                    if (binding.emailAddress.text.isNotEmpty()) {
                        self.validateEmails(true)
                    }
                    val outer = third as RegisterEmailBinding
                    self.updateSendButton(outer.password)
                }
            }
            3 -> {
                val editText = first as InputLayout
                val self = second as CheckoutSlotsFragment
                val dateKey = third as DateKey
                val dateStr = value as String
                // Kind 3: the value is a date string parsed by Joda DateTime; a string it cannot
                // parse leaves both the field and the cart adapter unchanged.
                try {
                    val selectedDate = DateTime(dateStr)
                    // A date on the current day is prefixed with the localized "today" label; any
                    // date is formatted with the "M/d (E)" pattern in the Japanese locale, so the
                    // fifth of March shows as 3/5 followed by the weekday.
                    val text = if (AppDateTimes.currentDateTime().toLocalDate() == selectedDate.toLocalDate()) {
                        "${getResourceString(R.string.today)} ${selectedDate.toString("M/d (E)", Locale.JAPAN)}"
                    } else {
                        selectedDate.toString("M/d (E)", Locale.JAPAN)
                    }
                    editText.text = text
                    (self.cartAdapter as CartProductsAdapter).updateSlotDate(dateKey, selectedDate)
                } catch (_: Exception) {
                }
            }
            4 -> {
                val outputs = value as List<Slot.BatchListDeliveryTimeSlotsOutput.DateRangeDeliveryDayPeriods>
                // Kind 4: the results are applied only when the list is non-empty and has one
                // entry per date range in first; otherwise true is posted to slotsLiveData.
                if (outputs.isNotEmpty() &&
                    (first as LinkedHashMap<*, *>).size == outputs.size) {
                    val ranges = second as OrderSlotViewModel
                    val selected = third as LinkedHashMap<*, *>
                    ranges.selectionMap.clear()
                    // Each key keeps its position from the linked map and gets the periods of the
                    // output whose range has the same start and end, or an empty list when none
                    // matches.
                    val newRangeMap = (first as LinkedHashMap<*, *>).mapValues { (_, range) ->
                        outputs.firstOrNull {
                            it.hasDateRange() && it.dateRange.start == (range as Slot.DateRange).start && it.dateRange.end == range.end
                        }?.deliveryDayPeriodsList ?: emptyList()
                    }
                    ranges.selectionMap.putAll(newRangeMap as Map<DateKey, List<Slot.DeliverydayPeriods>>)
                    // Decoration items are rebuilt from the third map and the currently selected
                    // slot only after selectionMap holds the new periods.
                    val decor = Cart.buildDecorItems(selected as Map<DateKey, List<jp.co.evtalix.app.model.cart.Item>>, UserAddrProvider.selectedSlot, true)
                    ranges.decorItemsLiveData.postValue(decor)
                }
                else {
                    (second as OrderSlotViewModel).slotsLiveData.postValue(true)
                    }
            }

            5 -> {
                val text = value as CharSequence
                val groups = text.split(" ")
                // Kind 5 reformats card input only when a space-separated group is longer than 4
                // characters or is empty while there are several groups; "12345" and "1234 "
                // qualify, while "1234 5678" is left as typed.
                val group = groups.firstOrNull { it.length > 4 || (it.isEmpty() && groups.size > 1) }
                if (group != null) {
                    val self = first as CreditCardActivity
                    val sb = SpannableStringBuilder()
                    val cursor = second as Ref.BooleanRef
                    val selection = third as Ref.IntRef
                    cursor.element = false
                    // Spaces are stripped and a space is inserted before every fourth character
                    // after the first, so "12345" becomes "1234 5".
                    for ((index, char) in text.replace("[ ]".toRegex(), "").toCharArray().withIndex()) {
                        // at most 16 digits plus 3 separators
                        if (sb.length < 19) {
                            if (index > 0 && index % 4 == 0) {
                                sb.append(" ")
                            }
                            sb.append(char)
                        }
                    }
                    // The cursor moves by the change in length and is clamped to the new text;
                    // "12345" (5 chars) becomes "1234 5" (6 chars), moving it one place right.
                    selection.element += sb.length - text.length
                    if (selection.element < 0) {
                        selection.element = 0
                    }
                    if (selection.element > sb.length) {
                        selection.element = sb.length
                    }
                    val binding = self.binding as ActivityCreditCardBinding
                    binding.cardNumber.setText(sb.toString())
                    binding.cardNumber.setSelection(selection.element)
                    if (binding.cardNumber.hasErrorMessage()) {
                        binding.cardNumber.clearText()
                    }
                    // Validation receives the digits with all spaces removed.
                    self.validateCardNumber(sb.toString().trim().replace(" ", ""), true, true)
                }
            }

            6 -> {
                val self = first as HistoryOrderDetailAdapter
                val item = second as Ord.GetHistoryOrderOutput.Order?
                val obj = self.historyViewModel
                // Kind 6 toggles an order row: the cached flag for the order code decides between
                // collapsing, which hides the detail and rotates the arrow to 90 degrees, and
                // expanding, which shows it and rotates to -90 degrees.
                val expanded = obj.cache[item?.orderCode] == true
                val holder = third as ItemHistoryOrderDetailSubBinding
                if (expanded) {
                    holder.expendView.visibility = View.GONE
                    val mAnimator = ObjectAnimator.ofFloat(holder.ivExpand, "rotation", 90f)
                    mAnimator.setDuration(200)
                    mAnimator.start()
                    val key = item?.orderCode?.toString() ?: ""
                    obj.cache.remove(key)
                } else {
                    holder.expendView.visibility = View.VISIBLE
                    val mAnimator = ObjectAnimator.ofFloat(holder.ivExpand, "rotation", -90f)
                    mAnimator.setDuration(200)
                    mAnimator.start()
                    val key = item?.orderCode?.toString() ?: ""
                    obj.cache.put(key, true)
                }
            }

            7 -> {
                val self = first as ProductDetailFragment
                val loginLauncher = self.loginLauncher
                // Kind 7: a valid session toggles the favorite for the product code, with a toggle
                // handler bound to the detail binding; otherwise the login screen opens with
                // registration turned off.
                if (LocalUser.isSessionValid()) {
                    self.favoriteViewModel.toggleFavorite(
                        (second as Cat.Product).code,
                        ProductOptionToggleHandler(
                            self,
                            third as ProductDetailBinding
                        )
                    )
                } else {
                    loginLauncher.launch(
                        Intent(
                            self.requireContext(),
                            LoginRegisterActivity::class.java
                        ).apply {
                            putExtra("from_login_checker", true)
                            putExtra("do_register", false)
                        })
                }
            }
            8 -> {
                val couponAdded = value as Boolean
                // Kind 8 reacts only to a true result: it updates the holder's use button with
                // false and shows the coupon snackbar on the row's root view.
                if (couponAdded) {
                    val self = first as CouponListAdapter
                    self.updateUseButton(second as BindingViewHolder, false)
                    val binding = third as VhBinding
                    self.context.showCouponSnackbar(binding.root)
                }
            }
            9 -> {
                val self = first as CartProductsAdapter
                val binding = second as CartItemBinding
                val item = third as DecorItem
                // Kind 9 forwards the row's date picker and item to the adapter's listener; with
                // no listener set, nothing happens.
                val block = self.datePickListener
                block?.invoke(binding.datePicker, item)
            }
            10 -> {
                // Kind 10 updates the sort label, then the stored selection, and then notifies the
                // holder, in that order.
                val sort = value as Cat.SearchInput.Sort
                val binding = first as EmptyViewBinding
                (binding.inputLayout as InputLayout).text = sort.getSortLabel()
                (second as InputLayoutState).currentSelection = sort
                val holder = third as SortViewHolder
                holder.onSort(sort)
            }
            else -> {
                // Any kind outside 0 to 10 lands here; without a fragment manager nothing is
                // shown.
                val self = first as HistoryDetailProductAdapter
                if (self.fragmentManager != null) {
                    // When second is not an order item, the product code is empty and the loose
                    // type is -1.
                    val productCode = if (second as? Ord.OrderItem != null) (second as Ord.OrderItem).productCode else ""
                    val product = CategoryProvider.getAvailableProduct(productCode)
                        // Only a product that is available and in stock opens the editing dialog
                        // with the serialized product and tracking arguments; any other case shows
                        // a confirmation with a single OK button.
                        if (product != null && !product.isOutOfStock()) {
                        val dialog = ProductEditingDialog()
                        dialog.arguments = Bundle()
                        dialog.requireArguments()
                        .putByteArray("product", product.toByteArray())
                        dialog.requireArguments().putString("screen", "注文詳細")
                        dialog.requireArguments().putString("content-group", "order_history")
                        dialog.requireArguments().putInt("keyDefaultLooseType", if (second as? Ord.OrderItem != null) (second as Ord.OrderItem).caseLooseTypeValue else -1)
                        dialog.requireArguments().putString("itemListName", "注文詳細")
                        dialog.requireArguments().putString("itemListId", "order_history")
                        dialog.show(self.fragmentManager!!, ProductEditingDialog::class.simpleName)
                        // The dismiss callback is attached after show and runs an ActionRunner of
                        // kind 15 built from this adapter and the row binding.
                        dialog.onDismissCallback = { ActionRunner(15, first, third as ItemHistoryDetailExpendProdBinding)() }
                    } else {
                        val manager = self.fragmentManager
                        if (manager != null) {
                            val confirmDialog = ConfirmDialog()
                            val bundle = Bundle()
                            bundle.putString("title", self.context.getString(R.string.history_detail_product_not_available))
                            bundle.putString("positive_text", self.context.getString(R.string.ok))
                            bundle.putBoolean("has_cancel", false)
                            confirmDialog.arguments = bundle
                            confirmDialog.show(manager, ConfirmDialog::class.simpleName)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
