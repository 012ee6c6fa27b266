/*
 * Fills a grid of fixed home-screen shortcuts, where each entry maps a string resource id (key) to
 * an image that Glide loads (value). onCreateViewHolder inflates the shortcut cell, requires image
 * and then title, and wraps them in a BoundViewHolder. onBindItem loads the value into checkMark
 * and sets textView to the key's string.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SelectionItemBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString

class HomeFixedAdapter : TypedListAdapter<Map.Entry<Int, Int>, RecyclerView.ViewHolder>() {

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Map.Entry<Int, Int>?
    ) {
        (holder as BoundViewHolder).binding.apply {
            // A null entry leaves the recycled cell showing whatever it last held.
            item?.also {
                com.bumptech.glide.Glide.with(checkMark).load(item.value)
                    .into(checkMark)
                textView.text = getResourceString(item.key)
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
            LayoutInflater.from(context).inflate(R.layout.item_home_fixed, parent, false)
        // missingId follows the lookup order, so the exception names image if it is absent and
        // title otherwise.
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(itemView, R.id.image)
        if (image != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.title)
            if (title != null) {
                val layout = itemView as LinearLayout
                return BoundViewHolder(SelectionItemBinding(layout, image, title, 1))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
