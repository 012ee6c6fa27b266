/*
 * Binds the sort selector row of a filter list. onCreateViewHolder requires inputLayout and title,
 * then creates a SortViewHolder that carries the delegate's viewModel and sortListener.
 * onBindViewHolder reads the holder's own viewModel, sets the shown sort label and configures the
 * InputLayout's selection state.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getSortLabel
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.filter.FilterViewModel
import jp.co.evtalix.app.ui.filter.SortChangeFunction
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.InputLayoutState
import app.ui.binding.EmptyViewBinding

class SortFilterDelegate(
    val viewModel: FilterViewModel,
    val sortListener: SortChangeFunction
) : BaseListAdapter() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val viewHolder = holder as SortViewHolder
        val sortViewModel = viewHolder.viewModel
        val sortOptions = sortViewModel.sortOptions
        // The label and the current selection both fall back to SORT_UNSPECIFIED when no sort is
        // set.
        val binding = viewHolder.binding

        (binding.inputLayout as InputLayout).text =
            (sortViewModel.searchInput.sort ?: Cat.SearchInput.Sort.SORT_UNSPECIFIED).getSortLabel()
        val inputLayout = binding.inputLayout as InputLayout
        // The InputLayoutState is created once per InputLayout and reused when the view is bound
        // again.
        if (inputLayout.builder == null) {
            inputLayout.builder = InputLayoutState(Cat.SearchInput.Sort::class.java)
        }
        val builder = inputLayout.builder
        // Every bind overwrites the options, the current selection, the selection handler and the
        // label provider, so a recycled row takes this bind's values. validateConfig runs after
        // all of them are set.
        if (builder != null) {
            builder.selections = sortOptions
            builder.currentSelection = sortViewModel.searchInput.sort ?: Cat.SearchInput.Sort.SORT_UNSPECIFIED
            builder.onSelected = ActionHandler(binding, 10, builder, viewHolder)
            builder.labelProvider = MultiActionFunction(3)
            builder.validateConfig()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_sort, parent, false)
        var missingId = R.id.inputLayout
        val inputLayout = ViewBindings.findChildViewById<InputLayout>(view, R.id.inputLayout)
        if (inputLayout != null) {
            missingId = R.id.title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                // title is only checked for presence; the binding keeps the root and inputLayout.
                val binding = EmptyViewBinding(view as LinearLayout, inputLayout, 2)
                return SortViewHolder(binding, sortListener, viewModel)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
