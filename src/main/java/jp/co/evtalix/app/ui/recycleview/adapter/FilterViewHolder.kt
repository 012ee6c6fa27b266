/*
 * Carries a PriceRowBinding together with the filter fragment, the shared view pool and the view
 * model, so SearchFilterAdapter's bind step can reach all of them through the holder.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding
import jp.co.evtalix.app.ui.filter.FilterFragment
import jp.co.evtalix.app.ui.filter.FilterViewModel

class FilterViewHolder(
    val binding: PriceRowBinding,
    val filterChangeListener: FilterFragment,
    val viewPool: RecyclerView.RecycledViewPool,
    val viewModel: FilterViewModel): RecyclerView.ViewHolder(binding.root)
