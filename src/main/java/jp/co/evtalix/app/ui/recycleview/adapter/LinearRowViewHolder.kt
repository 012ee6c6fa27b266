/*
 * Holds a DeliveryFilterBinding; its root must be a LinearLayout or the cast throws.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class LinearRowViewHolder(val binding: DeliveryFilterBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)
