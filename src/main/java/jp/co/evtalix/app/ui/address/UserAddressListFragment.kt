/*
 * Lets the user pick a delivery address and a delivery time slot, then stores both choices in
 * UserAddrProvider and closes the hosting activity with RESULT_OK. The address list and the
 * current selection come from an activity-scoped view model. Each change of the selection runs
 * updateArrivalTime, which loads slots for that address's store code into a fragment-scoped view
 * model. Tapping a slot records its period, and confirmAddress later reads that period. Adding a
 * new address first passes checkDeliveryArea, which can stop the action or wait on a confirmation
 * dialog.
 */
package jp.co.evtalix.app.ui.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentUserAddressListBinding
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.ui.recycleview.adapter.SlotSpacingDecoration
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.rc.DeliveryDateControlConfig
import jp.co.evtalix.app.ui.auth.RegisterViewModel
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.AddressListAdapter2
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotListAdapter as SlotTimeAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeliveryDateControlConfigTypeToken
import jp.co.evtalix.app.utils.RemoteConfigHelper
import jp.co.evtalix.app.utils.TrackInfo
import jp.co.evtalix.app.utils.VisibilityScrollListener
import kotlinx.coroutines.launch
import jp.co.evtalix.app.utils.ScrollHelper

class UserAddressListFragment : BaseBindingFragment<FragmentUserAddressListBinding>() {

    /**
     * Scoped to this fragment, so slot state and selectedPeriod start fresh each time the fragment
     * is created, while the two view models below are shared with the hosting activity.
     */
    val slotViewModel: DeliveryTimeSlotViewModel by viewModels()
    val addressViewModel: AddAddressViewModel by activityViewModels()
    val authViewModel: RegisterViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserAddressListBinding
        get() = FragmentUserAddressListBinding::inflate

    val addressAdapter: AddressListAdapter2 by lazy {
        AddressListAdapter2()
    }

    val slotAdapter: SlotTimeAdapter by lazy {
        SlotTimeAdapter()
    }

    override fun initViews() {

        // Each observer forwards its value to UserAddressListCallback under a different integer
        // code, and this fragment is passed along with it.
        addressViewModel.addressList.observe(viewLifecycleOwner) { addresses ->
            UserAddressListCallback(this, 0).invoke(addresses)
        }
        // A null or missing store code becomes an empty string, and updateArrivalTime treats that
        // as "hide the slots". addressSelected is observed twice, so both this observer and the
        // code-1 callback below run on every change.
        addressViewModel.addressSelected.observe(viewLifecycleOwner) {
            updateArrivalTime(addressViewModel.selectedAddress?.storeCode.orEmpty())
        }
        addressViewModel.messageResult.observe(viewLifecycleOwner) { message ->
            message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
        slotViewModel.timeSlotsLiveData.observe(viewLifecycleOwner) { slots ->
            UserAddressListCallback(this, 3).invoke(slots)
        }
        slotViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            UserAddressListCallback(this, 4).invoke(message)
        }
        addressViewModel.addressSelected.observe(viewLifecycleOwner) { UserAddressListCallback(this, 1).invoke(it) }
        addressViewModel.apiError.observe(viewLifecycleOwner) { UserAddressListCallback(this, 2).invoke(it) }
        // Only an explicit true disables the button, so a null or false value leaves it enabled.
        addressViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.complete.isEnabled = loading != true
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentUserAddressListBinding) {
        binding.apply {
            applyWindowInsets(root, nestedScrollView)
            toolbar.setOnRightIconClickListener {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            addressRv.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                // Removing from the last index down keeps the remaining indices valid while
                // decorations are removed, so re-binding the view does not stack spacing.
                for (i in itemDecorationCount - 1 downTo 0) {
                    removeItemDecorationAt(i)
                }
                addItemDecoration(ItemSpacingDecoration(0))
                adapter = addressAdapter
            }
            // A tap on a row selects its address and reloads the time slots; the edit icon opens
            // the address form.
            addressAdapter.addOnItemChildClickListener(R.id.addressItemRoot, AddressItemClickListener(this@UserAddressListFragment, 0))
            addressAdapter.addOnItemChildClickListener(R.id.editAddress, AddressItemClickListener(this@UserAddressListFragment, 1))
            // The new-address flow runs only after checkDeliveryArea lets it through, which may
            // happen later from a dialog's onConfirm.
            addNewAddress.setOnClickCallback {
                checkDeliveryArea {
                    val activity = requireActivity()
                    // Registered before the code-7 callback runs, so a save result produced by
                    // that flow finishes the activity.
                    addressViewModel.addressSaveResult.observeSingle(activity) {
                        activity.finish()
                    }
                    UserAddressListCallback(this@UserAddressListFragment, 7).invoke(null)
                }
            }

            // Update and bind the delivery timing notice
            updateDeliveryNotice()

            slotsRv.apply {
                val horizontalSpacing = 8.dpToPx()
                layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                for (i in 0 until itemDecorationCount) {
                    removeItemDecorationAt(i)
                }
                addItemDecoration(
                    SlotSpacingDecoration(
                        start = horizontalSpacing,
                        end = horizontalSpacing,
                        bottom = horizontalSpacing
                    )
                )
                adapter = slotAdapter
            }
            // Only the period is kept. confirmAddress copies it into UserAddrProvider, so a slot
            // tapped here has no effect until the user confirms.
            slotAdapter.callback = { _, period ->
                slotViewModel.selectedPeriod = period
            }

            complete.setOnClickCallback {
                confirmAddress()
            }

            nestedScrollView.setOnScrollChangeListener(
                VisibilityScrollListener(
                    ScrollHelper(
                        nestedScrollView
                    ).apply {
                        addTracker(
                            TrackInfo(
                                slotsRv
                            ) {
                                // Run by the scroll tracker set up for slotsRv. With slots present
                                // the button is shown with the slot-specific text. Without slots
                                // only the text changes, so the button's visibility is left as it
                                // was. Both branches rebind the click to confirmAddress.
                                if (slotAdapter.currentList.isNotEmpty()) {
                                    complete.visibility = View.VISIBLE
                                    complete.text = getString(R.string.get_slot_info_place_button_text)
                                    complete.setOnClickCallback {
                                        confirmAddress()
                                    }
                                } else {
                                    complete.text = getString(R.string.complete)
                                    complete.setOnClickCallback {
                                        confirmAddress()
                                    }
                                }
                            }
                        )
                    }
                )
            )
        }
    }

