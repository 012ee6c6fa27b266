/*
 * Shows each search filter option as one selectable text item. Every position uses the
 * item_filter_category_item layout, whose root is the TextView itself, so the binding gets that
 * one view in both slots. On bind, containsItem sets the selected state, and the label is built
 * from the option's range or single value. searchField and valueUnit are fixed in the constructor,
 * so one adapter serves one field.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextPairBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Cat

/**
 * containsItem returns true when an option is already chosen, which drives isSelected on bind.
 */
class FilterCategoryAdapter(
    val containsItem: (Cat.SearchFilterOption) -> Boolean,
    val valueUnit: String,
    val searchField: Cat.SearchField
    ) : BaseListAdapter() {
    override fun getItemViewType(position: Int, list: List<*>): Int {
        return R.layout.item_filter_category_item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        positionType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        // Inflated with a null parent, so the layout_* attributes on the root are not applied
        // here.
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_category_item, null, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the layout's root to be a TextView.
        val textView = view as TextView
        val binding = TextPairBinding(textView, textView, 1)
        return OtherViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        `object`: Any?,
    ) {
        val filterHolder = holder as OtherViewHolder
        (`object` as Cat.SearchFilterOption?)?.also { filterOption ->
            val contains = containsItem(filterOption)
            val searchField = this.searchField
            val valueUnit = this.valueUnit
            filterHolder.binding.apply {
                titleText.isSelected = contains
                // Stays empty when the option has neither a range nor a single value.
                var text = ""
                // Field number 7 shows the bare value without range or unit
                if (searchField.number == 7) {
                    text = if (filterOption.hasRangeValue()) {
                        filterOption.rangeValue.start
                    } else if (filterOption.hasSingleValue()) {
                        filterOption.singleValue.value
                    } else ""
                } else {
                    // For a range of 1 to 5 with unit "%", this gives "1~5%"; field 7 would show
                    // just "1".
                    if (filterOption.hasRangeValue()) {
                        text = "${filterOption.rangeValue.start}~${filterOption.rangeValue.end}$valueUnit"
                    } else if (filterOption.hasSingleValue()) {
                        text = "${filterOption.singleValue.value}$valueUnit"
                    }
                }
                titleText.text = text
            }
        }
    }
}
