/*
 * Inflates the home announcement row and shows each HomeScreenAnnouncement's title in it.
 * onCreateViewHolder wraps the inflated LinearLayout and its title TextView in a
 * LinearTextBinding, which AnnouncementViewHolder2 keeps. onBindViewHolder later writes into that
 * binding's valueText.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.rc.HomeScreenAnnouncement

class AnnouncementAdapter2 : BaseListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_announcement, parent, false)
        // Throws while the holder is being created, naming the missing id's resource, so a layout
        // without the title view fails before any bind.
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
            )
        val binding = LinearTextBinding(view as LinearLayout, title, 2)
        return AnnouncementViewHolder2(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, `object`: Any?) {
        (holder as AnnouncementViewHolder2).apply {
            (`object` as HomeScreenAnnouncement?)?.let {
                // A null item skips this, so a reused holder keeps the title it showed before.
                this.binding.valueText.text = it.title
            }
        }
    }
}
