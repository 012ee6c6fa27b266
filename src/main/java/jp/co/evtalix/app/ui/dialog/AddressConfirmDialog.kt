/*
 * Shows a passed-in address as text and pins a passed-in location on a Google map. onBindView
 * reads a Location and an Address from the arguments, builds the display text from the postal code
 * and concatenated local address, keeps the address in a public field and enables binding.c only
 * when an address arrived. It then requests the map asynchronously. onMapReady runs later and
 * relies on the location that onBindView stored, so onBindView must have run first.
 */
package jp.co.evtalix.app.ui.dialog

import android.location.Address
import android.location.Location
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.co.evtalix.app.databinding.DialogCurLocationBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.formatPostalCode
import jp.co.evtalix.app.ktx.getParcelableArg
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.toLocalAddress
import jp.co.evtalix.app.model.local.concatAddress
import jp.co.evtalix.app.ui.auth.RegisterViewModel

class AddressConfirmDialog : BaseBindingDialogFragment<DialogCurLocationBinding>(), OnMapReadyCallback {
    /**
     * Scoped to the host activity, so this is the same RegisterViewModel instance other fragments
     * of that activity obtain.
     */
    val viewModel: RegisterViewModel by activityViewModels()
    override fun getBindingInflater() = CurLocationInflater
    override fun getWidthRatio(): Float = 0.75f
    /**
     * Stays null unless the "location_address" argument was present, since onBindView is the only
     * place that sets it.
     */
    var address: Address? = null
    private var location: Location? = null

    override fun onBindView(view: View, binding: DialogCurLocationBinding) {
        // May be null if the argument is absent, in which case onMapReady leaves the map unmoved
        // and unmarked.
        location = arguments?.getParcelableArg("Parcelable")
        arguments?.getParcelableArg<Address>("location_address")?.let { address ->
            binding.e.text = buildString {
                // The postal line is added only for a non-blank code: a code yields the zip sign,
                // the formatted code and a newline before the address, while a blank code leaves
                // just the address line.
                if (!address.postalCode.isNullOrBlank()) {
                    append(TheApp.instance.getString(R.string.zipcode_sign))
                    append(formatPostalCode(address.postalCode))
                    append("\n")
                }
                append(address.toLocalAddress().concatAddress())
            }
            this.address = address
            // This is the only place binding.c is enabled, so without an address argument it keeps
            // whatever state the layout gives it.
            binding.c.isEnabled = true
        }

        // Cancel posts (false, null) and confirm (true, address) to registerResult, which
        // RegisterAddressFragment hands to RegisterAddressCallback 6.
        binding.b.setOnClickCallback(CurLocationClickHandler(this, 0))
        binding.c.setOnClickCallback(CurLocationClickHandler(this, 1))

        (childFragmentManager.findFragmentById(binding.d.id) as? SupportMapFragment)?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings?.isMapToolbarEnabled = false
        location?.let { location ->
            val myPosition = LatLng(location.latitude, location.longitude)
            // moveCamera jumps straight to zoom 16 without animating.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 16f))
            googleMap.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_pin))
                    .anchor(0.5f, 0.5f).position(myPosition)
            )
        }
    }
}
