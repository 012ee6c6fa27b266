package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * BaseListAdapter for subclasses that know their item type T and holder type VH. Every entry of
 * items must be a T (or null) and every holder created must be a VH, or binding throws
 * ClassCastException.
 */
abstract class TypedListAdapter<T, VH : RecyclerView.ViewHolder> : BaseListAdapter() {

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): VH

    abstract fun onBindItem(holder: VH, position: Int, item: T?)

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        onBindItem(holder as VH, position, item as T?)
    }
}
