/*
 * Shows user addresses as selectable rows. onCreateViewHolder inflates item_user_address and
 * gathers its views into a CardLayoutBinding. onBindViewHolder fills in the check state, the
 * address name, the delivery-store line and the full address. Each bind compares the row's id with
 * selectedAddress, so changing the selection only shows once rows are rebound.
 * orientationByPosition records, per adapter position, whether the name and store line were
 * stacked (true) or placed side by side (false). A bind with no entry measures after layout and
 * stores the answer, and later binds of that position reuse it.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardLayoutBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.proto.Addr

class AddressListAdapter2: BaseListAdapter() {
    /**
     * Keyed by adapter position, not by address id, so a cached layout belongs to the row slot. A
     * missing key means that position has not been measured yet.
     */
    val orientationByPosition = LinkedHashMap<Int, Boolean>()
    var selectedAddress: Addr.IdAddressWithStoreCode? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_address, parent, false)
        // Each lookup records its id so a missing view can be reported by name.
        var missingId = R.id.addressCheck
        val addressCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.addressCheck)
        if (addressCheck != null) {
            missingId = R.id.addressDisplayName
            val addressDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.addressDisplayName)
            if (addressDisplayName != null) {
                // This cast runs only after the first two lookups succeed. A root that is not a
                // ConstraintLayout throws ClassCastException, not the NullPointerException below.
                val rootLayout = view as ConstraintLayout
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
                                // editAddress must be present for the holder to be built, though
                                // only the result of the check is used.
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.editAddress) != null) {
                                    return ConstraintViewHolder2(
                                        CardLayoutBinding(
                                            rootLayout,
                                            addressCheck,
                                            addressDisplayName,
                                            addressName,
                                            addressNameGroup,
                                            deliveryFromStore,
                                            divider
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. missingId then holds the id of the first missing
        // view; for example, a layout without divider reports the divider's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        viewHolder as ConstraintViewHolder2
        // A null item returns here before any view is touched, so the row keeps whatever its last
        // bind set.
        val item = item as Addr.IdAddressWithStoreCode? ?: return
        val binding = viewHolder.binding
        (binding.iconView as ImageView).isSelected = selectedAddress?.id == item.id
        (binding.separatorView as TextView).text = item.address?.addressName.orEmpty()
        val deliveryFromStore = binding.footerView as TextView
        val contentView = binding.contentView as LinearLayout
        // A null or blank storeCode marks the address as outside the delivery area. Both branches
        // set the text color, because a recycled row keeps the color from its previous bind.
        if(item.storeCode.isNullOrBlank()){
            deliveryFromStore.setText(R.string.out_of_delivery_area)
            deliveryFromStore.setTextColor(
                ContextCompat.getColor(context,R.color.c_ba0000)
            )
        }else{
            // Appends 店 only when it is missing, so "X" and "X店" both show as "X店".
            val storeName:String=  if(item.storeName.endsWith("店")) item.storeName else "${item.storeName}店"
            deliveryFromStore.text = deliveryFromStore.context.getString(R.string.delivery_from_store, storeName)
            deliveryFromStore.setTextColor(
                ContextCompat.getColor(context,R.color.c_5d646b)
            )
        }
        // Cached true: stack the two lines vertically and clear the side margins.
        if(orientationByPosition[position] == true){
            contentView.orientation = LinearLayout.VERTICAL
            val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = 0
            params.marginEnd = 0
            deliveryFromStore.layoutParams = params
        }else if(orientationByPosition[position] == false){
            contentView.orientation = LinearLayout.HORIZONTAL
            val marginStartPx = 8.dpToPx().toInt()
            val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = marginStartPx
            params.marginEnd = 0
            deliveryFromStore.layoutParams = params
        }else{
            // No cached entry: the widths are only real after layout, so the decision is posted
            // and its result is cached for later binds.
            deliveryFromStore.post(Runnable {
                // Skip when the holder has since been rebound to another position.
                if (viewHolder.adapterPosition != position) return@Runnable
                val totalWidth = contentView.width
                val paddingEnd = contentView.paddingEnd
                val paddingStart = contentView.paddingStart
                // Example: a 360 px wide content view with 16 px padding on each side leaves 328
                // px for the two lines.
                val contentWidth = totalWidth - paddingStart - paddingEnd
                val marginStartPx = 8.dpToPx().toInt()
                // Side by side only when the name and the store line fit in one row.
                val requiredWidth = (binding.separatorView as TextView).width + deliveryFromStore.width + marginStartPx
                // Example: with 328 px available, a 200 px name plus a 100 px store line plus a 16
                // px gap needs 316 px, so the row goes horizontal and false is cached. A 220 px
                // name would need 336 px, so the row stacks and true is cached.
                if(contentWidth>=requiredWidth){
                    orientationByPosition[position] = false
                    contentView.orientation = LinearLayout.HORIZONTAL
                    val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = marginStartPx
                    params.marginEnd = 0
                    deliveryFromStore.layoutParams = params
                }else{
                    orientationByPosition[position] = true
                    contentView.orientation = LinearLayout.VERTICAL
                    val params = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = 0
                    params.marginEnd = 0
                    deliveryFromStore.layoutParams = params
                }
            })
        }
        val address = item.address
        // The parts are joined with no separators, and null parts add nothing, so an address whose
        // parts are all null gives an empty string.
        val fullAddress = buildString {
            append(address.prefecture.orEmpty())
            append(address.city.orEmpty())
            append(address.town.orEmpty())
            append(address.chome.orEmpty())
            append(address.detailAddress.orEmpty())
        }

        binding.titleText.text = fullAddress
        // actionView is hidden only on the last row; with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        binding.actionView.isVisible = position != itemCount - 1
    }

}
