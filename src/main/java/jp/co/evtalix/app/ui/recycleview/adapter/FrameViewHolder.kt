/*
 * Wraps a binding whose root must be a FrameLayout, with an expanded flag that starts true.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class FrameViewHolder(
    val binding: DeliveryFilterBinding
) : RecyclerView.ViewHolder(binding.root as FrameLayout) {
    var expanded: Boolean = true
}
