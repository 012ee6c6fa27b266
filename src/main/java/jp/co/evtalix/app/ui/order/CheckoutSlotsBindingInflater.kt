/*
 * Builds the checkout slots screen's view binding by inflating its layout and finding each
 * required child view by id, in one fixed order. Each lookup runs only if the previous one
 * returned non-null, and the shared id variable is set just before each lookup. So the first null
 * result leaves id naming that view, and control drops out of all the nesting. That id is turned
 * into its resource name and thrown as a NullPointerException. When every lookup succeeds, the
 * binding is built from the root and a subset of the found views.
 */
package jp.co.evtalix.app.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentCheckoutSlotsBinding
import jp.co.evtalix.app.R

/**
 * A stateless object implementing the three-argument function type. It can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) binding factory is expected, and one instance is shared by
 * all callers.
 */
object CheckoutSlotsBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCheckoutSlotsBinding {
    /**
     * Either returns a fully built binding or throws; there is no null result.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutSlotsBinding {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, which the ConstraintLayout cast at the end depends on. A given parent
        // still supplies the layout params.
        val root = inflater.inflate(R.layout.fragment_checkout_slots, parent, false)
        if (attachToParent) {
            // Attaching is done by hand after inflation; parent!! throws a NullPointerException if
            // a caller asks to attach but passes a null parent.
            parent!!.addView(root)
        }
        // id of the view currently looked up, reported if it is missing
        var id = R.id.cartProductsRv
        // The first lookup uses the id stored above, so unlike the later ones it needs no also
        // block. findChildViewById searches only the children of root, so the root's own id would
        // never match.
        val cartProductsRv = ViewBindings.findChildViewById<RecyclerView>(root, id)
        if (cartProductsRv != null) {
            // also writes the id into id before the lookup reads it. If deliveryAll is absent, the
            // throw below reports R.id.deliveryAll rather than the cartProductsRv id set earlier.
            val deliveryAll = ViewBindings.findChildViewById<TextView>(root, R.id.deliveryAll.also { id = it })
            if (deliveryAll != null) {
                // Each typed lookup returns null when no descendant has the id. Because of the
                // nesting, a null here skips every later lookup and goes straight to the error at
                // the end.
                val deliveryAllCheck = ViewBindings.findChildViewById<ImageView>(root, R.id.deliveryAllCheck.also { id = it })
                if (deliveryAllCheck != null) {
                    // No code between lookups touches the views, so changing their order only
                    // changes which missing view is reported first, not the binding that is built.
                    val deliveryAllCheckGroup = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.deliveryAllCheckGroup.also { id = it })
                    if (deliveryAllCheckGroup != null) {
                        // Order decides the message. With both deliveryAllExplanation and next
                        // missing, id stops at R.id.deliveryAllExplanation, because the later
                        // lookup is never reached.
                        val deliveryAllExplanation = ViewBindings.findChildViewById<TextView>(root, R.id.deliveryAllExplanation.also { id = it })
                        if (deliveryAllExplanation != null) {
                            // deliveryPriority must exist for the chain to continue, even though
                            // it is not among the constructor arguments below. A layout without it
                            // makes every inflation throw.
                            val deliveryPriority = ViewBindings.findChildViewById<TextView>(root, R.id.deliveryPriority.also { id = it })
                            if (deliveryPriority != null) {
                                // Same sequence as the deliveryAll views above: the check image,
                                // then its ConstraintLayout group, then the explanation text.
                                val deliveryPriorityCheck = ViewBindings.findChildViewById<ImageView>(root, R.id.deliveryPriorityCheck.also { id = it })
                                if (deliveryPriorityCheck != null) {
                                    // Typed as ConstraintLayout like deliveryAllCheckGroup, and
                                    // both group containers are passed to the binding.
                                    val deliveryPriorityCheckGroup = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.deliveryPriorityCheckGroup.also { id = it })
                                    if (deliveryPriorityCheckGroup != null) {
                                        // Only its presence is checked here; unlike
                                        // deliveryAllExplanation, it is not passed to the binding.
                                        val deliveryPriorityExplanation = ViewBindings.findChildViewById<TextView>(root, R.id.deliveryPriorityExplanation.also { id = it })
                                        if (deliveryPriorityExplanation != null) {
                                            // A ConstraintLayout Group only holds the ids of the
                                            // views it controls. This check confirms the Group
                                            // exists, not that the views it refers to do.
                                            val deliveryTimeOptionsGroup = ViewBindings.findChildViewById<Group>(root, R.id.deliveryTimeOptionsGroup.also { id = it })
                                            if (deliveryTimeOptionsGroup != null) {
                                                // discount, discountItem and discountUnit are
                                                // separate text views. Only discount and
                                                // discountGroup are given to the binding, but all
                                                // three must exist.
                                                val discount = ViewBindings.findChildViewById<TextView>(root, R.id.discount.also { id = it })
                                                if (discount != null) {
                                                    // Found as a Group in the same way as
                                                    // deliveryTimeOptionsGroup, and kept in the binding.
                                                    val discountGroup = ViewBindings.findChildViewById<Group>(root, R.id.discountGroup.also { id = it })
                                                    if (discountGroup != null) {
                                                        // Required like every other lookup; a layout missing
                                                        // it ends with id set to R.id.discountItem.
                                                        val discountItem = ViewBindings.findChildViewById<TextView>(root, R.id.discountItem.also { id = it })
                                                        if (discountItem != null) {
                                                            val discountUnit = ViewBindings.findChildViewById<TextView>(root, R.id.discountUnit.also { id = it })
                                                            if (discountUnit != null) {
                                                                // A plain View type is enough for the dividers and
                                                                // whiteBg, since only their presence is checked.
                                                                val dividerAboveCartProductsRv = ViewBindings.findChildViewById<View>(root, R.id.dividerAboveCartProductsRv.also { id = it })
                                                                if (dividerAboveCartProductsRv != null) {
                                                                    // The local name divider holds the view with id
                                                                    // dividerBelowCartProductsRv. id, and so any error
                                                                    // message, uses the resource entry name, not the
                                                                    // variable name.
                                                                    val divider = ViewBindings.findChildViewById<View>(root, R.id.dividerBelowCartProductsRv.also { id = it })
                                                                    if (divider != null) {
                                                                        // Found as a LinearLayout and kept in the binding;
                                                                        // its message text on the next lookup is only
                                                                        // checked for presence.
                                                                        val earliestDeliveryTimeChanged = ViewBindings.findChildViewById<LinearLayout>(root, R.id.earliestDeliveryTimeChanged.also { id = it })
                                                                        if (earliestDeliveryTimeChanged != null) {
                                                                            val earliestDeliveryTimeChangedMessage = ViewBindings.findChildViewById<TextView>(root, R.id.earliestDeliveryTimeChangedMessage.also { id = it })
                                                                            if (earliestDeliveryTimeChangedMessage != null) {
                                                                                // editCart is one of the views passed to the
                                                                                // binding.
                                                                                val editCart = ViewBindings.findChildViewById<TextView>(root, R.id.editCart.also { id = it })
                                                                                if (editCart != null) {
                                                                                    // hintAboutEarliestDeliveryTime and the three
                                                                                    // hintAboutOrder views must each exist before
                                                                                    // hintsGroup is looked up.
                                                                                    val hintAboutEarliestDeliveryTime = ViewBindings.findChildViewById<TextView>(root, R.id.hintAboutEarliestDeliveryTime.also { id = it })
                                                                                    if (hintAboutEarliestDeliveryTime != null) {
                                                                                        val hintAboutOrder1 = ViewBindings.findChildViewById<TextView>(root, R.id.hintAboutOrder1.also { id = it })
                                                                                        if (hintAboutOrder1 != null) {
                                                                                            // The numbered hint views are checked one by one in
                                                                                            // order, so a missing hintAboutOrder2 is reported
                                                                                            // even if hintAboutOrder3 is also absent.
                                                                                            val hintAboutOrder2 = ViewBindings.findChildViewById<TextView>(root, R.id.hintAboutOrder2.also { id = it })
                                                                                            if (hintAboutOrder2 != null) {
                                                                                                val hintAboutOrder3 = ViewBindings.findChildViewById<TextView>(root, R.id.hintAboutOrder3.also { id = it })
                                                                                                if (hintAboutOrder3 != null) {
                                                                                                    // hintsGroup is found as a LinearLayout and passed
                                                                                                    // to the binding, unlike the hint texts checked
                                                                                                    // before it.
                                                                                                    val hintsGroup = ViewBindings.findChildViewById<LinearLayout>(root, R.id.hintsGroup.also { id = it })
                                                                                                    if (hintsGroup != null) {
                                                                                                        // makeOrderGroup must be present and is typed as
                                                                                                        // ConstraintLayout, though it is not among the
                                                                                                        // constructor arguments.
                                                                                                        val makeOrderGroup = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.makeOrderGroup.also { id = it })
                                                                                                        if (makeOrderGroup != null) {
                                                                                                            // next is found as a TextView and passed to the
                                                                                                            // binding.
                                                                                                            val next = ViewBindings.findChildViewById<TextView>(root, R.id.next.also { id = it })
                                                                                                            if (next != null) {
                                                                                                                // subtotalIncludeTax and totalAmount each come with
                                                                                                                // Item and Unit views. Only the two base views reach
                                                                                                                // the binding, yet all six must exist.
                                                                                                                val subtotalIncludeTax = ViewBindings.findChildViewById<TextView>(root, R.id.subtotalIncludeTax.also { id = it })
                                                                                                                if (subtotalIncludeTax != null) {
                                                                                                                    val subtotalIncludeTaxItem = ViewBindings.findChildViewById<TextView>(root, R.id.subtotalIncludeTaxItem.also { id = it })
                                                                                                                    if (subtotalIncludeTaxItem != null) {
                                                                                                                        // Reached only after subtotalIncludeTax and its Item
                                                                                                                        // view were both found.
                                                                                                                        val subtotalIncludeTaxUnit = ViewBindings.findChildViewById<TextView>(root, R.id.subtotalIncludeTaxUnit.also { id = it })
                                                                                                                        if (subtotalIncludeTaxUnit != null) {
                                                                                                                            val totalAmount = ViewBindings.findChildViewById<TextView>(root, R.id.totalAmount.also { id = it })
                                                                                                                            if (totalAmount != null) {
                                                                                                                                // Looked up only after totalAmount succeeds; a
                                                                                                                                // missing totalAmountItem leaves id set to its own
                                                                                                                                // id.
                                                                                                                                val totalAmountItem = ViewBindings.findChildViewById<TextView>(root, R.id.totalAmountItem.also { id = it })
                                                                                                                                if (totalAmountItem != null) {
                                                                                                                                    val totalAmountUnit = ViewBindings.findChildViewById<TextView>(root, R.id.totalAmountUnit.also { id = it })
                                                                                                                                    if (totalAmountUnit != null) {
                                                                                                                                        // totalProducts is passed to the binding; the icon
                                                                                                                                        // after it only has to exist, as an ImageView.
                                                                                                                                        val totalProducts = ViewBindings.findChildViewById<TextView>(root, R.id.totalProducts.also { id = it })
                                                                                                                                        if (totalProducts != null) {
                                                                                                                                            val totalProductsIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.totalProductsIcon.also { id = it })
                                                                                                                                            if (totalProductsIcon != null) {
                                                                                                                                                // unavailableSlot and unavailableSlotMessage are
                                                                                                                                                // both kept in the binding, the container as a
                                                                                                                                                // LinearLayout and the text as a TextView.
                                                                                                                                                val unavailableSlot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.unavailableSlot.also { id = it })
                                                                                                                                                if (unavailableSlot != null) {
                                                                                                                                                    val unavailableSlotMessage = ViewBindings.findChildViewById<TextView>(root, R.id.unavailableSlotMessage.also { id = it })
                                                                                                                                                    if (unavailableSlotMessage != null) {
                                                                                                                                                        // whiteBg is the last lookup. Once it succeeds, only
                                                                                                                                                        // the root cast in the constructor call can still
                                                                                                                                                        // throw.
                                                                                                                                                        val whiteBg = ViewBindings.findChildViewById<View>(root, R.id.whiteBg.also { id = it })
                                                                                                                                                        if (whiteBg != null) {
                                                                                                                                                            // Arguments are positional, so their order must
                                                                                                                                                            // match the binding's constructor parameters. The
                                                                                                                                                            // ConstraintLayout cast throws ClassCastException if
                                                                                                                                                            // the layout's root element is another class.
                                                                                                                                                            return FragmentCheckoutSlotsBinding(
                                                                                                                                                                root as ConstraintLayout,
                                                                                                                                                                cartProductsRv,
                                                                                                                                                                deliveryAllCheck,
                                                                                                                                                                deliveryAllCheckGroup,
                                                                                                                                                                deliveryAllExplanation,
                                                                                                                                                                deliveryPriorityCheck,
                                                                                                                                                                deliveryPriorityCheckGroup,
                                                                                                                                                                deliveryTimeOptionsGroup,
                                                                                                                                                                discount,
                                                                                                                                                                discountGroup,
                                                                                                                                                                earliestDeliveryTimeChanged,
                                                                                                                                                                editCart,
                                                                                                                                                                hintsGroup,
                                                                                                                                                                next,
                                                                                                                                                                subtotalIncludeTax,
                                                                                                                                                                totalAmount,
                                                                                                                                                                totalProducts,
                                                                                                                                                                unavailableSlot,
                                                                                                                                                                unavailableSlotMessage
                                                                                                                                                            )
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id holding that view's id.
        // getResourceName turns it into package:type/entry form, ending in id/next when next is
        // missing.
        val missingId = root.resources.getResourceName(id)
        // Throwing instead of returning keeps the return type non-null; the message names the
        // first missing view in lookup order.
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
