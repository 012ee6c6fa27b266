/*
 * Shows each coupon as one row holding its name. onCreateViewHolder inflates the coupon row
 * layout, checks for couponName and then dottedLine, and wraps the root and couponName in a
 * ListItemViewHolder. onBindItem then writes the coupon's name into that binding's textView.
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
import jp.co.evtalix.app.model.proto.Coup

class CouponAdapter() : TypedListAdapter<Coup.Coupon, RecyclerView.ViewHolder>() {
    /**
     * A null item leaves the row's text as it was, which on a recycled holder is the previous
     * coupon's name.
     */
    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: Coup.Coupon?) {
        (holder as ListItemViewHolder).binding.apply {
            item?.apply {
                textView.text = name
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_product_coupon, parent, false)
        // missingId tracks the first view not yet found, so the exception names couponName if it
        // is absent and dottedLine otherwise.
        var missingId = R.id.couponName
        val couponName = ViewBindings.findChildViewById<TextView>(itemView, R.id.couponName)
        if (couponName != null) {
            missingId = R.id.dottedLine
            if (ViewBindings.findChildViewById<View>(itemView, R.id.dottedLine) != null) {
                val layout = itemView as ConstraintLayout
                return ListItemViewHolder(ConstraintTextBinding(layout, couponName, 1))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
