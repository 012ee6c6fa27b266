/*
 * Handles the events of the address registration screen, one callable object per event, with
 * switchId choosing the branch. Switch 0 and any switch above 8 open the multilevel and postcode
 * address activities. Switches 1 and 4 start a zipcode lookup for a located or returned address.
 * Switches 5 and 7 match the looked-up zipcode fields against selectedAddress or homeAddress to
 * fill in storeCode. Switch 3 handles a device location, switch 6 handles a registration result
 * and switch 8 checks Play Services. The branches coordinate through
 * addressViewModel.selectedAddress and homeAddress and through postalViewModel.codeFields.
 */
package jp.co.evtalix.app.ui.auth

import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Parcelable
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.toLocalAddress
import jp.co.evtalix.app.model.local.Address as LocalAddress
import jp.co.evtalix.app.model.local.hasStoreCode
import jp.co.evtalix.app.ui.dialog.AddressConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.R
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * The argument type depends on switchId, and a mismatched value throws ClassCastException.
 */
class RegisterAddressCallback(
    private val fragment: RegisterAddressFragment,
    private val switchId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (switchId) {
            0 -> {
                val f = fragment
                f.activityLauncher.launch(Intent(f.activity, RegisterAddressMultilevelActivity::class.java))
            }
            1 -> {
                val f = fragment
                @Suppress("UNCHECKED_CAST")
                val data = p1 as Pair<Location?, Address?>?
                if (data != null) {
                    val (location, result) = data
                    // A missing platform address converts to null and counts as invalid.
                    val address = result?.toLocalAddress()
                    val isAddressValid =
                        if (address != null) {
                            // Only the validity flag from the validator's pair is used.
                            val (isValid, _) =
                                InputValidator.validateZipCode(address.zipcode)

                            isValid
                        }
                        else {
                            false
                        }

                    if (isAddressValid &&
                        address != null) {
                        // The address is stored as selectedAddress before the lookup, because case
                        // 5 reads selectedAddress when it handles a lookup result.
                        f.addressViewModel.selectedAddress = address
                        val postalViewModel = f.postalViewModel
                        postalViewModel.viewModelScope.launch {
                            ZipcodeLookupCoroutine(address.zipcode, Pair(location, result), postalViewModel).run()
                        }

                    }
                    else if (!isAddressValid) {
                        com.bumptech.glide.AppHelpers.showErrorDialog(
                            f,
                            getResourceString(R.string.can_not_obtain_address_title),
                            getResourceString(R.string.please_retry_later),
                            null,
                            8
                        )
                    }

                    // locationResult is reset to null after each non-null result, whether the
                    // address was valid or not.
                    f.addressViewModel.locationResult.postValue(null)
                }
            }
            2 -> {
                val f = fragment
                // The result of validateAddress(true) is forwarded to the listener. If
                // validationListener is null, it is skipped.
                val isValid = f.validateAddress(true)
                f.validationListener?.invoke(isValid)
            }
            3 -> {
                val f = fragment
                val location = p1 as Location?

                val dialog = SpinnerDialog.instance
                // The spinner is dismissed the same way as in the password screen, before the
                // location is checked.
                if (dialog != null) {
                    if (!dialog.isRemoving && dialog.fragmentManager != null) {
                        dialog.dismissAllowingStateLoss()
                    }
                    SpinnerDialog.isShowing = false
                    SpinnerDialog.instance = null
                }
                when {
                    location != null -> f.updateLocation(location)
                    else -> {
                        // This error dialog is given childFragmentManager, while the other
                        // branches pass the fragment itself.
                        com.bumptech.glide.AppHelpers.showErrorDialog(
                            f.childFragmentManager,
                            getResourceString(R.string.can_not_obtain_address_title),
                            getResourceString(R.string.please_retry_later),
                            null,
                            8
                        )
                    }
                }
            }
            4 -> {
                val f = fragment
                val address = p1 as LocalAddress?

                if (address != null) {
                    // The previous selection and the typed text are cleared before the returned
                    // address is processed.
                    f.addressViewModel.selectedAddress = null

                    f.binding.addressInput.clearText()

                    when {
                        // An address that already has a store code is shown at once. Otherwise a
                        // lookup starts with a null location pair.
                        address.hasStoreCode -> {
                            f.showSelectedAddress(address, true)
                            f.focusAddressInput()
                        }
                        else -> {
                            val postalViewModel = f.postalViewModel
                            postalViewModel.viewModelScope.launch {
                                ZipcodeLookupCoroutine(address.zipcode, null, postalViewModel).run()
                            }
                        }
                    }

                    // homeAddress is set in both branches. Without a store code, case 7 later
                    // reads homeAddress and calls addressPicker.
                    f.addressViewModel.homeAddress = address
                    if (address.hasStoreCode) f.addressPicker?.invoke()

                    f.addressViewModel.addressResult.postValue(null)
                }
            }
            5 -> {
                val f = fragment
                // The second element of the pair is the location data that is bundled into the
                // confirm dialog.
                val (isSucceeded, list) = @Suppress("UNCHECKED_CAST") (p1 as Pair<Boolean, Pair<*, *>?>)
                val address = f.addressViewModel.selectedAddress

                // A null selectedAddress makes this branch do nothing.
                if (address != null) {
                    if (isSucceeded) {
                        val zipcodeFields = f.postalViewModel.codeFields
                        // The first field whose prefs, city, town and chome all equal the address
                        // wins. Matching prefs and city but a different chome is no match.
                        val selectedField =
                            zipcodeFields.firstOrNull {
                                it.prefs == address.prefs &&
                                        it.city == address.city &&
                                        it.town == address.town &&
                                        it.chome == address.chome
                            }

                        if (selectedField != null) {
                            address.storeCode = selectedField.storeCode
                            // Without location data, storeCode is still copied but no confirm
                            // dialog appears.
                            if (list != null) {
                                val addressDialog = AddressConfirmDialog()
                                val fragmentManager = f.childFragmentManager
                                val data = UiHelpers.emptyBundle(fragmentManager, "getChildFragmentManager(...)")
                                // Each element of the location pair is cast to Parcelable?, so a
                                // non-parcelable element throws ClassCastException.
                                data.putParcelable("Parcelable", list.first as Parcelable?)
                                data.putParcelable("location_address", list.second as Parcelable?)
                                addressDialog.arguments = data
                                addressDialog.show(
                                    fragmentManager,
                                    AddressConfirmDialog::class.simpleName
                                )
                            }
                        }
                        else {
                            // If no field matches, or the lookup failed, the selection is cleared
                            // and the error dialog is shown.
                            f.addressViewModel.selectedAddress = null
                            com.bumptech.glide.AppHelpers.showErrorDialog(
                                f,
                                getResourceString(R.string.can_not_obtain_address_title),
                                getResourceString(R.string.please_retry_later),
                                null,
                                8
                            )
                        }
                    }
                    else {
                        f.addressViewModel.selectedAddress = null
                        com.bumptech.glide.AppHelpers.showErrorDialog(
                            f,
                            getResourceString(R.string.can_not_obtain_address_title),
                            getResourceString(R.string.please_retry_later),
                            null,
                            8
                        )
                    }
                }
            }
            6 -> {
                val f = fragment
                val result = p1 as Pair<*, *>?

                if (result != null) {
                    // result.first must be a Boolean, or the cast throws.
                    val isSucceeded = result.first as Boolean
                    when {
                        isSucceeded -> {
                            // On success selectedAddress becomes homeAddress and is shown. On
                            // failure only selectedAddress is cleared. registerResult is reset in
                            // both cases.
                            f.addressViewModel.homeAddress = f.addressViewModel.selectedAddress

                            val address = f.addressViewModel.selectedAddress
                            if (address != null) {
                                with(f) {
                                    showSelectedAddress(address, false)
                                    focusAddressInput()
                                    addressPicker?.invoke()
                                }
                            }
                        }
                        else -> f.addressViewModel.selectedAddress = null
                    }

                    f.addressViewModel.registerResult.postValue(null)
                }
            }
            7 -> {
                val f = fragment
                val isAvailable = p1 as Boolean
                val address = f.addressViewModel.homeAddress

                if (address != null) {
                    // When lookup data is unavailable, storeCode stays as it was, but the address
                    // is still shown and the picker is invoked.
                    if (isAvailable) {
                        //search zipcode address by following address
                        val zipcodeFields = f.postalViewModel.codeFields
                        val selectedField =
                            zipcodeFields.firstOrNull {
                                it.prefs == address.prefs &&
                                        it.city == address.city &&
                                        it.town == address.town &&
                                        it.chome == address.chome
                            }

                        // If no field matches, the existing storeCode is kept.
                        if (selectedField != null) address.storeCode = selectedField.storeCode
                    }

                    f.addressViewModel.homeAddress = address

                    f.showSelectedAddress(address, true)
                    f.focusAddressInput()

                    f.addressPicker?.invoke()
                }
            }
            8 -> {
                val f = fragment
                f.checkPlayServices()
            }
            else -> {
                val f = fragment
                // Any switch other than 0 through 8 lands here.
                f.activityLauncher.launch(Intent(f.activity, RegisterAddressPostcodeActivity::class.java))
            }
        }
    }
}
