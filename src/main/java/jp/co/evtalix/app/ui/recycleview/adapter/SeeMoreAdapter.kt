/*
 * Shows each string as a single see-more text row. The inflated layout's root is itself the
 * TextView, which is wrapped in a SingleTextBinding, and binding writes the string into it.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding
import jp.co.evtalix.app.R

class SeeMoreAdapter : TypedListAdapter<String, RecyclerView.ViewHolder>() {

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: String?
    ) {
        // A null item leaves the recycled row's previous text in place.
        item?.also {
            (holder as SeeMoreViewHolder).binding.rootView.text = item
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        // Inflate and return the view holder.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_home_see_more,
            parent,
            false
        ) ?: throw NullPointerException("rootView")
        return SeeMoreViewHolder(SingleTextBinding(itemView as TextView, 0))
    }
}
