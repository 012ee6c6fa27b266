/*
 * Shows the yoridori sale list: the view gets a recycler holding the sale adapter and a fixed
 * footer, then home-delivery sale sets that match the selected area and are currently valid are
 * posted to the view model. The view model's items are observed through a SearchCallbackLambda in
 * mode 4, which is how the posted list reaches the screen, and banner and item taps go to handlers
 * that hold this fragment.
 */
package jp.co.evtalix.app.ui.yoridori

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import app.ui.binding.FragmentYoridoriBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.ktx.isHomeDeliveryValidNow
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.repo.FunctionObserverAdapter
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.YoridoriAdapter
import jp.co.evtalix.app.ui.search.SearchCallbackLambda
import jp.co.evtalix.app.utils.AnalyticsLogger

class YoridoriFragment : BaseBindingFragment<FragmentYoridoriBinding>() {
    /**
     * Public and lazily created, so the same instance is wired into the merged adapter and is
     * reachable from callbacks that hold this fragment.
     */
    val contentAdapter: YoridoriAdapter by lazy { YoridoriAdapter() }
    private val viewModel by viewModels<YoridoriViewModel2>()

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentYoridoriBinding =
        FragmentYoridoriBinding::inflate

    override fun onBindingCreated(view: View, binding: FragmentYoridoriBinding) {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            val mergedAdapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
            // Appends a footer after the content, with its 32 dp value converted to pixels first.
            mergedAdapter.addAdapter(FooterAdapter(1, 32.dpToPx().toInt()))
            recyclerView.adapter = mergedAdapter.concatAdapter
            contentAdapter.setBannerListener(YoridoriBannerListener(this@YoridoriFragment))
            // a tapped sale opens its detail (CartEventHandler's yoridori branch)
            contentAdapter.onItemClickListener = CartEventHandler(this@YoridoriFragment, 10)
            // When there is no valid sale data the block is skipped and nothing is posted.
            MMTMgr.validMMTs?.run {
                val mmts = homeDeliveryMmtsList
                    .filter { it.areasList.contains(UserAddrProvider.selectedAreaCode) && it.isHomeDeliveryValidNow() }
                    .toSet().run {
                        // toSet drops duplicates first; the pair then holds multi-product sets
                        // first and single-product sets second, and sets with a count below 1 land
                        // in neither list and are dropped. For sets A(3), B(1) and C(1), first is
                        // [A] and second is [B, C], so [B, C, A] is posted.
                        filter { it.productsCount > 1 } to filter { it.productsCount == 1 }
                    }
                // Single-product sets come first, followed by the multi-product ones
                viewModel.items.postValue(mmts.second + mmts.first)
            }
        }
    }

    override fun initViews() {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again with each new view.
        viewModel.items.observe(viewLifecycleOwner, FunctionObserverAdapter(SearchCallbackLambda(this, 4)))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including each return to this screen, not only on first display.
        AnalyticsLogger.logScreenView("よりどりセール", "yoridori")
    }
}
