/*
 * Hosts the coupon navigation graph and starts loading the user's coupons when the content is
 * bound. A repeated launch replaces the stored intent and resets navigation to the start screen.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.ActivityCouponListBinding
import jp.co.evtalix.app.utils.CouponManager

class CouponListActivity :
    BaseBindingActivity<ActivityCouponListBinding>(ActivityCouponListBinding::inflate) {

    override fun bindContent(binding: ActivityCouponListBinding) {
        // Loading runs in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        CouponManager.loadCoupons(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so fragments that read activity.intent, such as the coupon detail, see the new
        // extras.
        setIntent(intent)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.couponListContainer) as NavHostFragment
        val navController = navHostFragment.navController
        // Popping up to the graph inclusively clears the whole back stack before the start
        // destination is opened again.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.couponListNavigation, true)
            .build()
        navController.navigate(navController.graph.startDestinationId, null, navOptions)
    }
}
