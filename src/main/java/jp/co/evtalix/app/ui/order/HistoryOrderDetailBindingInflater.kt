/*
 * Inflates the history order detail layout and builds its FragmentHistoryOrderDetailBinding by
 * looking up each required child view by id. Every lookup is mandatory: a missing id stops the
 * process with a NullPointerException that names the id's resource. As a result, a layout edit
 * that drops or renames one of these ids fails at inflation time, not later when the view is used.
 * The layout's root must be a LinearLayout, and the found views are passed to the binding
 * constructor by position. Callers use the object like a function, passing an inflater, an
 * optional parent and an attach flag.
 */
package jp.co.evtalix.app.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentHistoryOrderDetailBinding
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * The object holds no state, so one instance serves every inflation and keeps no reference to the
 * views it binds.
 */
object HistoryOrderDetailBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentHistoryOrderDetailBinding {
    /**
     * The three parameters follow LayoutInflater.inflate, and the inflated view becomes the first
     * argument of the returned binding.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentHistoryOrderDetailBinding {
        // attachToRoot is always false here, so inflate returns the layout's own root instead of
        // the parent. A non-null parent still supplies the layout params.
        val view = inflater.inflate(
            R.layout.fragment_history_order_detail, parent, false)
        if (attachToParent) {
            // Asking to attach with a null parent throws here through !!, before any view lookup
            // runs.
            parent!!.addView(view)
        }
        // Views are looked up after attaching, so if binding fails the view has already been added
        // to the parent.
        return bind(view)
    }

    /**
     * bind only gathers views; it sets no text, visibility or listeners. Each lookup finds the
     * view among rootView's descendants or throws, and lookups run in the order written, so the
     * first missing id in that order is the one reported.
     */
    private fun bind(rootView: View): FragmentHistoryOrderDetailBinding {
        // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
        // It returns null when rootView is not a ViewGroup, in which case this first lookup
        // throws.
        val R_id_groupDelivery =
            ViewBindings.findChildViewById<Group>(rootView, R.id.groupDelivery)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.groupDelivery)))

        // The error message is built only on the failure path, and getResourceName itself throws
        // if the id is not known to the resources.
        val R_id_itemDivider = ViewBindings.findChildViewById<View>(rootView, R.id.itemDivider)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.itemDivider)))

        val R_id_ivPaymentIcon =
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivPaymentIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.ivPaymentIcon)))

        // The sub-order list is returned as a bare RecyclerView; nothing here sets its adapter or
        // layout manager, so the binding's user must do that.
        val R_id_subOrderRecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.subOrderRecyclerView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.subOrderRecyclerView)))

        val R_id_titleBar = ViewBindings.findChildViewById<TitleBar>(rootView, R.id.titleBar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.titleBar)))

        val R_id_tvAddressFirst =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvAddressFirst)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvAddressFirst)))

        val R_id_tvAddressSecond =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvAddressSecond)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvAddressSecond)))

        // From here on the lookups return TextViews. Each one is found by id, so reordering these
        // views in the layout does not affect binding.
        val R_id_tvHowManyPayments =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvHowManyPayments)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvHowManyPayments)))

        val R_id_tvPaymentCardNum =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvPaymentCardNum)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvPaymentCardNum)))

        val R_id_tvPhone = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvPhone)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.tvPhone)))

        val R_id_tvSubTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSubTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.tvSubTitle)))

        val R_id_tvTarget10Amount =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTarget10Amount)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTarget10Amount)))

        val R_id_tvTarget10Label =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTarget10Label)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTarget10Label)))

        val R_id_tvTarget8Amount =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTarget8Amount)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTarget8Amount)))

        val R_id_tvTarget8Label =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTarget8Label)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTarget8Label)))

        val R_id_tvTotalAmount =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalAmount)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalAmount)))

        val R_id_tvTotalDeliveryAmount =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalDeliveryAmount)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalDeliveryAmount)))

        val R_id_tvTotalDeliveryLabel =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalDeliveryLabel)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalDeliveryLabel)))

        val R_id_tvTotalProdAmount =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalProdAmount)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalProdAmount)))

        val R_id_tvTotalProdLabel =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalProdLabel)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalProdLabel)))

        val R_id_tvTotalShippingAmount =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalShippingAmount)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalShippingAmount)))

        val R_id_tvTotalShippingLabel =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTotalShippingLabel)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvTotalShippingLabel)))

        val R_id_tvUserName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvUserName)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.tvUserName)))

        // The tvYan lookups follow the same pattern and failure rule, so a missing one stops
        // binding like any other.
        val R_id_tvYanDelivery =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYanDelivery)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvYanDelivery)))

        val R_id_tvYanProd = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYanProd)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.tvYanProd)))

        val R_id_tvYanShipping =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYanShipping)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvYanShipping)))

        val R_id_tvYanTarget10 =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYanTarget10)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvYanTarget10)))

        val R_id_tvYanTarget8 =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYanTarget8)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tvYanTarget8)))

        val R_id_tvYanTotal = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYanTotal)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.tvYanTotal)))

        // A root of any other class throws ClassCastException here, after all the lookups have
        // already succeeded.
        val ll = rootView as LinearLayout

        // Arguments are passed by position and many share the TextView type, so an out-of-order
        // entry still compiles but binds the wrong view. Keep this list in the constructor's
        // parameter order when adding or removing a view.
        return FragmentHistoryOrderDetailBinding(
            ll,
            R_id_groupDelivery,
            R_id_ivPaymentIcon,
            R_id_subOrderRecyclerView,
            R_id_titleBar,
            R_id_tvAddressFirst,
            R_id_tvAddressSecond,
            R_id_tvHowManyPayments,
            R_id_tvPaymentCardNum,
            R_id_tvPhone,
            R_id_tvSubTitle,
            R_id_tvTarget10Amount,
            R_id_tvTarget8Amount,
            R_id_tvTotalAmount,
            R_id_tvTotalDeliveryAmount,
            R_id_tvTotalProdAmount,
            R_id_tvTotalShippingAmount,
            R_id_tvUserName
        )
    }
}
