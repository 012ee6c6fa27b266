/*
 * Wraps a price text field with an optional label, unit and hint taken from XML attributes, and
 * reports the entered text when the keyboard's done action fires. The binding is inflated lazily
 * into this layout and is first touched by setup during init. Setup also attaches a
 * PriceTextWatcher that gets the binding and this view.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PriceInputBinding
import jp.co.evtalix.app.StyleableAttrs
import jp.co.evtalix.app.ui.search.PriceTextWatcher

class PriceDecoratedEditText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    private val _binding: PriceInputBinding by lazy {
        PriceInputBinding.inflate(LayoutInflater.from(context), this)
    }

    private val label: String?
    private val unit: String?
    private val hint: String?

    var onInputDoneListener: ((String) -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.priceDecoratedEditText)
        label = typedArray.getString(2)
        unit = typedArray.getString(1)
        hint = typedArray.getString(0)
        typedArray.recycle()
        setup(_binding)
    }

    private fun setup(binding: PriceInputBinding) {
        binding.apply {
            // Attributes that are absent leave the layout's own label, unit and hint text in
            // place.
            this@PriceDecoratedEditText.label?.let { label.text = it }
            this@PriceDecoratedEditText.unit?.let { unit.text = it }
            hint?.let { editText.hint = it }
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onInputDoneListener?.invoke(editText.text.toString())
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs after the listener.
                false
            }
            editText.addTextChangedListener(PriceTextWatcher(this, this@PriceDecoratedEditText))
        }
    }

    fun setInputDoneListener(inputDoneListener: (String) -> Unit) {
        this.onInputDoneListener = inputDoneListener
    }

    fun setPrice(price: String?) {
        // A null price clears the field.
        _binding.editText.setText(price ?: "")
    }

    fun setUnit(unit: String) {
        _binding.unit.setText(unit)
    }
}
