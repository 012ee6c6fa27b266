/*
 * Renders one category-group row, a title above a horizontal inner list, inside an outer
 * RecyclerView. onCreateViewHolder inflates the row, checks that its recyclerView and title
 * children exist, and wraps them in a DiscountPriceBinding held by a LinearViewHolder.
 * onBindViewHolder treats the item as a list and gives it to a new HomeCategoryAdapter. Clicks in
 * the inner list reach listener through a CartEventHandler built with code 13.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DiscountPriceBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.home.MainMenuCallback

class CategoryGroupAdapter : BaseListAdapter() {

    /**
     * The listener is read when a row is bound and captured for that row, so setting it later does
     * not reach rows that are already bound.
     */
    var listener: MainMenuCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        inflater: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(inflater).inflate(R.layout.item_home_category_group, parent, false)
        // id of the first required child that could not be found
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                return DiscountPriceBinding(view as LinearLayout, recyclerView, title, 3)
                    .let { LinearViewHolder(it) }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item leaves the holder untouched, so a recycled row keeps its earlier title and
        // inner list.
        val viewHolder = holder as LinearViewHolder
        (item as List<*>?)?.let { group ->
            val func = listener

            viewHolder.binding.run {
                (title as TextView).text = title.context.getString(R.string.category)
                (recyclerView as RecyclerView).apply {
                    context.let {
                        layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
                    }
                    // A new layout manager and inner adapter are set on every bind, so the inner
                    // scroll position is not kept when the row is bound again.
                    adapter = HomeCategoryAdapter().also { adapter ->
                        AdapterClickBinder.bindClick(adapter, CartEventHandler(func, 13))
                        adapter.submitList(group)
                    }
                }
            }
        }
    }
}
