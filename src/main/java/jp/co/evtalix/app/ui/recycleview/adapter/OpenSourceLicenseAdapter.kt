/*
 * Binds open source license entries to rows that show each entry's name, and passes row clicks to
 * onLicenseClick with that row's entry, which may be null. Rows are inflated from item_open_source
 * and bound by hand. Both the line and tvTitle child views must exist, otherwise creation throws
 * an exception naming the first missing id.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.OpenSourceLicense

class OpenSourceLicenseAdapter(val onLicenseClick: (OpenSourceLicense?) -> Unit) : BaseListAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val h = holder as ItemViewHolder
        val d = data as OpenSourceLicense?
        h.binding.textView.text = d?.name
        h.itemView.setOnClickCallback { onLicenseClick(d) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_open_source, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.line
        // The checks run in order: missingId starts as line and moves to tvTitle only once line is
        // found, so the message names whichever required view was absent first.
        if (ViewBindings.findChildViewById<View>(view, R.id.line) != null) {
            missingId = R.id.tvTitle
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            if (title != null) {
                return ItemViewHolder(ConstraintTextBinding(view as ConstraintLayout, title, 0))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
