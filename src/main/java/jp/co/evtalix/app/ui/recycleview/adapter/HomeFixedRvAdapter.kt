/*
 * Shows each map of shortcut entries as a nested two-column grid inside one row. onBindItem sets
 * up the row's RecyclerView with a grid layout, a spacing decoration and a new HomeFixedAdapter
 * filled with the map's entries. A click on any cell calls handler with that cell's key. handler
 * is read when a row is bound, so rows bound earlier keep calling the handler that was set at that
 * time.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressBinding
import app.callbacks.SwitchLambda
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx

class HomeFixedRvAdapter : TypedListAdapter<Map<Int, Int>, RecyclerView.ViewHolder>() {
    var handler: SwitchLambda? = null

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Map<Int, Int>?
    ) {
        item?.also {
            val handler = this.handler
            ((holder as HomeFixedRvViewHolder).binding.rootView as RecyclerView).apply {
                layoutManager = GridLayoutManager(context, 2)
                val homeFixedAdapter = HomeFixedAdapter()
                // The count check adds the spacing decoration only once per view, so binding a
                // recycled view again does not stack extra gaps.
                if (itemDecorationCount < 1) addItemDecoration(
                    GridSpacingDecoration(
                        0,
                        8.dpToPx().toInt()
                    )
                )
                // Every cell calls the same handler with the clicked cell's key (its title string id).
                homeFixedAdapter.bindEvent(BaseListAdapter.OnItemClickListener { adapter, _, position ->
                    handler?.invoke((adapter.items[position] as Map.Entry<*, *>).key)
                })
                // Entries are copied to a list in the map's iteration order, which sets the order
                // of the cells.
                homeFixedAdapter.submitList(it.entries.toList())
                adapter = homeFixedAdapter
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        // Inflate and create the view holder.
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_home_fixed_rv, parent, false)
                ?: throw NullPointerException("rootView")
        return HomeFixedRvViewHolder(ProgressBinding(itemView as RecyclerView))
    }
}
