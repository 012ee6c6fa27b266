/*
 * Binds the shared filter card: limited-time and new-product toggles, lower and upper price
 * fields, and a single-item / full-box choice. Each toggle tap clones the view model's
 * searchInput, changes one field, assigns the copy back, updates the view's selected state and
 * then notifies the FilterFragment. Price edits go only to the fragment; this adapter does not
 * write them into the view model. Each bind reads the current view model values, so a rebind shows
 * what the last taps stored.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardLayoutBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Cat.SearchInput.PriceCaseLooseType
import jp.co.evtalix.app.ui.filter.FilterFragment
import jp.co.evtalix.app.ui.filter.FilterViewModel
import jp.co.evtalix.app.ui.view.PriceDecoratedEditText

/**
 * hideLimitedTime only hides the limited-time chip; its selected state and click handling are
 * still bound.
 */
class FilterCommonAdapter(
    val viewModel: FilterViewModel,
    val hideLimitedTime: Boolean,
    val filterChangeListener: FilterFragment
) :
    BaseListAdapter() {

    /**
     * Checks each required view in order, moving missingId ahead of each lookup so that a failure
     * names the first absent id. The dash view must exist but is not passed to the binding. Both
     * price fields are looked up as PriceDecoratedEditText.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_common_filter, parent, false)
        var missingId = R.id.dash
        if (ViewBindings.findChildViewById<View>(view, R.id.dash) != null) {
            missingId = R.id.fullBox
            val fullBox = ViewBindings.findChildViewById<TextView>(view, R.id.fullBox)
            if (fullBox != null) {
                missingId = R.id.limitedTimeOffer
                val limitedTimeOffer = ViewBindings.findChildViewById<TextView>(view, R.id.limitedTimeOffer)
                if (limitedTimeOffer != null) {
                    missingId = R.id.newProducts
                    val newProducts = ViewBindings.findChildViewById<TextView>(view, R.id.newProducts)
                    if (newProducts != null) {
                        missingId = R.id.priceLowerBound
                        val priceLowerBound =
                            ViewBindings.findChildViewById<PriceDecoratedEditText>(view, R.id.priceLowerBound)
                        if (priceLowerBound != null) {
                            missingId = R.id.priceUpperBound
                            val priceUpperBound =
                                ViewBindings.findChildViewById<PriceDecoratedEditText>(view, R.id.priceUpperBound)
                            if (priceUpperBound != null) {
                                missingId = R.id.singleItem
                                val singleItem = ViewBindings.findChildViewById<TextView>(view, R.id.singleItem)
                                if (singleItem != null) {
                                    return FilterCommonViewHolder(
                                        CardLayoutBinding(
                                            view as LinearLayout,
                                            fullBox,
                                            limitedTimeOffer,
                                            newProducts,
                                            priceLowerBound,
                                            priceUpperBound,
                                            singleItem
                                        ),
                                        hideLimitedTime,
                                        filterChangeListener,
                                        viewModel,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Every bind sets new click listeners, replacing those from the item this holder showed
     * before. Each handler reads searchInput from the view model at the moment of the tap.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        holder as FilterCommonViewHolder
        with(holder.binding) {
            // Variant 2 of the card binding holds the chips and the two price fields.
            val limitedTimeOffer = separatorView
            val newProducts = footerView
            // These casts throw if iconView or contentView is not a PriceDecoratedEditText;
            // onCreateViewHolder passes price fields found with that type.
            val priceLowerBound = iconView as PriceDecoratedEditText
            val priceUpperBound = contentView as PriceDecoratedEditText
            val singleItem = actionView
            val fullBox = titleText
            limitedTimeOffer.isVisible = !holder.hideLimitedTime
            with(holder.viewModel) {
                limitedTimeOffer.isSelected = searchInput.isDiscounted
                newProducts.isSelected = searchInput.isNew
                // The new flag is the inverse of the chip's current selection: an unselected chip
                // writes isDiscounted = true and then shows as selected. searchInput is copied,
                // changed and assigned back whole rather than edited in place.
                limitedTimeOffer.setOnClickListener {
                    searchInput = searchInput.clone().apply {
                        isDiscounted = !limitedTimeOffer.isSelected
                    }
                    limitedTimeOffer.isSelected = searchInput.isDiscounted
                    holder.filterChangeListener.onSelectLimitTime()
                }
                // Same pattern for isNew, followed by onSelectNewProduct.
                newProducts.setOnClickListener {
                    searchInput = searchInput.clone().apply {
                        isNew = !newProducts.isSelected
                    }
                    newProducts.isSelected = searchInput.isNew
                    holder.filterChangeListener.onSelectNewProduct()
                }
                // Prices are read from rangeBuilder. Edits go only to onPriceChange, whose first
                // argument is true for the lower bound and false for the upper.
                priceLowerBound.setPrice(rangeBuilder.start)
                priceUpperBound.setPrice(rangeBuilder.end)
                priceLowerBound.setInputDoneListener {
                    holder.filterChangeListener.onPriceChange(true, it)
                }
                priceUpperBound.setInputDoneListener {
                    holder.filterChangeListener.onPriceChange(false, it)
                }
                // Any type other than LOOSE or CASE, such as UNSPECIFIED, leaves both choices
                // unselected.
                val isSingleItem =
                    searchInput.priceCaseLooseType == PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE
                singleItem.isSelected = isSingleItem
                val isFullBox =
                    searchInput.priceCaseLooseType == PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_CASE
                fullBox.isSelected = isFullBox
                // Single item and full box act as exclusive toggles over one field. Tapping an
                // unselected single item sets LOOSE and clears full box; tapping it again sets
                // UNSPECIFIED. Starting from CASE, one tap on single item gives LOOSE with full
                // box deselected.
                singleItem.setOnClickListener {
                    val value = if (!singleItem.isSelected) {
                        PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE
                    } else {
                        PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_UNSPECIFIED
                    }
                    singleItem.isSelected = !singleItem.isSelected
                    fullBox.isSelected = false
                    searchInput = searchInput.clone().apply {
                        priceCaseLooseType = value
                    }
                    holder.filterChangeListener.onAnyFilterChange()
                }
                // Mirror of the single-item handler, with CASE in place of LOOSE.
                fullBox.setOnClickListener {
                    val value = if (!fullBox.isSelected) {
                        PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_CASE
                    } else {
                        PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_UNSPECIFIED
                    }
                    fullBox.isSelected = !fullBox.isSelected
                    singleItem.isSelected = false
                    searchInput = searchInput.clone().apply {
                        priceCaseLooseType = value
                    }
                    holder.filterChangeListener.onAnyFilterChange()
                }
            }
        }
    }
}
