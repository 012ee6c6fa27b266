/*
 * Inflates the product-editing dialog layout and builds its DialogViewBinding, failing as soon as
 * the layout lacks a required child. Each child is looked up by ID in a fixed order, and the first
 * one missing stops the chain with a NullPointerException naming that ID. The object itself is the
 * inflater function, so ProductEditingDialog returns it from getBindingInflater and the base class
 * calls it with an inflater, a parent and an attach flag. Two checked children, divider and
 * productRemarksTagsGroup, must exist but are not kept in the binding.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogViewBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.ProductEditingItem
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * Implementing the three-argument function type directly lets the object stand wherever an
 * inflate(inflater, parent, attachToParent) reference is expected.
 */
@Suppress("FunctionName")
object ProductEditingBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogViewBinding {
    /**
     * p0 is the inflater, p1 is the optional parent used for layout parameters, and p2 says
     * whether to attach the result to that parent.
     */
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): DialogViewBinding {
        // Inflating with attachToRoot false makes inflate return the layout root itself rather
        // than the parent, so view below is always the dialog's own root.
        val view = p0.inflate(R.layout.dialog_product_editting, p1, false)
        if (p2) {
            // Attaching requires a parent, so p2 true with a null p1 fails here on the non-null
            // assertion.
            p1!!.addView(view)
        }
        // Each lookup runs only after the previous ID is found, in this order: addToCart,
        // containerFee, containerFeeDescription, divider, fclProduct, frozenOrRefrigerated,
        // lowTaxRate, productRemarksTagsGroup, singleProduct, title.
        val addToCart = ViewBindings.findChildViewById<TextView>(view, R.id.addToCart)
        if (addToCart != null) {
            val containerFee = ViewBindings.findChildViewById<TextView>(view, R.id.containerFee)
            if (containerFee != null) {
                val containerFeeDescription = ViewBindings.findChildViewById<TextView>(view, R.id.containerFeeDescription)
                if (containerFeeDescription != null) {
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        val fclProduct = ViewBindings.findChildViewById<ProductEditingItem>(view, R.id.fclProduct)
                        if (fclProduct != null) {
                            val frozenOrRefrigerated = ViewBindings.findChildViewById<TextView>(view, R.id.frozenOrRefrigerated)
                            if (frozenOrRefrigerated != null) {
                                val lowTaxRate = ViewBindings.findChildViewById<TextView>(view, R.id.lowTaxRate)
                                if (lowTaxRate != null) {
                                    val productRemarksTagsGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.productRemarksTagsGroup)
                                    if (productRemarksTagsGroup != null) {
                                        val singleProduct = ViewBindings.findChildViewById<ProductEditingItem>(view, R.id.singleProduct)
                                        if (singleProduct != null) {
                                            val title = ViewBindings.findChildViewById<TitleBar>(view, R.id.title)
                                            if (title != null) {
                                                // The root is cast to ConstraintLayout, so a layout
                                                // whose root is another view type throws
                                                // ClassCastException here even after every child was
                                                // found.
                                                return DialogViewBinding(view as ConstraintLayout, addToCart, containerFee, containerFeeDescription, fclProduct, frozenOrRefrigerated, lowTaxRate, singleProduct, title)
                                            } else {
                                                val resName = view.resources.getResourceName(R.id.title)
                                                throw NullPointerException("Missing required view with ID: ".plus(resName))
                                            }
                                        } else {
                                            val resName = view.resources.getResourceName(R.id.singleProduct)
                                            throw NullPointerException("Missing required view with ID: ".plus(resName))
                                        }
                                    } else {
                                        val resName = view.resources.getResourceName(R.id.productRemarksTagsGroup)
                                        throw NullPointerException("Missing required view with ID: ".plus(resName))
                                    }
                                } else {
                                    val resName = view.resources.getResourceName(R.id.lowTaxRate)
                                    throw NullPointerException("Missing required view with ID: ".plus(resName))
                                }
                            } else {
                                val resName = view.resources.getResourceName(R.id.frozenOrRefrigerated)
                                throw NullPointerException("Missing required view with ID: ".plus(resName))
                            }
                        } else {
                            val resName = view.resources.getResourceName(R.id.fclProduct)
                            throw NullPointerException("Missing required view with ID: ".plus(resName))
                        }
                    } else {
                        val resName = view.resources.getResourceName(R.id.divider)
                        throw NullPointerException("Missing required view with ID: ".plus(resName))
                    }
                } else {
                    val resName = view.resources.getResourceName(R.id.containerFeeDescription)
                    throw NullPointerException("Missing required view with ID: ".plus(resName))
                }
            } else {
                val resName = view.resources.getResourceName(R.id.containerFee)
                throw NullPointerException("Missing required view with ID: ".plus(resName))
            }
        } else {
            // getResourceName returns the full package:type/entry name, so a missing addToCart
            // gives a message ending in the package name followed by :id/addToCart.
            val resName = view.resources.getResourceName(R.id.addToCart)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }
    }
}
