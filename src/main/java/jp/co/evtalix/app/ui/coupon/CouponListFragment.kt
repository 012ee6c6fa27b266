/*
 * Shows the coupon screen: a horizontal row of categories above a vertical coupon list. Tapping a
 * category navigates to that category's coupons. Coupons, products and errors from CouponManager
 * reach CouponListCallback kinds 3, 4 and 5 while the view lives. A successful login result goes
 * to kind 0, coupon selection to kind 1 and the use-coupon button to kind 2.
 */
package jp.co.evtalix.app.ui.coupon

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import app.ui.binding.FragmentCouponListBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.recycleview.adapter.CouponListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.launch

class CouponListFragment : BaseBindingFragment<FragmentCouponListBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCouponListBinding
        get() = FragmentCouponListBindingInflater

    var concatAdapter: MergedAdapter? = null
    val contentAdapter = CouponListAdapter()
    /**
     * Created on first access to value; the cast throws if the factory built with 0 returns
     * anything but a FooterAdapter.
     */
    val helper = lazy { CouponAdapterFactory(0)() as FooterAdapter }
    val viewModel: HomeViewModel by activityViewModels()

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created; non-OK results are dropped, and the data may be null.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { if (it.resultCode == Activity.RESULT_OK) CouponListCallback(this, 0)(it.data) }

    val horizontalAdapter = CouponCategoryAdapter(this)

    override fun initViews() {}

    /**
     * Opens the coupons of the tapped category; a null category opens them under an empty name.
     */
    fun updateCategory(category: Coup.CouponMenu.Category?) {
        findNavController().navigate(CouponListToCategoryCouponsDirections(category?.name ?: ""))
    }

    override fun onBindingCreated(view: View, binding: FragmentCouponListBinding) {
        // Horizontal Category List
        val categoryBinding = this.binding!!
        categoryBinding.rvCategoryList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        categoryBinding.rvCategoryList.adapter = horizontalAdapter

        // Content Coupon List
        this.binding!!.rvCouponList.layoutManager = LinearLayoutManager(activity)
        // The RecyclerView gets the adapter the wrapper exposes, not the wrapper itself.
        concatAdapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
        this.binding!!.rvCouponList.adapter = concatAdapter?.adapter

        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and
        // never touch a released binding.
        CouponManager.userCouponsLiveData.observe(viewLifecycleOwner, FunctionObserver(CouponListCallback(this, 3)))
        CouponManager.productsLiveData.observe(viewLifecycleOwner, FunctionObserver(CouponListCallback(this, 4)))
        CouponManager.errorLiveData.observe(viewLifecycleOwner, FunctionObserver(CouponListCallback(this, 5)))

        // Each coupon tap starts UseCouponLambda in lifecycleScope with the tapped code and passes
        // its result to the callback the adapter supplied; a non-String code throws
        // ClassCastException.
        contentAdapter.onCouponClick = { code, callback -> lifecycleScope.launch(block = UseCouponLambda(this, code as String) { (callback as (Any?) -> Any?)(it) }) }
        contentAdapter.onCouponSelect = CouponListCallback(this, 1)
        binding.flUseCoupon.setOnClickCallback(CouponListCallback(this, 2))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("クーポン", "coupon")
    }
}