    /**
     * Checks the delivery area of the selected address and proceeds with the given action if valid.
     *
     * @param onValidated A function to invoke if the delivery area is valid.
     */
    fun checkDeliveryArea(onValidated: () -> Unit) {
        // The address currently selected in the list. It may be null when nothing is selected.
        val idx = addressViewModel.selectedAddress

        // A selection with a null or blank store code counts as outside the delivery area. The
        // dialog only informs the user, and onValidated is never called on this path.
        if (idx != null && idx.storeCode.isNullOrBlank()) {
            ConfirmDialog().run {
                val frm = this@UserAddressListFragment.childFragmentManager
                Bundle().run {
                    putString("title", this@UserAddressListFragment.getString(R.string.the_selected_address_is_out_of_delivery_area))
                    putString("message", this@UserAddressListFragment.getString(R.string.choose_the_available_address))
                    arguments = this
                }
                show(frm, ConfirmDialog::class.simpleName)
            }
            return // Do not proceed if the address is outside of the delivery area
        }

        // The address confirmed earlier through confirmAddress. The area check applies only when
        // that address had a store code.
        val selectedIdAddress = UserAddrProvider.selectedIdAddress
        if (selectedIdAddress?.storeCode?.isNotBlank() == true) {
            // For example, if the previously confirmed address is in one area and the current
            // selection is in another, the user must confirm first. A null current selection also
            // differs here whenever the earlier areaCode is non-null.
            if (selectedIdAddress.areaCode != idx?.areaCode) {
                ConfirmDialog().run {
                    val frm = this@UserAddressListFragment.childFragmentManager
                    Bundle().run {
                        putString("title", this@UserAddressListFragment.getString(R.string.delivery_area_changed_title))
                        putString("message", this@UserAddressListFragment.getString(R.string.delivery_area_changed_message))
                        arguments = this
                    }
                    show(frm, ConfirmDialog::class.simpleName)
                    // Assigned after show; it must be in place before the user taps confirm, which
                    // is the only way the deferred action runs.
                    onConfirm = {
                        onValidated()
                    }
                }
                return // Show alert and wait for user confirmation
            }
        }

        // If all checks pass, proceed with the provided action
        onValidated()
    }

    fun updateDeliveryNotice() {
        // A missing remote config or a missing key both become an empty string, which skips
        // parsing.
        val configJson = RemoteConfigHelper.remoteConfig?.getString("delivery_date_control") ?: ""
        val config = if (configJson.isNotEmpty()) {
            // A malformed JSON value is swallowed and treated as "no notice", so the group below
            // is hidden instead of crashing.
            try {
                TheApp.instance.gson.fromJson<DeliveryDateControlConfig>(configJson, DeliveryDateControlConfigTypeToken().type)
            } catch (e: Exception) {
                null
            }
        } else null
        // The notice is shown only when both title and deeplink are non-empty. A title with no
        // link stays hidden.
        binding.deliveryTimeNotificationGroup.visibility =
            if (config != null && !config.title.isNullOrEmpty() && !config.deeplink.isNullOrEmpty()) View.VISIBLE
            else View.GONE
        binding.deliveryTimeNotice.text = config?.title
        // The handler is attached even when the group is hidden. It re-checks deeplink, so a
        // missing link makes a tap do nothing.
        binding.deliveryTimeNotificationGroup.setOnClickCallback {
            if (!config?.deeplink.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, config?.deeplink?.toUri())
                // startActivity throws when no installed activity can handle the URI. That
                // exception is ignored, so the tap silently does nothing.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    // No activity can handle the link
                }
            }
        }
    }

    /**
     * Hides the arrival time group when the given store code is empty,
     * otherwise loads the delivery time slots for it.
     */
    fun updateArrivalTime(dateStr: String) {
        // Without a store code there are no time slots to show.
        if (dateStr.isEmpty()) {
            binding.arrivalTimeGroup.visibility = View.GONE
        } else {
            // The load runs in the view model's scope, so it is not cancelled when this fragment's
            // view is destroyed. Nothing here makes arrivalTimeGroup visible again.
            slotViewModel.viewModelScope.launch {
                DeliveryTimeSlotsLoader(slotViewModel, dateStr).load()
            }
        }
    }

    /**
     * Confirms the selected address and delivery time slot.
     *
     * This method retrieves the selected address and slot from their respective properties
     * and sets them in the `UserAddrProvider`. It also updates the result of the activity
     * and finishes the current activity.
     */
    fun confirmAddress() {
        val addr = addressViewModel.selectedAddress
        // Stored in UserAddrProvider, so checkDeliveryArea compares against this address the next
        // time the screen is used. The selected period may still be null if no slot was tapped.
        UserAddrProvider.selectedIdAddress = addr
        UserAddrProvider.selectedSlot = slotViewModel.selectedPeriod
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * A screen view is logged on every resume, including returns from dialogs or other activities,
     * not only on first display.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("お届け先と日時を選択", "delivery_info")
    }
}
