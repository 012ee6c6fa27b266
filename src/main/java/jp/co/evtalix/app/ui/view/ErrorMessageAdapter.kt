/*
 * Builds and fills the rows of an error-message list. onCreateViewHolder inflates the error row
 * layout and checks that its icon and message children exist. It then wraps the row in a
 * LinearTextBinding held by an ErrorViewHolder. onBindViewHolder writes the item, a String or
 * null, into that binding's text view.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearTextBinding
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.R

class ErrorMessageAdapter : BaseListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_edit_error, parent, false)
        // 查找必需的子 View，缺失时报告对应的 ID
        var missingId = R.id.errorIcon
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.errorIcon) != null) {
            missingId = R.id.errorMessage
            val errorMessageView = ViewBindings.findChildViewById<TextView>(view, R.id.errorMessage)
            if (errorMessageView != null) {
                // The root is cast to LinearLayout, so the item_edit_error root must be a
                // LinearLayout or this throws ClassCastException. Only the message view goes into
                // the binding; the icon is checked for presence only.
                val binding = LinearTextBinding(view as LinearLayout, errorMessageView, 0)
                return ErrorViewHolder(binding)
            }
        }
        // Reached only when a lookup returned null. missingId is set just before each lookup, so
        // if errorIcon exists but errorMessage does not, the message names errorMessage.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: Any?
    ) {
        // data must be a String or null. A null message clears the recycled row's text.
        val holder = holder as ErrorViewHolder
        val errorMessage = data as String?
        if (errorMessage != null) {
            holder.binding.valueText.text = errorMessage
        } else {
            holder.binding.valueText.text = null
        }
    }
}
