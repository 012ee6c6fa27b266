/*
 * Holds a coupon-row binding and gives its root view to RecyclerView.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

class CouponViewHolder(internal val binding: ConstraintTextBinding) :
    RecyclerView.ViewHolder(binding.root)
