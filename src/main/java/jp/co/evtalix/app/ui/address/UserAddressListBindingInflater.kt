/*
 * Builds the view binding for the address list layout by hand. It inflates the layout and attaches
 * it to the parent only when asked. It then finds each required child by ID and fails with a
 * NullPointerException naming the missing resource. The found views go in a fixed order to the
 * binding's constructor, whose root must be a LinearLayout.
 */
package jp.co.evtalix.app.ui.address

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentUserAddressListBinding
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.TitleBar

object UserAddressListBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentUserAddressListBinding> {
  /**
     * Inflates fragment_user_address_list and binds its views.
     *
     * @param inflater the layout inflater
     * @param parent the parent view
     * @param attachToParent whether the root view is added to [parent]
     * @return a new instance of the FragmentUserAddressListBinding.
     * @throws NullPointerException if a required view is missing
     */
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentUserAddressListBinding {
        // Inflating with attachToParent set to false returns the layout's own root rather than the
        // parent, and the binding needs that root; attaching is then done by hand.
        val rootView = inflater.inflate(R.layout.fragment_user_address_list, parent, false)
        if (attachToParent) {
            // Asking to attach with a null parent throws here.
            parent!!.addView(rootView)
        }
        // Each lookup searches the root's descendants for the ID, and the first one missing ends
        // inflation.
        val addNewAddress: LinearLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.addNewAddress)
            ?: missingId(rootView, R.id.addNewAddress)
        // The title, the arrival time title and the divider are not kept in the binding, but they
        // are still looked up so that a layout lacking them fails at once.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.addressListTitle)
            ?: missingId(rootView, R.id.addressListTitle)
        val addressRv: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.addressRv)
            ?: missingId(rootView, R.id.addressRv)
        val arrivalTimeGroup: Group = ViewBindings.findChildViewById<Group>(rootView, R.id.arrivalTimeGroup)
            ?: missingId(rootView, R.id.arrivalTimeGroup)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.arrivalTimeTitle)
            ?: missingId(rootView, R.id.arrivalTimeTitle)
        val complete: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.complete)
            ?: missingId(rootView, R.id.complete)
        val datePicker: InputLayout = ViewBindings.findChildViewById<InputLayout>(rootView, R.id.datePicker)
            ?: missingId(rootView, R.id.datePicker)
        val deliveryTimeError: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.deliveryTimeError)
            ?: missingId(rootView, R.id.deliveryTimeError)
        val deliveryTimeNotification: TextView =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.deliveryTimeNotification)
                ?: missingId(rootView, R.id.deliveryTimeNotification)
        val deliveryTimeNotificationGroup: LinearLayout =
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.deliveryTimeNotificationGroup)
                ?: missingId(rootView, R.id.deliveryTimeNotificationGroup)
        ViewBindings.findChildViewById<View>(rootView, R.id.divider)
            ?: missingId(rootView, R.id.divider)
        val giftAddressComments: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.giftAddressComments)
            ?: missingId(rootView, R.id.giftAddressComments)
        val nestedScrollView: NestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nestedScrollView)
            ?: missingId(rootView, R.id.nestedScrollView)
        val outOfDeliveryAreaError: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.outOfDeliveryAreaError)
            ?: missingId(rootView, R.id.outOfDeliveryAreaError)
        val slotsRv: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.slotsRv)
            ?: missingId(rootView, R.id.slotsRv)
        val titleBar: TitleBar = ViewBindings.findChildViewById<TitleBar>(rootView, R.id.titleBar)
            ?: missingId(rootView, R.id.titleBar)
        // The arguments are positional and must follow the binding constructor's order; the cast
        // throws ClassCastException if the layout root is not a LinearLayout.
        return FragmentUserAddressListBinding(
          rootView as LinearLayout,
          addNewAddress,
          addressRv,
          arrivalTimeGroup,
          complete,
          datePicker,
          deliveryTimeError,
          deliveryTimeNotification,
          deliveryTimeNotificationGroup,
          giftAddressComments,
          nestedScrollView,
          outOfDeliveryAreaError,
          slotsRv,
          titleBar
        )
    }

    /**
     * Returning Nothing lets each elvis branch type-check as the required view, since this
     * function never returns normally.
     */
    private fun missingId(rootView: View, id: Int): Nothing {
        // The ID is turned into its full resource name so the error says which view is missing.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
