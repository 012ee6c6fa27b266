/*
 * Draws a single text row with an optional arrow and bottom line, set once from XML attributes at
 * construction. The attributes are read into private fields, the layout is inflated into this
 * view, and setup copies the fields onto the bound views. Nothing changes them afterwards.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.RowWithArrowBinding

class RowWithArrow(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private var text: String = ""
    private var showArrow: Boolean = true
    private var showBottomLine : Boolean = false

    private var binding: RowWithArrowBinding? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RowWithArrow).also {
            text = (it.getString(2) ?: "")
            // By default the arrow is shown, the bottom line is hidden and the text is empty.
            showArrow = it.getBoolean(0, true)
            showBottomLine = it.getBoolean(1, false)
            it.recycle()
        }

        LayoutInflater.from(context).inflate(R.layout.row_with_arrow, this)
        RowWithArrowBinding(
            this,
            requireChildView(R.id.arrow),
            requireChildView(R.id.bottomLine),
            requireChildView(R.id.row_text)
        ).setup()
    }

    // 必須の子ビューを取得する。見つからない場合は例外を投げる
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun RowWithArrowBinding.setup() {
        binding = this
        // Each view is updated only when its binding field is not null.
        rowText?.let { it.text = text }
        arrow?.let { it.visibility = if (showArrow) VISIBLE else GONE }
        bottomLine?.let { it.visibility = if (showBottomLine) VISIBLE else GONE }
    }
}
