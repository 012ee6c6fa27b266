/*
 * Lists noshi categories and puts a check mark on the row at selectedPosition. It shows the top
 * and bottom spacer views only on the first and last pair of positions. Views come from
 * item_noshi_category, wrapped in a DeliveryFilterBinding inside a LinearItemViewHolder.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Nos

class NoshiCategoryAdapter : BaseListAdapter() {
    /**
     * Compared with the adapter position at bind time. Changing it does not redraw rows by itself,
     * so rows show the new choice only when they are rebound.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val linearItemViewHolder = holder as LinearItemViewHolder
        val item = item as Nos.Noshi?

        val binding = linearItemViewHolder.binding

        // Positions are taken two at a time: 0 and 1 are pair 0, 2 and 3 are pair 1, and so on.
        val pos = position / 2

        if (pos == 0) {
            binding.marginTop.visibility = View.VISIBLE
        } else {
            binding.marginTop.visibility = View.GONE
        }

        // Index of the last pair. With itemCount 6, (6-1)/2 is 2, so positions 4 and 5 get the
        // bottom spacer; with itemCount 5, only position 4 does.
        if (pos == (itemCount -1)/2) {
            binding.marginBottom.visibility = View.VISIBLE
        } else {
            binding.marginBottom.visibility = View.GONE
        }

        (binding.name as TextView).text = item?.name
        val checkbox = binding.checkbox as ImageView
        if (position == selectedPosition) {
            checkbox.isSelected = true
        } else {
            checkbox.isSelected = false
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
            context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_noshi_category, parent, false)
        // id tracks the lookup in progress so that the exception names the missing child. The root
        // must be a LinearLayout.
        var id = R.id.checkbox
        val checkbox = ViewBindings.findChildViewById<ImageView>(view, R.id.checkbox)
        if (checkbox != null) {
            id = R.id.marginBottom
            val marginBottom = ViewBindings.findChildViewById<View>(view, R.id.marginBottom)
            if (marginBottom != null) {
                id = R.id.marginTop
                val marginTop = ViewBindings.findChildViewById<View>(view, R.id.marginTop)
                if (marginTop != null) {
                    id = R.id.name
                    val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                    if (name != null) {
                        val binding = DeliveryFilterBinding(
                                view as LinearLayout, checkbox, marginBottom, marginTop, name, 4
                        )
                        return LinearItemViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
