/*
 * Shows the chosen filter category as one tappable row and hands each tap to the onClick callback.
 * The view holder carries the adapter and the view model, so the bind reads both through it.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.filter.FilterViewModel

class CategoryAdapter(val viewModel: FilterViewModel, val onClick: () -> Unit) :
    BaseListAdapter() {
    /**
     * Requires the category text and the extraPadding view; if either is missing, the exception
     * names the first one not found. Only the category text goes into the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_category, parent, false)
        var missingId = R.id.category
        val category = ViewBindings.findChildViewById<TextView>(view, R.id.category)
        if (category != null) {
            missingId = R.id.extraPadding
            if (ViewBindings.findChildViewById<View>(view, R.id.extraPadding) != null) {
                return CategoryViewHolder(
                    this,
                    LinearTextBinding(view as LinearLayout, category, 1),
                    viewModel
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        holder as CategoryViewHolder
        // Only a null item stops the bind; the list's contents are never read.
        item as List<*>? ?: return
        with(holder.binding) {
            // Falls back to the all_categories string when the view model has no category or the
            // category's name is null.
            valueText.text = holder.viewModel.category?.name
                ?: getResourceString(R.string.all_categories)
            valueText.setOnClickCallback { holder.adapter.onClick() }
        }
    }
}
