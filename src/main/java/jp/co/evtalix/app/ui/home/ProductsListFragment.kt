/*
 * Shows a product list whose source depends on navArgs.type: type 3 loads recently bought products
 * through viewModel and observes its result, while every other type takes products for
 * navArgs.codes from CategoryProvider once, when the binding is created. Both paths fill the same
 * count and content adapters, which MergedAdapter joins with an optional footer into the
 * RecyclerView's adapter. Each submitted list also triggers a favorites reload through
 * favoriteViewModel, and a successful login reloads favorites and, for type 3, purchases. onResume
 * logs a screen view chosen by type.
 */
package jp.co.evtalix.app.ui.home

import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.LayoutRecentBuyEmptyBinding
import app.ui.binding.FragmentProductsListBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel as MainViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCountTitleAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductsListFragment : BaseBindingFragment<FragmentProductsListBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProductsListBinding
        get() = FragmentProductsListBinding::inflate

    val navArgs: ProductsListFragmentArgs by navArgs()
    private val viewModel: HomeViewModel by viewModels()
    val favoriteViewModel: FavoriteViewModel by viewModels()
    val sharedViewModel: MainViewModel by activityViewModels()

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being created, as the Activity Result API requires; only RESULT_OK refreshes anything, and a
     * cancelled login changes nothing.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {

                if (navArgs.type == 3) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadRecentlyBoughtProducts()
                    }
                }
                favoriteViewModel.ensureFavoritesLoaded()
            }
        }

    override fun initViews() {
        // Only type 3 observes viewModel.result; the observer is tied to the view lifecycle, so it
        // stops once the view is destroyed and each new result replaces the count, the list and
        // the favorites.
        if (navArgs.type == 3) {
            viewModel.result.observe(
                viewLifecycleOwner,
                Observer { products ->
                    countAdapter.submitList(listOf(products.size))
                    contentAdapter.submitList(products)
                    updateProducts(products)
                }
            )
        }

        favoriteViewModel.favoriteState.observe(
            viewLifecycleOwner,
            Observer {
                ProductsListLambda(this, 4)(it)
            }
        )
    }

    override fun onBindingCreated(view: View, binding: FragmentProductsListBinding) {
        // helper starts with only contentAdapter; the footer and the count header are attached
        // further down.
        helper = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)

        if (navArgs.type == 3) {
            // 購入履歴を取得
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadRecentlyBoughtProducts()
            }

            val emptyStateBinding =
                LayoutRecentBuyEmptyBinding.inflate(layoutInflater, null, false)
            // The empty-state layout's search button sends the user to the search screen instead
            // of leaving a blank list.
            emptyStateBinding.searchProducts.setOnClickCallback {
                findNavController().navigate(
                    ProductsListFragmentDirections.actionProductsListFragmentToSearchFragment()
                )
            }

            contentAdapter.setEmptyView(emptyStateBinding.root)
        } else {
            helper.addAdapter(headerAdapter)

            var productData = CategoryProvider
                .getAvailableProducts(
                    productCodes = navArgs.codes
                        .toList()
                )
            // New products (1) and growth rate ranking (2) drop out-of-stock items before the cap
            // is applied, so the ranking counts only in-stock products.
            if (navArgs.type == 2 || navArgs.type == 1) {
                productData =
                    productData.filter { p: Any? -> !(p as Cat.Product).isOutOfStock() }
            }

            // 伸び率ランキングの場合は上限数を設定
            val maxCount = when (navArgs.type) {
                2 -> 20
                else -> productData.size
            }

            // Type 2 with 35 in-stock products gives maxCount 20 and keeps items 0 to 19, and with
            // 12 products min(20, 12) keeps all 12. Other types set maxCount to the size, so
            // nothing is cut.
            productData = productData.subList(
                0, kotlin.math.min(
                    maxCount, productData.size
                )
            )

            // The footer stays only when the filtered list has products. For an empty list it is
            // taken off the merged adapter.
            if (productData.isEmpty()) {
                helper.removeAdapter(headerAdapter)
            } else {
                helper.addAdapter(headerAdapter)
            }
            // The count adapter gets a one-element list with the product total, for example [12].
            countAdapter.submitList(listOf(productData.size))
            contentAdapter.submitList(productData)
            updateProducts(productData)
        }

        // Types other than 1, 2 and 3 get an empty title.
        binding.titleBar.title =
            when (navArgs.type) {
                1 -> getResourceString(R.string.new_products)
                3 -> getResourceString(R.string.order_history)
                2 -> getResourceString(
                    R.string.growth_rate_ranking
                )

                else -> ""
            }

        helper.addHeaderAdapter(countAdapter)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = helper.adapter
        }
    }

    val headerAdapter: FooterAdapter by lazy { FooterAdapter() }
    val contentAdapter: ProductAdapter by lazy { ProductsListDeferred(this, 1)() as ProductAdapter }
    val countAdapter: ProductCountTitleAdapter by lazy { ProductCountTitleAdapter() }

    lateinit var helper: MergedAdapter

    /**
     * Runs on the view's lifecycle scope, so the reload is cancelled if the view goes away. It
     * reads viewLifecycleOwner and must only be called while the view exists.
     */
    fun updateProducts(productData: List<Any>) {
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.ensureFavoritesLoaded(true)
        }
    }

    /**
     * "mypage" only for order history opened from the user's page. Every other case reports "top".
     */
    val screenName get() =
        if (navArgs.type == 3 && navArgs.isFromMine) "mypage" else "top"

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so each return logs a
        // new screen view. Only type 3 uses screenName, while types 1 and 2 always report "top".
        when (navArgs.type) {
            3 -> AnalyticsLogger.logScreenView(
                "再び購入", screenName
            )

            2 -> AnalyticsLogger.logScreenView(
                "伸び率ランキング", "top"
            )

            1 -> AnalyticsLogger.logScreenView(
                "新商品", "top"
            )

            else -> {}
        }

    }
}
