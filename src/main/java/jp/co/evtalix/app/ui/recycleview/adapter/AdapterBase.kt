package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Footer of a paged list: always one row, bound again with the current LoadState whenever
 * setLoadState changes it.
 */
abstract class AdapterBase<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var state: LoadState = IdleEvent

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    // An equal state leaves the row as it is.
    fun setLoadState(loadState: LoadState) {
        if (state == loadState) return
        state = loadState
        notifyItemChanged(0)
    }

    final override fun getItemCount(): Int = 1

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent, state)

    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, state)
    }
}
