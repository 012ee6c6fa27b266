/*
 * Shows the order history list and can replace it with a single empty-state row. Each order row
 * shows the order date, item count and total amount. Each row also nests a SubOrderAdapter that
 * lists the order's one or more sub-orders. Clicking a row's accessory view or any sub-order
 * writes that order to the history view model's result. The empty row appears only while the empty
 * state is on, the list is empty and an empty view has been set.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.order.formatOrderDate
import jp.co.evtalix.app.model.order.getTotalItemQuantity
import jp.co.evtalix.app.model.order.isSingleOrder
import jp.co.evtalix.app.model.proto.Ord

class OrderHistoryAdapter (val fragment: OrderHistoryFragment): BaseListAdapter() {

    // Shown as the only row while the empty state is on and there are no orders.
    private var emptyView: View? = null
    /**
     * Set through setEmptyState and combined with the list contents in showsEmptyView.
     */
    private var emptyState = false

    override fun setEmptyView(view: View) {
        emptyView = view
    }

    /**
     * Turning the empty state on also drops the rows shown so far.
     */
    override fun setEmptyState(empty: Boolean) {
        emptyState = empty
        // Turning the empty state off only rebinds, because the rows may already be the current
        // list.
        if (empty) submitList(emptyList()) else notifyDataSetChanged()
    }

    override fun appendItems(list: List<Any?>) {
        // Builds a new list of old and new items, then submits it as a whole.
        submitList(items + list)
    }

    private fun showsEmptyView(list: List<*>) = emptyState && list.isEmpty() && emptyView != null

    /**
     * An empty list in the empty state reports one row, so the empty view gets a position to bind.
     */
    override fun getItemCount(items: List<*>): Int = if (showsEmptyView(items)) 1 else items.size

    override fun getItemViewType(position: Int, list: List<*>): Int =
        if (showsEmptyView(list)) VIEW_TYPE_EMPTY else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // The empty row only shows the view it was created with, so there is nothing to bind.
        if (holder is EmptyViewHolder) return
        val viewHolder = holder as OpenSourceViewHolder
        val betterItem = item as Ord.GetHistoryListOrdersOutput.ListOrder?
        val binding = viewHolder.binding
        binding.run {
            val value = buildString {
                // A null order appends "null", so the text then begins with "null".
                append(betterItem?.formatOrderDate() ?: null)
                append(' ').append(fragment.getString(R.string.place_your_order))
            }
            (actionView as TextView).text = value
            // A missing order counts as 0 products.
            val productCount = fragment.getString(R.string.x_products_in_cart, betterItem?.getTotalItemQuantity() ?: 0)
            (trailingView as TextView).text = productCount

            // A missing order shows as "null"
            labelText.text = when{
                betterItem == null -> null
                betterItem.isSingleOrder() -> {
                    val amount = betterItem.singleOrder?.totalAmount ?: 0
                    NumberFormat.getInstance(Locale.JAPAN).format(amount) ?: ""
                }
                else -> {
                    // A split order shows the sum of its parts. Parts of 1200 and 800 fold to
                    // 2000, which formats as "2,000" in the Japanese locale.
                    val amount = betterItem.splitOrder?.ordersList?.fold(0) { acc, order -> acc + order.totalAmount } ?: 0
                    NumberFormat.getInstance(Locale.JAPAN).format(amount) ?: ""
                }
            }.toString()

            // The icon is hidden only on the last row. INVISIBLE keeps its space, so the row
            // layout stays the same.
            iconView.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE

            accessoryView.setOnClickCallback {
                fragment.orderHistoryViewModel.result.value =  betterItem
            }
            // A single order becomes a one-item list. A split order uses its list of parts. A null
            // order or a missing list gives an empty list.
            val toCollection = betterItem?.run {
                when{
                    isSingleOrder()-> listOf(singleOrder)
                    else-> fun (){}.let { _ ->
                        val answer = splitOrder?.ordersList ?: ArrayList()
                        return@let answer
                    }
                }
            } ?: ArrayList()

            // The divider before the nested list is hidden when there are no sub-orders to show.
            dividerView.visibility = if (toCollection.isEmpty()) View.GONE else View.VISIBLE
            (listView as RecyclerView).run {
                // Each bind creates a new layout manager and SubOrderAdapter, so a recycled row
                // never keeps the previous order's sub-orders.
                layoutManager = LinearLayoutManager(context)
                adapter = SubOrderAdapter().also {
                    it.onItemClick = {
                        fragment.orderHistoryViewModel.result.value = betterItem
                    }
                    it.submitList(toCollection)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        // Only reachable after setEmptyView, because showsEmptyView requires emptyView to be set.
        if (viewType == VIEW_TYPE_EMPTY) return EmptyViewHolder(emptyView!!)
        val binding = PriceRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return  OpenSourceViewHolder(binding)
    }

    private class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Ordinary order rows use view type 0, so this value must stay different from 0.
         */
        private const val VIEW_TYPE_EMPTY = 1
    }
}
