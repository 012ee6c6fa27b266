package jp.co.evtalix.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemPaymentBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.StyleableAttrs
import jp.co.evtalix.app.model.Cart

class PaymentItem @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0)
    : LinearLayout(context, attributeSet, defaultStyle) {

    private var binding: ItemPaymentBinding? = null

    var text = ""
        set(value) {
            field = value
            binding?.text?.text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            binding?.paymentsIcon?.setImageDrawable(value)
        }

    var checked = false
        set(value) {
            field = value
            binding?.checkbox?.isSelected = value
        }

    private var paymentType: Cart.PaymentType? = null

    /**
     * Dims the icon to half alpha and disables the checkbox.
     */
    var disabled = false
        set(value) {
            field = value
            binding?.paymentsIcon?.alpha = if (value) 0.5f else 1.0f
            binding?.checkbox?.isEnabled = !value
        }

    /**
     * Each read builds a new PaymentOption from the current fields. Each write goes through the
     * property setters, then shows the icon only when one is set.
     */
    var payment: PaymentOption
        get() {
            return PaymentOption(text, icon, paymentType, checked, disabled)
        }
        set(value) {
            text = value.name
            icon = value.icon
            paymentType = value.paymentType
            checked = value.checked
            disabled = value.disabled
            binding?.paymentsIcon?.visibility = if(icon != null) VISIBLE else GONE
        }

    private var onCheckedListener: ((payment: PaymentOption)->Unit)? = null
    /**
     * Defaults to allowing the check; returning false stops a tap from selecting this item.
     */
    var onPreCheckedListener: (payment: PaymentOption) -> Boolean = { true }

    init {
        orientation = HORIZONTAL
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.paymentItem)
        // Indices follow StyleableAttrs.paymentItem: 0 checked, 1 icon, 2 text. binding is null
        // here, so these setters only store values.
        checked = typedArray.getBoolean(0, false)
        icon = typedArray.getDrawable(1)
        text = typedArray.getString(2) ?: ""
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.item_payment, this)
        val checkbox = ViewBindings.findChildViewById<ImageView>(this, R.id.checkbox)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.checkbox))
        val paymentsIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.payments_icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.payments_icon))
        val textView = ViewBindings.findChildViewById<TextView>(this, R.id.text)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.text))
        setup(ItemPaymentBinding(this, checkbox, paymentsIcon, textView))
    }

    /**
     * Acts only when not yet selected, so the listener fires once per unselected-to-selected
     * change. Setting checked directly never calls the listener.
     */
    fun check() {
        binding?.checkbox?.let {
            if (!it.isSelected) {
                it.isSelected = true
                checked = true
                onCheckedListener?.invoke(payment)
            }
        }
    }

    fun clickCheckbox() {
        binding?.checkbox?.performClick()
    }

    fun setOnCheckedListener(listener: (payment: PaymentOption) -> Unit) {
        onCheckedListener = listener
    }

    private fun setup(binding: ItemPaymentBinding) {
        this.binding = binding
        binding.run {
            checkbox.isSelected = checked
            // Applied again here because the setters ran before binding existed.
            paymentsIcon.visibility = if(icon != null) VISIBLE else GONE
            icon?.let { paymentsIcon.setImageDrawable(it) }
            text.text = this@PaymentItem.text

            // Taps on an already selected checkbox do nothing. Icon and label taps go through this
            // handler, so the pre-check veto covers them too.
            checkbox.setOnClickListener {
                if (!checkbox.isSelected) {
                    if (onPreCheckedListener.invoke(payment)) {
                        check()
                    }
                }
            }
            paymentsIcon.setOnClickListener {
                checkbox.performClick()
            }
            text.setOnClickListener {
                checkbox.performClick()
            }
        }
    }
}
