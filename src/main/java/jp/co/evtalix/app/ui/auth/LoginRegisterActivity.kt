/*
 * Hosts the login and registration navigation graph. On bind it builds start arguments that carry
 * only a fromWithDraw flag, sets the graph, and, when the do_register extra is true, launches a
 * main-dispatcher coroutine holding the nav controller. When from_login_checker is true, opening
 * slides in from the bottom and finishing slides out to the bottom.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.databinding.ActivityLoginRegisterBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginRegisterActivity : BaseBindingActivity<ActivityLoginRegisterBinding>(
    bindingFactory = LoginRegisterInflater
) {

    fun isRegisterRequested(): Boolean {
        // A missing extra or a null intent gives false; isFromLoginChecker behaves the same way.
        return intent?.getBooleanExtra("do_register", false) ?: false
    }

    fun isFromLoginChecker(): Boolean {
        return intent?.getBooleanExtra("from_login_checker", false) ?: false
    }

    override fun bindContent(binding: ActivityLoginRegisterBinding) {

        if (isFromLoginChecker()) {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out)
        }
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.login_register_container) as NavHostFragment
        val navController = navHostFragment.navController
        // This is null when the intent has no extras, so the graph starts with no arguments;
        // otherwise fromWithDraw stays false unless UiHelpers.hasExtra accepts it.
        val bundle = intent.extras?.let { oldBundle ->
            val fromWithDraw = if (UiHelpers.hasExtra(oldBundle, "bundle", LoginFragmentArgs::class.java, "fromWithDraw")) oldBundle.getBoolean(
                "fromWithDraw"
            ) else false
            Bundle().apply { putBoolean("fromWithDraw", fromWithDraw) }
        }
        navController.setGraph(R.navigation.login_register_navigation, bundle)

        if (isRegisterRequested()) {
            // Opens the registration flow when the "do_register" extra is set
            lifecycleScope.launch(Dispatchers.Main, block = EmailNavigationCoroutine(navController))
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish() so the override applies to the closing transition.
        if (isFromLoginChecker()) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom)
        }
    }
}
