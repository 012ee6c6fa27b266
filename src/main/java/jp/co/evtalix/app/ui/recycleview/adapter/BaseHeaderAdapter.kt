package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for a single row, such as a header, footer or divider placed in a MergedAdapter. The
 * row is always shown; item is what the row binds and may stay null.
 */
abstract class BaseHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Setting it rebinds the row.
    var item: Any? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?)

    final override fun getItemCount(): Int = 1

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent, viewType, parent.context)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, item)
    }
}
