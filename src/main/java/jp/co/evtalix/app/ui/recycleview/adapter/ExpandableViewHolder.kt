/*
 * Tracks an expanded flag for a row and applies it by showing or hiding the secondView list and
 * rotating the totalAmount image by 180 degrees.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class ExpandableViewHolder(
    val binding: DeliveryFilterBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {
    /**
     * Starts collapsed. After setting it directly, call applyExpandedState so the views follow.
     */
    var expanded: Boolean = false

    fun applyExpandedState() {
        (binding.secondView as RecyclerView).visibility = if (expanded) View.VISIBLE else View.GONE
        (binding.totalAmount as ImageView).rotation = if (expanded) 180f else 0f
    }

    // A tap on the header flips between expanded and collapsed.
    fun onClickExpand() {
        expanded = !expanded
        applyExpandedState()
    }
}
