package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import jp.co.evtalix.app.R

/**
 * Clears the session view model's state when the current destination is the login screen.
 */
class LoginDestinationListener(
    private val fragment: LoginFragment,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Whenever navigation lands on nav_login, the stored homeAddress and userId are cleared.
        if (controller.currentDestination?.id == R.id.nav_login) {
            fragment.sessionViewModel.apply {
                homeAddress = null
                userId = null
            }
        }
    }
}
