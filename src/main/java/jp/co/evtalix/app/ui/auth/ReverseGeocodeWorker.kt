/*
 * Reverse-geocodes one Location into at most one Address through the view model's repository,
 * retrying up to five times until a non-null list comes back. Exceptions are swallowed on each
 * attempt, so the result is null when all five attempts fail.
 */
package jp.co.evtalix.app.ui.auth

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReverseGeocodeWorker(
    private val viewModel: RegisterViewModel,
    private val location: Location) {
    suspend fun run() : List<Address>? {
        var count = 0
        var addressList: List<Address>? = null
        // When no geocoder is present, each pass only increments count, so the loop ends after
        // five passes and returns null.
        while (addressList == null && count < 5) {
            count++
            if (Geocoder.isPresent()) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From API 33 the callback form of getFromLocation is used, suspending
                        // this coroutine until the continuation given to GeocodeCallback is
                        // resumed.
                        addressList = suspendCoroutine { continuation ->
                            viewModel.repository.value.getFromLocation(location.latitude, location.longitude, 1, GeocodeCallback(continuation))
                        }
                    } else {
                        addressList = viewModel.repository.value.getFromLocation(location.latitude, location.longitude, 1)
                    }
                } catch (e: Exception) {
                    // ignored; the next attempt retries the lookup
                }
            }
        }
        return addressList
    }
}
