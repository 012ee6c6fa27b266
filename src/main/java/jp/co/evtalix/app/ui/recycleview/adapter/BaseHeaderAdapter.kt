package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for a single row, such as a header, footer or divider placed in a MergedAdapter. The
 * row is always shown; item is what the row binds and may stay null. As a BaseListAdapter it
 * takes row and child-view click listeners; the position passed to them is always 0.
 */
abstract class BaseHeaderAdapter : BaseListAdapter() {

    // Setting it rebinds the row.
    var item: Any? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?)

    /**
     * Clicks on the row's child view with this id go to listener. Add it before the row is shown.
     */
    fun addChildClickListener(id: Int, listener: OnItemClickListener) = addOnItemChildClickListener(id, listener)

    final override fun getItemCount(items: List<*>): Int = 1

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        onBindViewHolder(holder, this.item)
    }
}
