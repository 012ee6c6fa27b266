package jp.co.evtalix.app.ui.address

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.network.error.ApiException
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.DeliveryTimeSlotUtils
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.DeliverySlotDialogs
import org.joda.time.DateTime
import java.util.Locale

/**
 * Dispatches on action; p1 holds a different type per action (0 address list, 1 Boolean, 2
 * ApiException?, 3 slot list, 4 String, 5 Boolean). Actions 6 and 7 ignore it, and any other
 * action runs the slot check.
 */
class UserAddressListCallback(val fragment: UserAddressListFragment, val action: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val addres = p1 as List<Addr.IdAddressWithStoreCode>
                if (addres.isNotEmpty()) {
                    val addresses = addres.sortedWith(nullsLast(compareBy { it.storeCode }))
                    val hasStoreCodeAddress = addresses.any { !it.storeCode.isNullOrBlank() }
                    // The out-of-area error shows only when no address has a non-blank store code.
                    fragment.binding!!.outOfDeliveryAreaError.visibility = if (hasStoreCodeAddress) View.GONE else View.VISIBLE

                    val availableSelectedStoreCodeAddress =
                        fragment.addressViewModel.selectedAddress ?: UserAddrProvider.getSelectedIdAddress()
                    // A selection kept in the view model takes priority over the stored one; it
                    // becomes null when that id is not in the new list.
                    val selectedAddress =
                        addresses.firstOrNull { availableSelectedStoreCodeAddress?.id.let { selectedId -> it.id == selectedId } }

                    fragment.addressViewModel.selectedAddress = selectedAddress
                    fragment.addressAdapter.selected = selectedAddress
                    fragment.addressAdapter.submitList(addresses)

                    // The stored slot is copied in only once, so later reloads keep the period the
                    // user picked.
                    if (fragment.slotViewModel.isFirstLoad) {
                        fragment.slotViewModel.selectedPeriod = UserAddrProvider.getSelectedSlot()
                        fragment.slotViewModel.isFirstLoad = false
                    }
                    selectedAddress?.storeCode.let {
                        if (!it.isNullOrBlank()) {
                            fragment.updateArrivalTime(it)
                        } else {
                            fragment.binding!!.arrivalTimeGroup.visibility = View.GONE
                        }
                    }

                    // Clearing to an empty list makes the next emission a no-op, because empty
                    // lists are skipped above.
                    fragment.addressViewModel.addresses.postValue(listOf())
                }
            }
            1 -> {
                val success = p1 as Boolean
                if (success) {
                    fragment.addressViewModel.reload()
                    // Loading is cleared only on success; a false result leaves it as it was.
                    fragment.addressViewModel.loading.postValue(false)
                }
            }
            2 -> {
                val msg = p1 as ApiException?
                msg?.let {
                    ConfirmDialog().run {
                        val childFragmentManager = fragment.childFragmentManager
                        val bundle = UiHelpers.emptyBundle(childFragmentManager, "getChildFragmentManager(...)")
                        bundle.putString("title", bundle.getString(msg.errorMsg))
                        this.arguments = bundle
                        show(childFragmentManager, ConfirmDialog::class.simpleName)
                    }
                    // Posting null marks the error as handled; null values are skipped above.
                    fragment.addressViewModel.errorEvent.postValue(null)
                }
            }
            3 -> {
                val list = p1 as List<Slot.DeliveryTimePeriod>?
                fragment.addressViewModel.selectedAddress?.storeCode?.let {
                    if (it.isNotBlank()) {
                        fragment.slotAdapter.selected = fragment.slotViewModel.selectedPeriod
                        fragment.slotAdapter.submitList(list)
                        AnalyticsLogger.logViewSlotList(
                                "delivery_info",
                                "お届け先と日時を選択",
                                list
                        )
                        if (list!!.isNotEmpty()) {
                            fragment.binding!!.arrivalTimeGroup.isVisible = true
                            // The error shows when no day periods are loaded, or when none of the
                            // loaded days has an available period.
                            fragment.binding!!.deliveryTimeError.isVisible = if (fragment.slotViewModel.deliveryDayPeriods.isNotEmpty()) DeliveryTimeSlotUtils.findDayWithAvailablePeriods(
                                    fragment.slotViewModel.deliveryDayPeriods
                            ).isEmpty() else true
                            fragment.updateDeliveryNotice()

                            val slotDate = DateTime(fragment.slotViewModel.selectedDate)
                            // Only the local dates are compared. For a slot dated 5 March on a
                            // Thursday, the label reads "3/5 (木)", prefixed with the today string
                            // when that date is the current day.
                            if (AppDateTimes.currentDateTime().toLocalDate() == slotDate.toLocalDate()) {
                                fragment.binding!!.deliveryDate.setText("${fragment.getString(R.string.today)} ${slotDate.toString("M/d (E)", Locale.JAPAN)}")
                            } else {
                                fragment.binding!!.deliveryDate.setText(DateTime(fragment.slotViewModel.selectedDate).toString("M/d (E)", Locale.JAPAN))
                            }

                            fragment.binding!!.deliveryDate.setOnViewClickListener(DeliveryDateHandler(fragment, fragment.binding!!))
                        } else {
                            fragment.binding!!.arrivalTimeGroup.isVisible = false
                            fragment.binding!!.deliveryTimeError.isVisible = false
                        }
                        // Returns so the hide below runs only when there is no selected address or
                        // its store code is null or blank.
                        return
                    }
                }
                fragment.binding!!.arrivalTimeGroup.visibility = View.GONE
            }
            4 -> {
                val msg = p1 as String
                if (msg.isNotEmpty()) {
                    ConfirmDialog().run {
                        this.arguments = Bundle().apply {
                            putString("title", msg)
                        }
                        show(fragment.childFragmentManager, ConfirmDialog::class.simpleName)
                    }
                    // Resetting to an empty string stops the same message from showing again,
                    // since empty messages are skipped.
                    fragment.slotViewModel.errorMessage.postValue("")
                }
            }
            5 -> {
                val visible = p1 as Boolean
                fragment.binding!!.giftAddressComments.isVisible = visible
            }
            6 -> {
                val needLogin = UserAddrProvider.isSelectedStoreCodeEmpty()
                if (needLogin) {
                    // With no context, the activity is not finished either.
                    fragment.context?.let {
                        fragment.activity?.finish()
                        DeeplinkManager.openHome(it)
                    }
                } else {
                    fragment.activity?.finish()
                }
            }
            7 -> {
                fragment.addressViewModel.addAddressEvent.postValue(null)
                fragment.authViewModel.value.homeAddress = null
                fragment.authViewModel.value.userId = null
                UiHelpers.navigateToAction(R.id.action_user_address_list_to_add_address, fragment.findNavController())
            }
            else -> {
                // With no period chosen the delivery area is checked first; otherwise the deadline
                // dialog is shown for the chosen period.
                if (fragment.slotViewModel.selectedPeriod == null) {
                    fragment.checkDeliveryArea(DeliveryCheckCallback(fragment, 0))
                } else {
                    AnalyticsLogger.logSelectDeliverySlot(
                            "delivery_info",
                            "お届け先と日時を選択",
                            fragment.slotViewModel.selectedPeriod!!
                    )
                    DeliverySlotDialogs.showSlotDeadlineDialog(
                            fragment.slotViewModel.selectedPeriod!!,
                            true,
                            fragment.childFragmentManager,
                            AddressListCallbacks(
                                    fragment,
                                    DeliveryCheckCallback(fragment, 1)
                            )
                    )
                }
            }
        }
    }
}
