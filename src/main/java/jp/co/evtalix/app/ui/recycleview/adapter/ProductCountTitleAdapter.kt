/*
 * Shows a product count as a title row. onCreateViewHolder inflates item_product_list_title,
 * requires the product_count, product_count_unit and title views, and keeps product_count in the
 * ConstraintTextBinding, which onBindViewHolder fills from the Int item.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import java.text.NumberFormat
import java.util.Locale

import jp.co.evtalix.app.R
import app.ui.binding.ConstraintTextBinding

class ProductCountTitleAdapter : BaseListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int, context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_list_title, parent, false)
        // missingId follows the lookup in progress, so the exception names the first absent view;
        // the root must be a ConstraintLayout.
        var missingId = R.id.product_count
        val productCount = ViewBindings.findChildViewById<TextView>(view, R.id.product_count)
        if (productCount != null) {
            missingId = R.id.product_count_unit
            if (ViewBindings.findChildViewById<TextView>(view, R.id.product_count_unit) != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                    val binding = ConstraintTextBinding(view as ConstraintLayout, productCount, 2)
                    return ItemViewHolder(binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        (holder as ItemViewHolder)
        (item as Int?)?.let {
            holder.binding.textView.text = NumberFormat.getInstance(
                Locale.JAPAN
            ).format(it) ?: ""
        }
    }
}
