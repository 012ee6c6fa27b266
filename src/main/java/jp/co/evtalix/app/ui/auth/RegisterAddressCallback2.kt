/*
 * Serves RegisterAddressFragment both as an activity-result callback and as a task failure
 * listener, with mode choosing the behaviour. In mode 2 the result is the grant map from a
 * multiple-permissions request. It leads to a last-location request, a second request for precise
 * location, a settings prompt, or the fragment's permission dialog. Other modes treat the result
 * as an ActivityResult from the address search screen. On failure, mode 0 shows an error dialog on
 * the fragment, and other modes first tear down the shared SpinnerDialog and then show the dialog
 * through the child fragment manager.
 */
package jp.co.evtalix.app.ui.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentManager
import com.google.android.gms.tasks.OnFailureListener
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog

/**
 * The result type is Any, so the cast at the top of each branch must match the launcher this
 * instance was registered with; a mismatch throws ClassCastException.
 */
class RegisterAddressCallback2(val fragment: RegisterAddressFragment, val mode: Int): ActivityResultCallback<Any>,
    OnFailureListener {
    override fun onActivityResult(value: Any) {
        when(mode) {
            /**
             * Handle result of request permissions*/
            2 -> {
                value as Map<*, *>
                // Both rationale flags are read once, here; the branches below use them to decide
                // whether a settings prompt or dialog is shown.
                val shouldRequestCoarse =
                    fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                val shouldRequestFine =
                    fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                // A granted fine permission wins whatever coarse says. The Boolean? comparison
                // treats a missing key as not granted.
                if (value[Manifest.permission.ACCESS_FINE_LOCATION] as Boolean? == true) {
                    fragment.requestLastLocation()
                } else {
                    if (value[Manifest.permission.ACCESS_COARSE_LOCATION] as Boolean? == true) { //approximate request
                        // The fragment's isLocationRequested flag records that precise location
                        // was already asked for once. The first coarse-only grant sets it and asks
                        // again; the second coarse-only grant lands here.
                        if (fragment.isLocationRequested) {//the second aproximate
                            // The settings prompt appears only when no rationale is due for fine
                            // location; otherwise this result is left unanswered.
                            if (!shouldRequestFine) {//do not allow
                                val dialog = ConfirmDialog()
                                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                                val bundle = Bundle()
                                bundle.putString("title",
                                    fragment.getString(R.string.precise_location_permission_is_necessary))
                                bundle.putString("message",
                                    fragment.getString(R.string.please_allow_the_precise_location_permission_in_settings_of_device))
                                bundle.putString("positive_text",
                                    fragment.getString(R.string.open_settings))
                                bundle.putBoolean("has_cancel", true)
                                dialog.arguments = bundle
                                dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
                                // show() only schedules the fragment transaction, so assigning the
                                // confirm handler afterwards still happens before the dialog is
                                // displayed.
                                dialog.onConfirm = RegisterAddressActions(fragment, 2)
                            }
                        } else {//the first aproximate
                            // The flag is set before launching, so the result of this repeat
                            // request takes the branch above.
                            fragment.isLocationRequested = true
                            fragment.requestPermissions.launch(arrayOf(( Manifest.permission.ACCESS_FINE_LOCATION),  Manifest.permission.ACCESS_COARSE_LOCATION))
                        }

                    } else { //do not allow
                        // When neither permission is granted, the dialog is shown only if no
                        // rationale is due for either one.
                        if (!shouldRequestCoarse && !shouldRequestFine) {
                            fragment.showLocationPermissionDialog(false)
                        }
                    }
                }
            }
            /**
             * Handle result of the address search screen*/
            else -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    // A missing result intent or a missing extra both count as false.
                    val needCheck = value.data?.getBooleanExtra("searchFromLocation", false) ?: false
                    if (needCheck) {
                        fragment.checkPlayServices()
                    } else {
                        val data: Intent? = value.data
                        var address: Address? = null
                        if (data != null) {
                            // From API 33 the typed getParcelableExtra overload is used; older
                            // versions use the untyped call and a cast.
                            address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getParcelableExtra("address", Address::class.java)
                            } else {
                                data.getParcelableExtra<Parcelable>("address") as Address?
                            }
                        }
                        // Posts null when there is no result intent or no address extra, so
                        // observers must handle a null address.
                        fragment.addressViewModel.addressResult.postValue(address)
                    }
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        when(mode) {
            /**
             * Show the error alert on the fragment*/
            0 -> {
                com.bumptech.glide.AppHelpers.showErrorDialog(fragment,
                    getResourceString(R.string.can_not_obtain_address_title),
                    getResourceString(R.string.please_retry_later), null, 8)
            }
            /**
             * Close the loading dialog, then show the error alert*/
            else -> {
                val spinner = SpinnerDialog.instance
                if (spinner != null) {
                    // Dismisses only a spinner that is not already being removed and is still
                    // attached. The static fields are reset either way, so a stale instance is
                    // never reused.
                    if (!spinner.isRemoving && spinner.fragmentManager != null) {
                        spinner.dismissAllowingStateLoss()
                    }
                    SpinnerDialog.isShowing = false
                    SpinnerDialog.instance = null
                }
                com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager,
                    getResourceString(R.string.can_not_obtain_address_title),
                    getResourceString(R.string.please_retry_later), null, 8)
            }
        }
    }
}
