package jp.co.evtalix.app

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.co.evtalix.app.ui.auth.RegisterAddressFragment
import jp.co.evtalix.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    private var opened: AppRunner? = null

    @After
    fun closeScreens() {
        opened?.close()
    }

    /**
     * The location can't be had under Robolectric (no Play services on the device), so the test
     * follows the user who refuses the location prompt: the app asks for the permission in settings.
     */
    @Test
    fun refusingTheLocationPromptShowsTheSettingsDialog() {
        val runner = AppRunner().also { opened = it }
        runner.toLogin()
        runner.current.findViewById<View>(R.id.register).performClick()
        val login = runner.settle() as FragmentActivity
        login.findViewById<View>(R.id.searchFromPosition).performClick()
        runner.settle()
        // The user refuses the system's location prompt, which Android answers like this.
        val asked = shadowOf(login).lastRequestedPermission
        login.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        runner.settle()
        val dialog = fragments(login.supportFragmentManager.fragments)
            .filterIsInstance<RegisterAddressFragment>().single()
            .childFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment
        assertEquals(login.getString(R.string.location_permission_is_necessary),
            dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals(login.getString(R.string.open_settings),
            dialog.requireView().findViewById<TextView>(R.id.confirmButton).text.toString())
    }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list + list.flatMap { fragments(it.childFragmentManager.fragments) }
}
