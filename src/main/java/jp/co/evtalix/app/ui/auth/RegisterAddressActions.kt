/*
 * Groups the no-argument actions of the register-address fragment, chosen by type. 0 installs a
 * text-change callback on the address input, 1 removes the watcher, 2 opens this app's page in
 * system settings, and any other value starts the location flow. The location flow first needs an
 * enabled provider. It then either reads the last known location or asks for permissions through
 * the fragment's launcher, whose callback handles the answer.
 */
package jp.co.evtalix.app.ui.auth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import jp.co.evtalix.app.databinding.FragmentRegisterAddressBinding as OutOfAreaBinding

class RegisterAddressActions(
    private val fragment: RegisterAddressFragment,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            // Types 0 and 1 are a pair: one attaches the RegisterAddressCallback of type 2 and the
            // other detaches the watcher again.
            0 -> (fragment.binding as OutOfAreaBinding).addressInput.run {
                setTextChangedListener(RegisterAddressCallback(fragment, 2))
            }
            1 -> {
                (fragment.binding as OutOfAreaBinding).addressInput.removeTextWatcher()
            }
            2 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme plus this app's package name builds the URI that
                // ACTION_APPLICATION_DETAILS_SETTINGS needs to open the right app's settings page.
                val uri = Uri.fromParts(
                    "package",
                    fragment.requireContext().packageName,
                    null,
                )
                intent.data = uri
                fragment.startActivity(intent)
            }
            else -> {
                // requireContext and requireActivity throw IllegalStateException if the fragment
                // is not attached, so this branch must run while it is.
                val locationManager = fragment.requireContext().getSystemService(
                    Context.LOCATION_SERVICE,
                ) as LocationManager
                // GPS is checked first and the network provider only as a fallback. For example,
                // GPS off and network on still counts as enabled.
                var isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (!isEnable) {
                    isEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                }
                // With both providers off, the fragment shows its location dialog and nothing is
                // requested.
                if (!isEnable) {
                    fragment.showLocationPermissionDialog(true)
                    return
                }
                // Both coarse and fine permissions must be granted to read the location directly.
                // Coarse alone falls through to the request below.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.requestLastLocation()
                } else {
                    // The registered ActivityResultCallback gets the result of this request.
                    when {
                        // Coarse granted but fine not: isLocationRequested is set before the
                        // request, so the result callback can tell an upgrade attempt apart.
                        ContextCompat.checkSelfPermission(
                            fragment.requireActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ) == PackageManager.PERMISSION_GRANTED -> {
                            // Only approximate location access granted.
                            fragment.isLocationRequested = true
                            fragment.requestPermissions.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                ),
                            )
                        }
                        else -> {
                            // Neither permission granted: the same pair is requested, but
                            // isLocationRequested is left unchanged.
                            val permissions =
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                )
                            fragment.requestPermissions.launch(
                                permissions,
                            )
                        }
                    }
                }
            }
        }
    }
}
