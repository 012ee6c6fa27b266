/*
 * Inflates the cart order summary row, checks that each expected child view exists, and shows the
 * total, the tax-inclusive subtotal and an optional discount. onCreateViewHolder builds a
 * DeliveryFilterBinding from five of those views and wraps it in a ConstraintBindingViewHolder.
 * onBindViewHolder casts the holder back and fills it from a MakeOrderGroupData. A null item
 * collapses the row to zero height instead of removing it, and a later non-null bind restores the
 * height.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.R
import java.text.NumberFormat
import java.util.Locale

/**
 * Supplies views for a header-style cart row through the BaseHeaderAdapter hooks and declares no
 * fields of its own.
 */
class CartSummaryDelegate : BaseHeaderAdapter() {
    /**
     * Looks up each child in a fixed order and sets missingId just before each lookup, so the
     * exception at the end names the first view that came back null. For example, if discountItem
     * is absent, the message names discountItem and no later view is checked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_make_order_group, parent, false)
        var missingId = R.id.discount
        val discount = ViewBindings.findChildViewById<TextView>(view, R.id.discount)
        if (discount != null) {
            missingId = R.id.discountGroup
            val discountGroup = ViewBindings.findChildViewById<Group>(view, R.id.discountGroup)
            if (discountGroup != null) {
                missingId = R.id.discountItem
                if (ViewBindings.findChildViewById<TextView>(view, R.id.discountItem) != null) {
                    missingId = R.id.discountUnit
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.discountUnit) != null) {
                        missingId = R.id.divider
                        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                            missingId = R.id.hintAboutOrder1
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.hintAboutOrder1) != null) {
                                missingId = R.id.hintAboutOrder2
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.hintAboutOrder2) != null) {
                                    missingId = R.id.hintAboutOrder3
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.hintAboutOrder3) != null) {
                                        // The root is cast here, after the hint checks, so a root
                                        // that is not a ConstraintLayout fails with a cast
                                        // exception rather than the missing-view message.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.order
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.order) != null) {
                                            missingId = R.id.subtotalIncludeTax
                                            val subtotalIncludeTax =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.subtotalIncludeTax)
                                            if (subtotalIncludeTax != null) {
                                                missingId = R.id.subtotalIncludeTaxItem
                                                if (ViewBindings.findChildViewById<TextView>(
                                                        view, R.id.subtotalIncludeTaxItem
                                                    ) != null
                                                ) {
                                                    missingId = R.id.subtotalIncludeTaxUnit
                                                    if (ViewBindings.findChildViewById<TextView>(
                                                            view, R.id.subtotalIncludeTaxUnit
                                                        ) != null
                                                    ) {
                                                        missingId = R.id.totalAmount
                                                        val totalAmount =
                                                            ViewBindings.findChildViewById<TextView>(view, R.id.totalAmount)
                                                        if (totalAmount != null) {
                                                            missingId = R.id.totalAmountItem
                                                            if (ViewBindings.findChildViewById<TextView>(
                                                                    view, R.id.totalAmountItem
                                                                ) != null
                                                            ) {
                                                                missingId = R.id.totalAmountUnit
                                                                if (ViewBindings.findChildViewById<TextView>(
                                                                        view, R.id.totalAmountUnit
                                                                    ) != null
                                                                ) {
                                                                    // Only the root, discount, discountGroup,
                                                                    // subtotalIncludeTax and totalAmount go into the
                                                                    // binding; the other views are only required to
                                                                    // exist.
                                                                    val binding = DeliveryFilterBinding(
                                                                        root, discount, discountGroup,
                                                                        subtotalIncludeTax, totalAmount
                                                                    )
                                                                    return ConstraintBindingViewHolder(binding)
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
        // Reached only when some lookup returned null; every successful path returns earlier.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        val viewHolder = holder as ConstraintBindingViewHolder
        // An item of any other type throws a cast exception; null is allowed and handled below.
        val data = item as MakeOrderGroupData?
        if (data == null) {
            // Rows are recycled, so the height is set on every bind. A height of 0 hides an empty
            // slot, and without the else branch a holder reused after a null item would stay
            // invisible.
            val layoutParams: ViewGroup.LayoutParams = (viewHolder.binding.root as ConstraintLayout).layoutParams
            layoutParams.height = 0
            (viewHolder.binding.root as ConstraintLayout).layoutParams = layoutParams
        } else {
            val layoutParams: ViewGroup.LayoutParams = (viewHolder.binding.root as ConstraintLayout).layoutParams
            // WRAP_CONTENT lets the row size itself to its visible children, including the
            // discount group when it is shown.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val binding = viewHolder.binding
            (binding.root as ConstraintLayout).layoutParams = layoutParams

            // Amounts use Japanese number grouping, so 12345 is shown as 12,345.
            val locale = Locale.JAPAN
            (binding.totalAmount as TextView).text =
                NumberFormat.getInstance(locale).format(data.totalAmount) ?: ""
            (binding.discountGroup as Group).visibility = if (data.hasDiscount) View.VISIBLE else View.GONE
            // The discount text is written only when a discount exists; otherwise the previous
            // text stays but its group is GONE. A totalDiscount of 500 shows as -500.
            if (data.hasDiscount) {
                (binding.discount as TextView).text =
                    "-" + (NumberFormat.getInstance(locale).format(data.totalDiscount) ?: "")
            }
            (binding.subtotalIncludeTax as TextView).text =
                NumberFormat.getInstance(locale).format(data.subtotalIncludeTax) ?: ""
        }
    }
}
