/*
 * Shows one past or in-progress order. The navigation arguments carry either a list order or an
 * ongoing order as serialized protobuf bytes, which are parsed into fields and then used to build
 * the date title and to pick the order code that is fetched on the IO dispatcher through
 * SplitOrderViewModel. Results from that view model's result stream go to OrderDetailUpdater once
 * the adapter exists, and the adapter's product, favourite and item-click hooks are wired back to
 * this fragment. Arguments must be parsed before updateTitle and fetchOrderDetail run, because
 * both read the parsed fields.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import app.ui.binding.FragmentHistoryOrderDetailBinding
import jp.co.evtalix.app.databinding.TitlebarSubtitleBinding
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.order.formatOrderDate
import jp.co.evtalix.app.model.order.isSingleOrder
import jp.co.evtalix.app.model.proto.Ord.GetHistoryListOrdersOutput
import jp.co.evtalix.app.model.proto.Ord.GetHistoryListOrdersOutput.ListOrder
import jp.co.evtalix.app.model.proto.Ord.GetHistoryOrderOutput.Order as HistoryOrder
import jp.co.evtalix.app.model.proto.Ord.GetOnGoingOrdersOutput
import jp.co.evtalix.app.model.proto.Ord.GetOnGoingOrdersOutput.Order as OnGoingOrder
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.mine.getHistoryOrder
import jp.co.evtalix.app.ui.mine.SplitOrderViewModel
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

class HistoryOrderDetailFragment : BaseBindingFragment<FragmentHistoryOrderDetailBinding>() {

    override val bindingInflater: BindingInflater<FragmentHistoryOrderDetailBinding> =
        HistoryOrderDetailBindingInflater

    /**
     * Scoped to this fragment; the adapter receives this same instance, so what it loads and what
     * the result observer sees come from one view model.
     */
    val viewModel: SplitOrderViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    var adapter: HistoryOrderDetailAdapter? = null
    /**
     * Filled from the navigation arguments; when it is present it takes precedence over
     * onGoingOrder for the order code and over historyOrder for the title date.
     */
    var listOrder: ListOrder? = null
    private var onGoingOrder: OnGoingOrder? = null
    /**
     * Read by updateTitle only when listOrder is null, as the fallback source of the order date.
     */
    var historyOrder: HistoryOrder? = null

    private val navArgs: HistoryOrderDetailArgs by navArgs()

    override fun initViews() {
        // Observation is tied to this fragment's view, and results are ignored until the
        // adapter exists.
        getOrderViewModel().result.observe(viewLifecycleOwner) {
            adapter?.let { adapter ->
                OrderDetailUpdater(this, 0).invoke(it)
            }
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentHistoryOrderDetailBinding) {
        // Arguments
        with(navArgs) {
            // Each argument is optional: an absent one leaves the matching field null, and
            // parseFrom throws if the bytes are not a valid message.
            listOrder?.let {
                this@HistoryOrderDetailFragment.listOrder =
                    GetHistoryListOrdersOutput.ListOrder.parseFrom(it)
            }
            onGoingOrder?.let {
                this@HistoryOrderDetailFragment.onGoingOrder =
                    GetOnGoingOrdersOutput.Order.parseFrom(it)
            }
        }


        // Called after parsing so that listOrder's date is already available for the title.
        updateTitle()

        // Recycler view
        binding.subOrderRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = HistoryOrderDetailAdapter(
                childFragmentManager,
                getOrderViewModel()
            ).also {
                // A product tap logs the selection and opens its detail (OrderDetailUpdater 1).
                it.productClickListener = OrderDetailUpdater(this@HistoryOrderDetailFragment, 1)
                // The star toggles at once; the row is refreshed once this screen is resumed.
                it.favoriteToggleListener = { product, listAdapter, position ->
                    favoriteViewModel.toggleFavorite(product.code,
                        LifecycleBooleanAction(this@HistoryOrderDetailFragment, product, listAdapter, position, 5))
                }
            }.also { this@HistoryOrderDetailFragment.adapter = it }
        }

        // Fetching list order detail
        fetchOrderDetail()

        // Set after the adapter was created above, so the safe call reaches a non-null adapter
        // here.
        adapter?.itemClickHandler = CancelOrderReference(this)
    }

    private fun getOrderViewModel(): SplitOrderViewModel {
        return viewModel
    }

    // Fetch the order detail
    fun fetchOrderDetail() {
        getOrderViewModel().run {
            // For a single list order the code comes from singleOrder, and for a split one it
            // comes from splitOrder. With no list order the ongoing order's code is used, and with
            // neither the fetch is still launched with an empty code.
            val orderCode = listOrder?.let {
                when {
                    it.isSingleOrder() -> it.singleOrder?.orderCode.orEmpty()
                    else -> it.splitOrder?.orderCode.orEmpty()
                }
            } ?: onGoingOrder?.orderCode.orEmpty()
            // Launched in the view model's scope, so the request is tied to the view model's
            // lifetime rather than to this fragment's view.
            viewModelScope.launch(Dispatchers.IO) { getHistoryOrder(orderCode) }
        }
    }

    // Order date title and subtitle
    fun updateTitle() = binding.titleBar.run {
        val currentListOrder = listOrder
        val currentHistoryOrder = historyOrder
        val orderDate = if (currentListOrder != null) {
            currentListOrder.formatOrderDate()
        } else if (currentHistoryOrder != null) {
            // createdAt holds seconds plus nanoseconds. For example, seconds 1700000000 and nanos
            // 250000000 give 1700000000000 + 250 = 1700000000250 ms, which is then formatted in
            // the app's default zone.
            val createdAt = currentHistoryOrder.createdAt
            DateTime(
                createdAt.seconds * 1000 + createdAt.nanos / 1000000,
                AppDateTimes.defaultZone()
            ).toString("yyyy/M/d", Locale.JAPAN)
        } else {
            null
        }
        // With no date source, orderDate is null and the title is only the resource string.
        title = orderDate.orEmpty() + getString(R.string.place_your_order)

        // Only the subtitle layout of the title bar has a subtitle view
        val subtitleBinding = binding
        if (subtitleBinding is TitlebarSubtitleBinding) {
            subtitleBinding.subtitle.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only when the screen is first shown.
        AnalyticsLogger.logScreenView("注文詳細", "order_history")
    }
}
