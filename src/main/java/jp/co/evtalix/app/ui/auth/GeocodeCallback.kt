/*
 * Bridges the callback-based Geocoder listener to a suspended coroutine: addresses resume the
 * continuation normally, and an error resumes it with an Exception carrying the message.
 */
package jp.co.evtalix.app.ui.auth

import android.location.Address
import android.location.Geocoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GeocodeCallback(val continuation: Continuation<List<Address>?>) :
    Geocoder.GeocodeListener {

    override fun onError(errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onGeocode(addresses: MutableList<Address>) {
        continuation.resume(addresses)
    }

}
