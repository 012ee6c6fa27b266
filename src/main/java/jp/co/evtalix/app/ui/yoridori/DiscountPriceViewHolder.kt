/*
 * Holds a row's DiscountPriceBinding; its root must be a LinearLayout, else the cast throws.
 */
package jp.co.evtalix.app.ui.yoridori

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DiscountPriceBinding

class DiscountPriceViewHolder(val binding: DiscountPriceBinding) :
        RecyclerView.ViewHolder(binding.rootView as LinearLayout)
