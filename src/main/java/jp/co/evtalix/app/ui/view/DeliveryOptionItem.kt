/*
 * Shows a horizontal row with a name, a current value and an arrow button that folds and unfolds
 * an option. The name, value and initial folded state come from XML attributes. After inflation,
 * setup applies them to the binding and makes a click on the row flip unfolded and report the new
 * state to the toggle listener. While unfolded, the value text is hidden, the arrow is turned 180
 * degrees, and the content group and view group, if set, are shown; folding reverses all of this.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import databinding.DeliveryOptionBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.StyleableAttrs

class DeliveryOptionItem @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0)
    : LinearLayout(context, attributeSet, defaultStyle) {

    private var binding: DeliveryOptionBinding? = null

    private var name = ""

    var text = ""
        set(value) {
            // Before setup the binding is null, so the value is only stored here and setup copies
            // it into optionValue.
            field = value
            binding?.optionValue?.text = value
        }

    var unfolded = false
        set(value) {
            field = value
            // During init this runs while binding is still null and does nothing. Setup applies
            // the initial state instead, without touching the content views.
            binding?.let {
                val button = it.optionUnfoldedButton
                val option = it.optionValue
                if (value) {
                    option.visibility = GONE
                    button.rotation = 180f
                    contentGroup?.visibility = VISIBLE
                } else {
                    option.visibility = VISIBLE
                    button.rotation = 0f
                    contentGroup?.visibility = GONE
                }
                contentViewGroup?.visibility = if (value) VISIBLE else GONE
            }
        }

    private var onItemUnfoldToggleListener: ((Boolean) -> Unit)? = null
    private var contentGroup: Group? = null
    private var contentViewGroup: ViewGroup? = null

    init {
        orientation = HORIZONTAL
        // Indices 0, 1 and 2 of the styleable array hold unfolded, name and text; a missing string
        // falls back to empty.
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.deliveryOptionItem)
        name = typedArray.getString(1) ?: ""
        text = typedArray.getString(2) ?: ""
        unfolded = typedArray.getBoolean(0, false)
        typedArray.recycle()
        // This inflates with this view as parent, so the lookups below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_delivery_option, this)
        val optionName = ViewBindings.findChildViewById<TextView>(this, R.id.optionName)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionName))
        val optionUnfoldedButton = ViewBindings.findChildViewById<ImageView>(this, R.id.optionUnfoldedButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionUnfoldedButton))
        val optionValue = ViewBindings.findChildViewById<TextView>(this, R.id.optionValue)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionValue))
        setup(DeliveryOptionBinding(this, optionName, optionUnfoldedButton, optionValue))
    }

    private fun setup(binding: DeliveryOptionBinding) {
        this.binding = binding.apply {
            optionName.text = name
            optionValue.text = text
            if (unfolded) {
                optionValue.visibility = GONE
                optionUnfoldedButton.rotation = 180f
            } else {
                optionValue.visibility = VISIBLE
                optionUnfoldedButton.rotation = 0f
            }
            root.setOnClickListener {
                // The toggle goes through the setter, so the views update before the listener gets
                // the new value; for example, false to true ends in invoke(true).
                unfolded = !unfolded
                onItemUnfoldToggleListener?.invoke(unfolded)
            }
        }
    }

    /**
     * This only stores the group; its visibility changes on the next assignment to unfolded.
     */
    fun setContentGroup(group: Group) {
        contentGroup = group
    }

    /**
     * Like the group, the view group keeps its visibility until unfolded is next assigned.
     */
    fun setContentViewGroup(viewGroup: ViewGroup) {
        contentViewGroup = viewGroup
    }

    fun setOnItemUnfoldToggleListener(listener: (Boolean) -> Unit) {
        onItemUnfoldToggleListener = listener
    }
}
