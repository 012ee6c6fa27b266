package jp.co.evtalix.app.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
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
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CouponManager

/**
 * Shows a horizontal category strip above a vertical coupon list. The LiveData observers are tied
 * to the view lifecycle, so each view instance gets its own set.
 */
class CouponListFragment : BaseBindingFragment<FragmentCouponListBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCouponListBinding
        get() = FragmentCouponListBindingInflater

    var concatAdapter: MergedAdapter? = null
    val contentAdapter = CouponListAdapter()
    val helper by lazy(CouponLazyFactory(0))
    /**
     * activityViewModels returns the HomeViewModel scoped to the host activity, so other fragments
     * in that activity share this instance.
     */
    val viewModel: HomeViewModel by activityViewModels()

    /**
     * Result launchers must be registered before the fragment is created, so this is a property
     * initializer and not set up in onBindingCreated.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        androidx.activity.result.a_2(CouponListCallback(this, 0), 6)
    )

    val horizontalAdapter = CouponCategoryAdapter(this)

    override fun initViews() {}

    override fun onBindingCreated(view: View, binding: FragmentCouponListBinding) {
        // Horizontal Category List
        val categoryBinding = this.binding!!
        categoryBinding.rvCategoryList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        categoryBinding.rvCategoryList.adapter = horizontalAdapter

        // Content Coupon List
        this.binding!!.rvCouponList.layoutManager = LinearLayoutManager(activity)
        concatAdapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
        this.binding!!.rvCouponList.adapter = concatAdapter?.adapter

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed.
        // Without it, each view recreation would add another observer.
        CouponManager.userCouponsLiveData.observe(viewLifecycleOwner, FunctionObserver(CouponListCallback(this, 3), 18))
        CouponManager.productsLiveData.observe(viewLifecycleOwner, FunctionObserver(CouponListCallback(this, 4), 18))
        CouponManager.errorLiveData.observe(viewLifecycleOwner, FunctionObserver(CouponListCallback(this, 5), 18))

        contentAdapter.onCouponClick = com.rajat.pdfviewer.d0_2(this, 3)
        contentAdapter.onCouponSelect = CouponListCallback(this, 1)
        binding.flUseCoupon.setOnClickCallback(CouponListCallback(this, 2))
    }

    /**
     * This logs a screen view on every resume, including each return from another screen, not only
     * on first display.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("クーポン", "coupon")
    }
}
