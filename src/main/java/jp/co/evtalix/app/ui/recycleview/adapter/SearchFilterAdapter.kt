/*
 * Renders search filters as rows. onCreateViewHolder inflates item_filter_category_filter into a
 * PriceRowBinding and wraps it in a FilterViewHolder together with the view model, the fragment
 * and the shared view pool. onBindViewHolder configures the row for one Cat.SearchFilter. Capacity
 * filters get two range editors seeded from the view model's selectedRanges. Every other field
 * gets a two-column grid of options driven by a nested FilterCategoryAdapter. Selections are read
 * from FilterViewModel on each bind, so a row redraws from whatever the view model holds at bind
 * time.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PriceRowBinding
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.filter.FilterFragment
import jp.co.evtalix.app.ui.filter.FilterViewModel
import jp.co.evtalix.app.ui.view.PriceDecoratedEditText

class SearchFilterAdapter(
    val showDivider: Boolean,
    val viewModel: FilterViewModel,
    val filterChangeListener: FilterFragment,
    val viewPool: RecyclerView.RecycledViewPool
): BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_category_filter, parent, false)
        // Each lookup records its id so a missing view can be reported by name.
        var missingId = R.id.category
        val category = ViewBindings.findChildViewById<TextView>(view, R.id.category)
        if (category != null) {
            missingId = R.id.dash
            // dash must be present for the holder to be built, though only its existence is
            // checked.
            if (ViewBindings.findChildViewById<View>(view, R.id.dash) != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                if (divider != null) {
                    missingId = R.id.extraPadding
                    val extraPadding = ViewBindings.findChildViewById<View>(view, R.id.extraPadding)
                    if (extraPadding != null) {
                        missingId = R.id.input
                        val input = ViewBindings.findChildViewById<LinearLayout>(view, R.id.input)
                        if (input != null) {
                            missingId = R.id.lowerBound
                            val lowerBound = ViewBindings.findChildViewById<PriceDecoratedEditText>(view, R.id.lowerBound)
                            if (lowerBound != null) {
                                missingId = R.id.recyclerView
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                if (recyclerView != null) {
                                    missingId = R.id.upperBound
                                    val upperBound = ViewBindings.findChildViewById<PriceDecoratedEditText>(view, R.id.upperBound)
                                    if (upperBound != null) {
                                        // The root is cast to LinearLayout, so a layout with any
                                        // other root type throws ClassCastException.
                                        val binding = PriceRowBinding(
                                            view as LinearLayout,
                                            category,
                                            divider,
                                            extraPadding,
                                            input,
                                            lowerBound,
                                            recyclerView,
                                            upperBound
                                        )
                                        return FilterViewHolder(binding, filterChangeListener, viewPool, viewModel)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId names the first view that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        viewHolder as FilterViewHolder
        // A null item returns before any view is changed, so the row keeps its previous content.
        val filter = item as Cat.SearchFilter? ?: return
        filter.apply{
            // Only the first row uses showDivider, and it shows exactly one of the two views: true
            // shows iconView and false shows dividerView. Every later row shows iconView and hides
            // dividerView.
            if(position == 0){
                viewHolder.binding.iconView.visibility = if (showDivider) View.VISIBLE else View.GONE
                viewHolder.binding.dividerView.visibility = if (!showDivider) View.VISIBLE else View.GONE
            }else{
                viewHolder.binding.iconView.visibility = View.VISIBLE
                viewHolder.binding.dividerView.visibility = View.GONE
            }
            val field = this.field
            viewHolder.binding.labelText.text = name
            // Capacity is entered as a free range in the two editors instead of through the option
            // grid, which is hidden.
            if(field == Cat.SearchField.SEARCH_FIELD_CAPACITY){
                viewHolder.binding.accessoryView.visibility = View.VISIBLE
                (viewHolder.binding.listView as RecyclerView).visibility = View.GONE
                val metric = valueUnit
                (viewHolder.binding.trailingView as PriceDecoratedEditText).apply {
                    // Unit and price are set again on each bind so a recycled editor shows this
                    // filter's saved range. With no saved range, null is passed to setPrice.
                    this.setUnit(metric)
                    this.setPrice(
                        (viewHolder.viewModel.selectedRanges[field] as Cat.SearchInput.RangeValue?)
                            ?.start
                    )
                    // Index 0 tags the editor that shows the range start; the editor below uses 1
                    // for the range end.
                    this.setInputDoneListener(SearchFilterListener(viewHolder, filter, 0))
                }
                (viewHolder.binding.actionView as PriceDecoratedEditText).apply {
                    this.setUnit(metric)
                    this.setPrice(
                        (viewHolder.viewModel.selectedRanges[field] as Cat.SearchInput.RangeValue?)
                            ?.end
                    )
                    this.setInputDoneListener(SearchFilterListener(viewHolder, filter, 1))
                }
            }
            else{
                // Null when the view model has no saved selection for this field.
                val keys = viewHolder.viewModel.selectedOptions[field] as List<*>?
                viewHolder.binding.accessoryView.visibility = View.GONE
                (viewHolder.binding.listView as RecyclerView).apply {
                    this.visibility = View.VISIBLE
                    layoutManager =
                        GridLayoutManager((viewHolder.binding.rootView as LinearLayout).context, 2)
                    // ABV and hardness use RangeFilterPredicate with indexes 0 and 1. Every other
                    // field tests each option through a UiEventDispatcher built from the saved
                    // keys.
                    val predicate = if(field==Cat.SearchField.SEARCH_FIELD_ABV)
                        RangeFilterPredicate(viewHolder, 0)
                    else if (field == Cat.SearchField.SEARCH_FIELD_HARDNESS)
                        RangeFilterPredicate(viewHolder, 1)
                    else { option: Cat.SearchFilterOption -> UiEventDispatcher(keys, 21)(option) as Boolean }
                    // field!! throws NullPointerException for a filter without a field. A new
                    // adapter and a new GridLayoutManager are created on every bind.
                    val adapterL = FilterCategoryAdapter(predicate, valueUnit, field!!)
                    adapter = adapterL
                    // Sharing viewPool lets the nested grids in different rows reuse each other's
                    // option views.
                    setRecycledViewPool(viewHolder.viewPool)
                    // The holder's inner RecyclerView survives rebinds, so the decoration is added
                    // only once. Adding it on every bind would stack the spacing.
                    if(itemDecorationCount == 0){
                        val spacing = UiHelpers.toDimension(8, "<this>").toInt()
                        val horizontalMargin = UiHelpers.toDimension(8, "<this>").toInt()
                        addItemDecoration(GridSpacingDecoration(spacing, horizontalMargin), 0)
                    }
                    // The click action receives the filter, its field and the holder, along with
                    // the constant 5.
                    adapterL.clickListener(
                        FilterDecorAction(filter, 5, field, viewHolder)
                    )
                    adapterL.submitList(optionsList)
                }
            }
        }
    }

}
