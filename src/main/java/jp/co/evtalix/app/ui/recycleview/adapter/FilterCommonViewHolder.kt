/*
 * Carries the card binding together with the settings, fragment and view model that
 * FilterCommonAdapter's bind reads from the holder. @JvmField exposes the listener as a plain
 * field.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardLayoutBinding
import jp.co.evtalix.app.ui.filter.FilterFragment
import jp.co.evtalix.app.ui.filter.FilterViewModel

class FilterCommonViewHolder(
    val binding: CardLayoutBinding,
    val hideLimitedTime: Boolean,
    @JvmField val filterChangeListener: FilterFragment,
    val viewModel: FilterViewModel,
) :
    RecyclerView.ViewHolder(binding.rootLayout)
