/*
 * Gates a coupon check on login. Without a valid session it launches the login screen through the
 * fragment's launcher and returns without calling back. Otherwise it collects the flow from
 * checkCoupon and passes each emitted ownership flag to callback.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.utils.CouponManager

object CouponLoginCheckFlow {
    suspend fun run (fragment: CategoryCouponListFragment, couponCode: String, callback: (isOwned: Boolean) -> Unit) {
        val loginLauncher = fragment.loginLauncher
        if (!LocalUser.isSessionValid()) {
            Intent (fragment.requireContext (), LoginRegisterActivity::class.java).apply {
                // These extras mark the login as coming from this check and ask for sign-in rather
                // than registration.
                putExtra ("from_login_checker", true)
                putExtra ("do_register", false)
                loginLauncher.launch (this)
            }
            return
        }
        CouponManager.checkCoupon (couponCode).collect {
            callback.invoke (it)
        }
    }
}
