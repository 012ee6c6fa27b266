package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for a row inflated from layoutRes into parent (not attached), for rows that look up
 * their child views by id instead of through a binding.
 */
class LayoutViewHolder(@LayoutRes layoutRes: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    // Throws when the row has no view with this id.
    fun <T : View> findView(@IdRes id: Int): T =
        checkNotNull(itemView.findViewById<T>(id)) {
            "Missing required view with ID: " + itemView.resources.getResourceName(id)
        }

    fun <T : View> getView(@IdRes id: Int): T = findView(id)
}
