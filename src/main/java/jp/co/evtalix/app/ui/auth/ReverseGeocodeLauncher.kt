/*
 * Runs a ReverseGeocodeWorker lookup on the IO dispatcher, then passes its address list, which may
 * be null, to the callback once back in the caller's context.
 */
package jp.co.evtalix.app.ui.auth

import android.location.Address
import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReverseGeocodeLauncher(
    private val callback: ((List<Address>?) -> Unit),
    private val viewModel: RegisterViewModel,
    private val location: Location) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ReverseGeocodeWorker(viewModel, location).run()
        }.also {
            callback.invoke(it)
        }
    }
}
