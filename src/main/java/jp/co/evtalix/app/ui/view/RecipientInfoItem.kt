/*
 * Shows a title and content text side by side in a horizontal row, with an optional left drawable,
 * vertical centering and a content text color taken from XML attributes. The attributes are read
 * before the layout is inflated, so at that point the title, text and drawableLeft setters only
 * store values, and setup then applies them to the bound views. After construction those three
 * setters update the views directly. centered and textColor stay as read.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.RecipientInfoItemBinding

class RecipientInfoItem(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    var title: String = ""
        set(value) {
            field = value
            binding?.itemTitle?.text = value
        }

    var text: String = ""
        set(value) {
            field = value
            binding?.itemContent?.text = value
        }

    var centered : Boolean = false
        private set

    var drawableLeft: Drawable? = null
        set(value) {
            field = value
            binding?.itemContent?.setCompoundDrawablesWithIntrinsicBounds(value, null, null, null)
        }

    var textColor: ColorStateList? = null
        private set

    private var binding: RecipientInfoItemBinding? = null

    init {
        orientation = HORIZONTAL
        // The indices follow R.styleable.RecipientInfoItem, and missing strings become empty.
        context.obtainStyledAttributes(attrs, R.styleable.RecipientInfoItem).also { typedArray ->
            title = (typedArray.getString(4) ?: "")
            text = (typedArray.getString(2) ?: "")
            centered = typedArray.getBoolean(1, false)
            drawableLeft = typedArray.getDrawable(0)
            textColor = typedArray.getColorStateList(3)
            typedArray.recycle()
        }

        // Inflates into this layout, so the child lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.item_recipient_info, this).also {
            RecipientInfoItemBinding(
                this,
                requireChildView(R.id.itemContent),
                requireChildView(R.id.itemTitle)
            ).setup()
        }
    }

    // 必須の子ビューを取得する。見つからない場合は例外を投げる
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun RecipientInfoItemBinding.setup() {
        binding = this
        itemTitle.text = title
        itemContent.text = text
        // Only true changes gravity; false keeps whatever gravity the layout sets.
        if (centered) {
            itemTitle.gravity = Gravity.CENTER_VERTICAL
            itemContent.gravity = Gravity.CENTER_VERTICAL
        }
        drawableLeft?.let { itemContent.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
        // A null color leaves the layout's text color in place.
        textColor?.let { itemContent.setTextColor(it) }
    }
}
