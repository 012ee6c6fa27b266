/*
 * Shows the featured-products list. onBindingCreated starts the area filter on an IO dispatcher
 * and connects the list to the adapter exposed by MergedAdapter. initViews observes
 * viewModel.items and submits only the Mktg.FeaturedProduct entries to contentAdapter. The same
 * adapter gets a BannerClickListener, which reads its items back through the public contentAdapter
 * to log banner views.
 */
package jp.co.evtalix.app.ui.featured

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.databinding.FragmentFeaturedArticlesBinding
import jp.co.evtalix.app.model.proto.Mktg
import androidx.lifecycle.Observer
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.FeaturedProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeaturedArticlesFragment :
    BaseBindingFragment<FragmentFeaturedArticlesBinding>() {
    private val viewModel by viewModels<FeaturedViewModel>()
    /**
     * Lazy and public so BannerClickListener can reach the same instance; its click events are
     * routed to a CartEventHandler bound to this fragment.
     */
    val contentAdapter = lazy {
        FeaturedProductAdapter().apply {
            AdapterClickBinder.bindOnClickEventHandler(this, CartEventHandler(this@FeaturedArticlesFragment, 4))
        }
    }
    val placeholderAdapter = lazy { CouponAdapterFactory(0)() as FooterAdapter }
    lateinit var helper: MergedAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeaturedArticlesBinding
        get() = FragmentFeaturedArticlesBinding::inflate

    override fun initViews() {
        // Each emitted value is treated as a List, and only its Mktg.FeaturedProduct entries are
        // submitted.
        viewModel.items.observe(
            viewLifecycleOwner,
            Observer<Any?> { contentAdapter.value.submitList((it as List<*>).filterIsInstance<Mktg.FeaturedProduct>()) })
    }
    override fun onBindingCreated(view: View, binding: FragmentFeaturedArticlesBinding) {
        // Runs in the view model's scope, so the filtering outlives this view until the view model
        // is cleared; results arrive through viewModel.items.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.filterFeaturedByArea() }
        // Must come before the adapter assignment below, which reads helper.adapter.
        helper = MergedAdapter(contentAdapter.value, null, ConcatAdapter.Config.DEFAULT)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = helper.adapter
        }
        contentAdapter.value.setListener(BannerClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("特集", "featured")
    }

}
