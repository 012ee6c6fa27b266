/*
 * Supplies the single fixed row shown in place of cart contents. It inflates the empty-cart
 * layout, checks that the searchProduct text view exists, and wraps the root in a
 * FooterViewHolder. Binding does nothing, so the row looks the same whatever item is passed in.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.R

class CartEmptyAdapter : BaseHeaderAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        // Inflate and return the view holder.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_cart_empty_view,
            parent,
            false
        )
        val layout = itemView as LinearLayout
        // The lookup result is not kept; the check only makes a layout without searchProduct fail
        // when the row is created rather than later.
        if (ViewBindings.findChildViewById<TextView>(itemView, R.id.searchProduct) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        itemView.resources.getResourceName(R.id.searchProduct)
            )
        }
        return FooterViewHolder(SearchEmptyBinding(layout, 2))
    }

    /**
     * Nothing is bound, so a recycled holder keeps the layout's static content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {

    }
}
