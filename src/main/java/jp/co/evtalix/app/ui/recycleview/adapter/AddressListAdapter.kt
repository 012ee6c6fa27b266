/*
 * Renders address rows, each showing the address name, a store delivery label and the full address
 * text. onCreateViewHolder inflates the row, checks every required child view and wraps them in an
 * AddressViewHolder; onBindViewHolder then fills those views from one Addr.IdAddressWithStoreCode.
 * The name and the store label sit side by side or stacked, chosen per position through
 * expandedStates. Once a position's name has been measured as wrapping onto several lines, later
 * binds of that position stack it without measuring again.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AddressBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.proto.Addr
import java.util.LinkedHashMap

class AddressListAdapter : BaseListAdapter() {
    // Per position: true stacks the name and the store vertically, false keeps them in one row
    val expandedStates = LinkedHashMap<Int, Boolean>()
    /**
     * Looks up each required child in the order below, moving missingId ahead of each lookup so
     * that a failure names the first absent view. editAddress must exist even though it is not
     * kept in the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false)
        var missingId = R.id.addressDisplayName
        val addressDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.addressDisplayName)
        if (addressDisplayName != null) {
            missingId = R.id.addressName
            val addressName = ViewBindings.findChildViewById<TextView>(view, R.id.addressName)
            if (addressName != null) {
                missingId = R.id.addressNameGroup
                val addressNameGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.addressNameGroup)
                if (addressNameGroup != null) {
                    missingId = R.id.deliveryFromStore
                    val deliveryFromStore = ViewBindings.findChildViewById<TextView>(view, R.id.deliveryFromStore)
                    if (deliveryFromStore != null) {
                        missingId = R.id.divider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                        if (divider != null) {
                            missingId = R.id.editAddress
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.editAddress) != null) {
                                return AddressViewHolder(
                                    AddressBinding(
                                        view as ConstraintLayout,
                                        addressDisplayName,
                                        addressName,
                                        addressNameGroup,
                                        deliveryFromStore,
                                        divider,
                                        1
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A null item returns before anything is set, so the row keeps whatever an earlier bind left
     * in it. An item of any other type fails the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        holder as AddressViewHolder
        with(item as Addr.IdAddressWithStoreCode? ?: return) code@{
            with(holder.binding) {
                addressName.text = this@code.address?.addressName.orEmpty()
                val storeCode = this@code.storeCode
                // A missing or blank store code marks the address as outside the delivery area and
                // uses the c_ba0000 color. Otherwise storeName must be non-null, because it is
                // dereferenced with !!.
                if (storeCode.isNullOrBlank()) {
                    deliveryFromStore.setText(R.string.out_of_delivery_area)
                    deliveryFromStore.setTextColor(ContextCompat.getColor(adapterContext, R.color.c_ba0000))
                } else {
                    deliveryFromStore.context.getString(
                        R.string.delivery_from_store,
                        this@code.storeName!!.let {
                            // Appends the suffix only when it is absent: a store name X becomes
                            // X店, while X店 stays as it is, so the suffix is not doubled.
                            if (it.contains("店")) it else it + "店"
                        }
                    )
                        .let { deliveryFromStore.setText(it) }
                    deliveryFromStore.setTextColor(ContextCompat.getColor(adapterContext, R.color.c_5d646b))
                }
                // A missing entry reads as false here, which is why the next branch checks the map
                // again: that check tells a recorded false apart from a position not measured yet.
                val isExpanded = expandedStates[index] ?: false

                if (isExpanded) {
                    addressNameGroup.orientation = LinearLayout.VERTICAL
                    val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = 0
                    params.marginStart = 0
                    deliveryFromStore.layoutParams = params
                } else if (expandedStates[index] == false) {
                    addressNameGroup.orientation = LinearLayout.HORIZONTAL
                    // 8 dp of start margin separates the store label from the name when both share
                    // one row.
                    val margin = 8.dpToPx().toInt()
                    val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = margin
                    params.marginEnd = 0
                    deliveryFromStore.layoutParams = params
                } else {
                    // Line count is known only after layout, so it is read in a posted runnable. A
                    // multi-line name records true for later binds and restacks this row now.
                    deliveryFromStore.post {
                        // Skip when the holder has since been rebound to another position.
                        if (holder.adapterPosition != index) return@post
                        if (addressName.lineCount > 1) {
                            expandedStates[index] = true
                            addressNameGroup.orientation = LinearLayout.VERTICAL
                            val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                            params.marginEnd = 0
                            params.marginStart = 0
                            deliveryFromStore.layoutParams = params
                        } else {
                            // A single-line result is not stored, so this position is measured
                            // again on every bind until one finds more than one line.
                            addressNameGroup.orientation = LinearLayout.HORIZONTAL
                            val margin = 8.dpToPx().toInt()
                            val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                            params.marginStart = margin
                            deliveryFromStore.layoutParams = params
                        }
                    }
                }
                val address = this@code.address
                val pref = address.prefecture.orEmpty()
                val city = address.city.orEmpty()
                val town = address.town.orEmpty()
                val cho = address.chome.orEmpty()
                val name = address.detailAddress.orEmpty()
                // Joins the parts with no separator, in prefecture, city, town, chome, detail
                // order. A null part adds nothing, so a null town gives prefecture + city + chome
                // + detail.
                addressDisplayName.text = (pref + city + town + cho + name)
                // Hides the divider only under the last row, using itemCount as it is at bind
                // time.
                divider.isVisible = index != itemCount - 1
            }
        }
    }
}
