/*
 * Adapter for a RecyclerView list of addresses: each row is inflated from the address-zipcode
 * layout, checked for four required child views and wrapped in a two-text binding, then filled
 * with an address line and a zipcode label.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintTwoTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.concatAddress
import jp.co.evtalix.app.model.local.zipcodeLabel

class AddressZipcodeAdapter : BaseListAdapter() {
    /**
     * Children are looked up in a fixed order (address, arrow, divider, zipcode); the arrow and
     * divider are only checked for presence, and only the two text views go into the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address_zipcode, parent, false)
        // Id of the child view checked last, reported if it is missing
        var missingId = R.id.address
        val address = ViewBindings.findChildViewById<TextView>(view, R.id.address)
        if (address != null) {
            missingId = R.id.arrow
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.arrow) != null) {
                missingId = R.id.divider
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                    missingId = R.id.zipcode
                    val zipcode = ViewBindings.findChildViewById<TextView>(view, R.id.zipcode)
                    if (zipcode != null) {
                        val binding = ConstraintTwoTextBinding(view as ConstraintLayout, address, zipcode, 0)
                        return BindingViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup fails; the exception names the resource of the first missing
        // view.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val binding = (holder as BindingViewHolder).binding
        // A null item sets both texts to null, which empties the row instead of throwing.
        val entity = item as Address?
        binding.primaryText.text = entity?.concatAddress()
        binding.secondaryText.text = entity?.zipcodeLabel
    }
}
