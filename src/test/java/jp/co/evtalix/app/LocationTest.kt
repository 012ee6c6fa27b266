/*
 * Robolectric tests that drive the app from the login screen to the address registration form and
 * check what its "search from position" button does. The first test refuses the permission by
 * answering the app's own request with denied results, then finds the confirm dialog deep in the
 * fragment tree. The second grants the permission, with Play services and fused location replaced
 * by the shadows at the end, and feeds the form's geocoder shadow an address. It then expects that
 * address first in the map dialog and then, once confirmed, in the form. Each test keeps its
 * runner in opened so that @After closes it.
 */
package jp.co.evtalix.app

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import jp.co.evtalix.app.ui.dialog.AddressConfirmDialog
import jp.co.evtalix.app.ui.auth.RegisterAddressFragment
import jp.co.evtalix.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    /**
     * JUnit makes a new instance for each test, so this starts as null every time and stays null
     * if a test fails before making a runner.
     */
    private var opened: AppRunner? = null

    /**
     * Runs after each test, failed ones included; the safe call skips it when no runner was made.
     */
    @After
    fun closeScreens() {
        opened?.close()
    }

    /** The user who refuses the location prompt is asked for the permission in settings. */
    @Test
    fun refusingTheLocationPromptShowsTheSettingsDialog() {
        // also records the runner before any step that can throw, so closeScreens still closes it.
        val runner = AppRunner().also { opened = it }
        runner.toLogin()
        runner.current.findViewById<View>(R.id.register).tap()
        // The activity returned by settle is cast to FragmentActivity to reach its fragment
        // manager and permission callback.
        val login = runner.settle() as FragmentActivity
        login.findViewById<View>(R.id.searchFromPosition).tap()
        runner.settle()
        // The user refuses the system's location prompt, which Android answers like this.
        val asked = shadowOf(login).lastRequestedPermission
        // One result per requested permission, each denied: two permissions asked gives [DENIED,
        // DENIED].
        login.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        runner.settle()
        // The dialog sits in RegisterAddressFragment's child manager, which may be nested below
        // the activity's fragments, so the whole tree is flattened first; single() fails if there
        // is no form or more than one.
        val dialog = fragments(login.supportFragmentManager.fragments)
            .filterIsInstance<RegisterAddressFragment>().single()
            .childFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment
        assertEquals(login.getString(R.string.location_permission_is_necessary),
            dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals(login.getString(R.string.open_settings),
            dialog.requireView().findViewById<TextView>(R.id.confirmButton).text.toString())
    }

    /**
     * With the permission granted, the device's location (Play services, given by the shadows
     * below) is looked up as an address, confirmed on the map dialog and filled into the form.
     */
    @Test
    @Config(shadows = [PlayServices::class, FusedLocation::class])
    fun theCurrentLocationConfirmedOnTheMapDialogFillsTheAddress() {
        val runner = AppRunner().also { opened = it }
        runner.toLogin()
        runner.current.findViewById<View>(R.id.register).tap()
        val login = runner.settle() as FragmentActivity
        // The form is taken before the tap so the geocoder answer can be set on its view model's
        // repository first.
        val form = fragments(login.supportFragmentManager.fragments).filterIsInstance<RegisterAddressFragment>().single()
        // the device's geocoder finds this address at the location
        shadowOf(form.addressViewModel.repository.value).setFromLocation(listOf(Address(Locale.JAPAN).apply {
            setAddressLine(0, "日本、〒135-0016 東京都江東区東陽4丁目9")
            countryName = "日本"; postalCode = "135-0016"; adminArea = "東京都"; locality = "江東区"
            thoroughfare = "4丁目"; subThoroughfare = "9"
        }))
        login.findViewById<View>(R.id.searchFromPosition).tap()
        runner.settle()
        val asked = shadowOf(login).lastRequestedPermission
        // Granting on the application shadow makes the app's later permission checks pass; the
        // callback below only delivers the answer.
        shadowOf(login.application).grantPermissions(*asked.requestedPermissions)
        login.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        // Five settle rounds before looking for the dialog, which single() then requires to be
        // exactly one.
        repeat(5) { runner.settle() }
        val dialog = form.childFragmentManager.fragments.filterIsInstance<AddressConfirmDialog>().single()
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tvAddress).text.contains("東陽"))
        dialog.requireView().findViewById<View>(R.id.btnConfirm).tap()
        repeat(3) { runner.settle() }
        // Only shown TextViews are collected; on failure the assertion message prints the whole
        // list.
        val shown = texts(form.requireView())
        assertTrue(shown.toString(), shown.any { "東陽" in it && "4丁目" in it })
    }

    /**
     * Depth-first over the view tree: a TextView gives its text only while isShown, a ViewGroup
     * joins its children's results in child order, and any other view gives nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The given fragments, then all their descendants: [A, B], where A has a child C, gives [A, B,
     * C]; an empty list gives an empty list.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list + list.flatMap { fragments(it.childFragmentManager.fragments) }
}

/** The device's Play services for LocationTest: available. */
@Implements(GoogleApiAvailability::class)
class PlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** The device's fused location for LocationTest: its last location is Toyo, Koto-ku, Tokyo. */
@Implements(LocationServices::class)
class FusedLocation {
    companion object {
        /**
         * Static, so it matches the static method on LocationServices. The proxy answers
         * getLastLocation with an already completed Task holding a fixed Location, and throws
         * UnsupportedOperationException, named after the method, for any other call.
         */
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                if (method.name == "getLastLocation") Tasks.forResult(Location("fused").apply { latitude = 35.6695; longitude = 139.8171 })
                else throw UnsupportedOperationException(method.name)
            } as FusedLocationProviderClient
    }
}
