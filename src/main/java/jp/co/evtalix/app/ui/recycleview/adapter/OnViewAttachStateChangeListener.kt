package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when one of an adapter's rows is attached to or detached from the window.
 */
interface OnViewAttachStateChangeListener {
    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder)

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder)
}
