/*
 * Shows the coupons of one category, named by a navigation argument, in a list whose title adapter
 * is merged before the coupon adapter. initViews ties two CouponManager LiveData streams to
 * callbacks with codes 1 and 2. onBindingCreated sets the title, the layout manager and the merged
 * adapter, and onResume logs a screen view. A login launcher passes the returned request code to
 * the shared HomeViewModel.
 */
package jp.co.evtalix.app.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentCategoryCouponListBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.CouponListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter

class CategoryCouponListFragment : BaseBindingFragment<FragmentCategoryCouponListBinding>() {

    val args: CategoryCouponListFragmentArgs by navArgs()
    val couponAdapter = CouponListAdapter()
    /**
     * Scoped to the activity, so this fragment shares one HomeViewModel instance with its host
     * activity.
     */
    val viewModel: HomeViewModel by activityViewModels<HomeViewModel>()
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                val data = result.data
                // Both a missing result intent and a missing extra fall back to 1.
                val requestCode = data?.getIntExtra("requestCode", 1) ?: 1
                viewModel.setMisc(requestCode)
            }
        }

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategoryCouponListBinding {
        return FragmentCategoryCouponListBinding::inflate
    }

    override fun initViews() {
        // Both observers follow the view lifecycle and stop when the view is destroyed: the
        // user's coupons (re)load the category's coupons, the acquired ones rebind every row.
        CouponManager.userCouponsLiveData.observe(viewLifecycleOwner) {
            CategoryCouponCallback(this, 1)(it)
        }
        CouponManager.productsLiveData.observe(viewLifecycleOwner) {
            CategoryCouponCallback(this, 2)(it)
        }
    }

    val titleAdapter = lazy {
        FooterAdapter()
    }

    /**
     * Lazy, so the merged adapter and its title adapter are built on first access in
     * onBindingCreated and then kept for the fragment's life, even if its view is recreated.
     */
    val concatAdapter = lazy {
        MergedAdapter(titleAdapter.value, couponAdapter)
    }

    override fun onBindingCreated(view: View, binding: FragmentCategoryCouponListBinding) {
        // カテゴリ名が空ならデフォルトのタイトルを表示
        if (args.category.isEmpty()) {
            binding.titleBar.title = getString(R.string.coupon_title)
        } else {
            binding.titleBar.title = args.category
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The RecyclerView receives the wrapper's adapter property, not the wrapper itself.
        binding.recyclerView.adapter = concatAdapter.value.adapter

        // クーポンアダプターのクリックリスナー設定
        couponAdapter.onCouponClick = { coupon, _ ->

        }

        couponAdapter.onCouponSelect = { coupon ->

        }
    }

    override fun onResume() {
        super.onResume()
        // 画面表示をログ
        AnalyticsLogger.logScreenView("${args.category}", "coupon")
    }
}
