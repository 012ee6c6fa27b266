/*
 * Draws a tappable input box with an icon and a text field whose text, hint and error look come
 * from XML attributes. Construction reads the attributes and inflates the layout into itself.
 * Setup then pushes the text and hint into the field, wires the root click and picks the
 * background from the error flag. Later, setErrorLayout swaps between the error and normal
 * backgrounds, and setEnabled passes the enabled state to the icon and the field.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.InputLayoutBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.StyleableAttrs
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.order.OrderActionHandler

class InputLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0)
    : LinearLayout(context, attributeSet, defaultStyle) {

    private var binding: InputLayoutBinding? = null

    var text = ""
        set(value) {
            // Before setup the binding is null, so an assignment made in init is only stored until
            // setup copies it into quantityInput.
            field = value
            binding?.quantityInput?.text = value
        }

    private var hint = ""
    var error = false
        private set

    var builder: InputLayoutState? = null

    var onViewClickListener: ((View) -> Unit)? = null
        private set

    init {
        // Converts 66 dp to pixels for the current screen; for example, at density 2.0 this gives
        // 132 px.
        minimumWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66f, resources.displayMetrics).toInt()
        orientation = HORIZONTAL
        // The default background is set before the attributes are read; setup replaces it when the
        // error attribute is true.
        setBackgroundResource(R.drawable.bg_input_layout)
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.inputLayout)
        text = typedArray.getString(0) ?: ""
        hint = typedArray.getString(1) ?: ""
        error = typedArray.getBoolean(2, false)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.input_layout, this)
        val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        val quantityInput = ViewBindings.findChildViewById<TextView>(this, R.id.quantityInput)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.quantityInput))
        setup(InputLayoutBinding(this, icon, quantityInput))
    }

    private fun setup(binding: InputLayoutBinding) {
        this.binding = binding.apply {
            quantityInput.hint = hint
            quantityInput.text = text
            // The listener is read at click time, so one set after construction still applies.
            // Without one, the click opens the selector popup of builder (OrderActionHandler 18).
            root.setOnClickCallback { OrderActionHandler(18, this@InputLayout, this)(it) }
        }
        if (error) {
            setBackgroundResource(R.drawable.bg_stroke1_e24234_solid_fcebe8_r8)
        } else {
            setBackgroundResource(R.drawable.bg_input_layout)
        }
    }

    /**
     * Both children are updated too, since disabling the parent alone leaves their enabled state
     * as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding?.run {
            icon.isEnabled = enabled
            quantityInput.isEnabled = enabled
        }
    }

    /**
     * Keeps error in step with the background, so the flag callers read matches what is drawn.
     */
    fun setErrorLayout(errorLayout: Boolean) {
        error = errorLayout
        if (errorLayout) {
            setBackgroundResource(R.drawable.bg_stroke1_e24234_solid_fcebe8_r8)
        } else {
            setBackgroundResource(R.drawable.bg_input_layout)
        }
    }

    fun setOnViewClickListener(listener: (View) -> Unit) {
        onViewClickListener = listener
    }
}
