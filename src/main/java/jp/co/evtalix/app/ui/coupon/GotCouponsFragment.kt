/*
 * Lists the coupons the user has acquired. Anonymous users never reach the list: the fragment
 * navigates back, or restarts MainActivity when there is nothing to go back to. Otherwise it loads
 * coupons if none are cached and then refreshes them. It wires the list with an empty view built
 * once by CouponEmptyViewFactory. Product updates, observed from initViews, go to
 * GotCouponsCallback kind 0.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import app.callbacks.SwitchLambda
import app.ui.binding.FragmentGotCouponsBinding
import app.ui.binding.EmptyCouponBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.FunctionObserverAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CouponListAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CouponManager

class GotCouponsFragment : BaseBindingFragment<FragmentGotCouponsBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGotCouponsBinding
        get() = GotCouponsBindingInflater

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("取得済みクーポン", "mypage")
    }

    var concatAdapter: MergedAdapter? = null
    val contentAdapter = CouponListAdapter()

    /**
     * Created on first access to value; the cast throws if the factory built with 1 returns
     * another adapter type.
     */
    val helper = lazy { CouponAdapterFactory(1)() as RedeemedCouponFooterAdapter }

    /**
     * Built on first use and typed Any?, so each use casts it to EmptyCouponBinding; every use
     * gets the same instance.
     */
    val findCouponsBinding by lazy<Any?>(CouponEmptyViewFactory(this, 0))

    override fun initViews() {
        // Observed with the fragment as owner, so the observer outlives view recreation until the
        // fragment itself is destroyed.
        CouponManager.productsLiveData.observe(this, FunctionObserverAdapter(GotCouponsCallback(this, 0)))
    }

    override fun onBindingCreated(view: View, binding: FragmentGotCouponsBinding) {
        if (LocalUser.isAnonymous) {
            // navigateUp returns false when there is no destination to go back to; MainActivity
            // then starts as a new task that clears the old one, and the current activity
            // finishes.
            if (!findNavController().navigateUp()) {
                val ctx = activity
                val intent = Intent(ctx, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                ctx?.startActivity(intent)
                ctx?.overridePendingTransition(R.anim.slide_in_left_soon, R.anim.slide_out_right_soon)
                ctx?.finish() // 現在のアクティビティを終了
            }
            // Skips all list setup for anonymous users.
            return
        }

        // Load coupons first when none are cached yet
        if (CouponManager.productsLiveData.value.isNullOrEmpty())
            CouponManager.loadCoupons(lifecycleScope)
        CouponManager.refreshCoupons(lifecycleScope)

        binding.titleBar.setOnLeftClick { findNavController().navigateUp() }
        binding.rvCouponList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        concatAdapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
        binding.rvCouponList.adapter = concatAdapter!!.adapter

        // The empty state and its view are set before any data arrives, so the empty view shows
        // until coupons load.
        contentAdapter.setEmptyState(true)
        contentAdapter.setEmptyView((findCouponsBinding as EmptyCouponBinding).root)
        contentAdapter.onCouponSelect = { SwitchLambda(21, this, binding)(it) }
        (findCouponsBinding as EmptyCouponBinding).llFindCoupons.setOnClickCallback(GotCouponsCallback(this, 1))
        // Reading value here forces the lazy footer adapter to be created.
        helper.value.onFindCouponsClick = CouponEmptyViewFactory(this, 1)
    }

    fun openAllCoupons() {
        try {
            // Any exception from this navigation falls back to actionCouponToAllCouponsInMine
            // through UiHelpers.
            findNavController().navigate(ActionOnlyNavDirections(R.id.actionCouponToAllCoupons))
        } catch (e: Exception) {
            UiHelpers.navigateToAction(R.id.actionCouponToAllCouponsInMine, findNavController())
        }
    }
}
