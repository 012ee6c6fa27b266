/*
 * Builds the header row of a category list: a product count above a horizontal strip of
 * categories. onCreateViewHolder checks the required child views in a fixed order and sets
 * missingId before each lookup, so the final throw names the first view that is absent.
 * onBindViewHolder gives each bound holder a new TopCategoryAdapter filled from a CategorySection.
 * It routes that adapter's clicks through a CartEventHandler built with this adapter and prints
 * productCount with Japanese digit grouping. productCount is read only at bind time, so a change
 * shows after the row rebinds.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.HeadCategoriesBinding
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.cart.CartEventHandler

class HeadCategoriesAdapter : BaseListAdapter() {
    var productCount: Int = 0
    var onItemClick: ((Any?) -> Any?)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        positionType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.head_categories, parent, false)
        // Holds the id being checked at each step; the throw at the end reports whichever lookup
        // failed.
        var missingId = R.id.product_count
        val countText = ViewBindings.findChildViewById<TextView>(view, R.id.product_count)
        if (countText != null) {
            missingId = R.id.product_count_unit
            if (ViewBindings.findChildViewById<TextView>(view, R.id.product_count_unit) != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    missingId = R.id.title
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                        val binding = HeadCategoriesBinding(view as ConstraintLayout, countText, recyclerView, 0)
                        return ContextViewHolder(binding, context)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        `object`: Any?
    ) {
        (holder as ContextViewHolder).apply {
            val section = `object` as CategorySection?
            val adapter = TopCategoryAdapter()
            binding.run {
                recyclerView.apply {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(this@HeadCategoriesAdapter.context, RecyclerView.HORIZONTAL, false)
                }
                adapter.onItemClickListener = CartEventHandler(this@HeadCategoriesAdapter, 12)
                adapter.submitList(section?.categories)
                // NumberFormat for Locale.JAPAN groups digits, so a productCount of 12345 prints
                // as "12,345".
                val formatted: String? = NumberFormat.getInstance(Locale.JAPAN).format(productCount)
                label.text = formatted ?: ""
            }
        }
        
    }
}
