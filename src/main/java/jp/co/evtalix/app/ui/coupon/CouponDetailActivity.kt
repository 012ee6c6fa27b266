/*
 * Hosts the coupon detail navigation graph and drives coupon loading from observed state.
 * bindContent sends pending updates from its own HomeViewModel to a callback with code 2 and error
 * updates to one with code 1. It also loads coupons when the store is ready and refreshes them
 * whenever the selected address changes. A new intent replaces the stored one and resets
 * navigation to the graph's start.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ActivityCouponDetailBinding
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.utils.CouponManager

class CouponDetailActivity : BaseBindingActivity<ActivityCouponDetailBinding>(
    ActivityCouponDetailBinding::inflate
) {

    /**
     * Created for this activity and kept across configuration changes.
     */
    val viewModel by viewModels<HomeViewModel>()

    override fun bindContent(binding: ActivityCouponDetailBinding) {
        viewModel.pending.observe(this) { pending ->
            CouponDetailCallback(this, 2)(pending)
        }
        viewModel.errorStr.observe(this) {
            CouponDetailCallback(this, 1)(it)
        }
        viewModel.storeReady.observe(this) {
            CouponManager.loadCoupons(lifecycleScope)
        }
        UserAddrProvider.selectedIdAddressData.observe(this) {
            CouponManager.refreshCoupons(lifecycleScope)
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // ナビゲーションスタックをクリアして最初の画面に戻る
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.couponDetailContainer) as NavHostFragment
        val navController = navHostFragment.navController

        // ナビゲーション呼び出し
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.couponDetailNavigation, true)
            .build()

        navController.navigate(
            navController.graph.startDestinationId,
            null,
            navOptions
        )
    }
    companion object {
        const val DEFAULT_TAB = 0
    }
}
