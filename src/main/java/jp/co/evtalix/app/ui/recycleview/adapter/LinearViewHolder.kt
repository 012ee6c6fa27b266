/*
 * Holds a DiscountPriceBinding; its root must be a LinearLayout or the cast throws.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DiscountPriceBinding

class LinearViewHolder(val binding: DiscountPriceBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)
