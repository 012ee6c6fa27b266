/*
 * Creates a Geocoder for the fragment's context in the default locale and runs one reverse lookup
 * at latitude and longitude zero, discarding the result.
 */
package jp.co.evtalix.app.ui.auth

import android.location.Geocoder

import java.util.Locale

class GeocoderWarmupCoroutine(
  private val fragment: RegisterAddressFragment,
) {
  suspend operator fun invoke() {
    // Nothing runs when no geocoding service is present.
    if (Geocoder.isPresent()) {
      val geocoder = Geocoder(fragment.requireContext(), Locale.getDefault())
      try {
        @Suppress("DEPRECATION")
        geocoder.getFromLocation(0.0, 0.0, 1)
      } catch (e: Exception) {
        // The result is unused; lookup failures are ignored.
      }
    }
  }
}
