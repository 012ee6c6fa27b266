/*
 * Builds a title bar view from XML attributes, choosing once at construction between a two-line
 * layout with a subtitle and title arrow and a one-line layout with a right icon and right text.
 * The init block reads every styled attribute first. It then inflates one layout into this view,
 * checks that each required child exists, wraps the children in a binding and applies the stored
 * settings through that layout's setup method. Later setters and methods go through the binding
 * and check its type, so calls meant for the other layout do nothing. Measuring always forces the
 * height to the theme's action bar size.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.StyleableAttrs
import jp.co.evtalix.app.databinding.TitlebarBinding
import jp.co.evtalix.app.databinding.TitlebarSubtitleBinding
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.DispatchCallback
import jp.co.evtalix.app.UiHelpers

class TitleBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_STYLE) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Null until init inflates a layout; afterwards it holds either a TitlebarBinding or a
     * TitlebarSubtitleBinding, and every view update below branches on which one.
     */
    var binding: ViewBinding? = null

    internal var leftClickListener: OnClickListener? = null

    internal var rightClickListener: OnClickListener? = null

    /**
     * The setter runs during init before binding exists, so there it only stores the value; the
     * setup methods copy it into the view after inflation.
     */
    var title: String = ""
        set(value) {
            field = value
            when (val binding = binding) {
                is TitlebarBinding -> binding.title?.text = title
                is TitlebarSubtitleBinding -> binding.title?.text = title
                else -> Unit
            }
        }

    /**
     * Only the two-line layout shows a subtitle, so on the one-line layout the value is stored but
     * never displayed.
     */
    var subtitle: String = ""
        set(value) {
            field = value
            (binding as? TitlebarSubtitleBinding)?.subtitle?.text = subtitle
        }

    /**
     * On either layout this toggles the left icon between VISIBLE and GONE, so a hidden back icon
     * takes no space.
     */
    var hasBack: Boolean = false
        set(value) {
            field = value
            when (val binding = binding) {
                is TitlebarBinding -> binding.leftIcon?.visibility =
                    if (hasBack) View.VISIBLE else View.GONE
                is TitlebarSubtitleBinding -> binding.leftIcon?.visibility =
                    if (hasBack) View.VISIBLE else View.GONE
                else -> Unit
            }
        }

    private var rightLabel: String = ""
    private val leftIconRes: Int
    private val showBottomLine: Boolean
    private val showRightIcon: Boolean
    /**
     * rightIconDrawable and rightIconSet can change after construction through setRightIcon; the
     * other settings are fixed once init has read them.
     */
    private var rightIconDrawable: Drawable? = null
    private var rightIconSet: Boolean = false
    private val showRightText: Boolean
    private val rightTextAppearance: Int

    init {

        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.titleBar)

        // A missing attribute gives index 0, the first enum constant; a value past the last
        // constant throws ArrayIndexOutOfBoundsException.
        val type = TitleBarType.values()[typedArray.getInt(11, 0)]
        title = typedArray.getString(10) ?: ""
        subtitle = typedArray.getString(9) ?: ""
        hasBack = typedArray.getBoolean(2, false)

        showRightIcon = typedArray.getBoolean(4, false)
        showBottomLine = typedArray.getBoolean(3, false)
        rightIconSet = typedArray.getBoolean(1, false)
        rightIconDrawable =
            typedArray.getDrawable(6)
        leftIconRes =
            typedArray.getResourceId(0, 0)
        showRightText = typedArray.getBoolean(5, false)

        rightLabel = typedArray.getString(7) ?: ""
        rightTextAppearance =
            typedArray.getResourceId(8, 0)
        // Every attribute is copied into a field before recycling, because the TypedArray must not
        // be read after recycle.
        typedArray.recycle()

        // Error thrown when the inflated layout lacks a required child view
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Only TWO_LINES picks the subtitle layout; every other type falls through to the default
        // one-line layout.
        when (type) {
            TitleBarType.TWO_LINES -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.titlebar_subtitle, this)
                val bottomLine = ViewBindings.findChildViewById<View>(this, R.id.bottomLine)
                    ?: throw missingView(R.id.bottomLine)
                val leftIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.leftIcon)
                    ?: throw missingView(R.id.leftIcon)
                val subtitleView = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle)
                    ?: throw missingView(R.id.subtitle)
                val titleView = ViewBindings.findChildViewById<TextView>(this, R.id.title)
                    ?: throw missingView(R.id.title)
                val titleArrow = ViewBindings.findChildViewById<ImageView>(this, R.id.titleArrow)
                    ?: throw missingView(R.id.titleArrow)
                // titleGroup is only checked for presence and is not kept, so a layout without it
                // still fails fast here.
                ViewBindings.findChildViewById<LinearLayout>(this, R.id.titleGroup)
                    ?: throw missingView(R.id.titleGroup)
                binding = TitlebarSubtitleBinding(
                    bottomLine,
                    leftIcon,
                    titleArrow,
                    subtitleView,
                    titleView,
                    this
                )
                // Setup runs after binding is assigned, so the values stored earlier by the
                // property setters reach the views now.
                setupTwoLinesTitleBar(binding as TitlebarSubtitleBinding)
            }
            else -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.titlebar, this)
                val bottomLine = ViewBindings.findChildViewById<View>(this, R.id.bottomLine)
                    ?: throw missingView(R.id.bottomLine)
                val leftIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.leftIcon)
                    ?: throw missingView(R.id.leftIcon)
                val rightIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.rightIcon)
                    ?: throw missingView(R.id.rightIcon)
                val rightText = ViewBindings.findChildViewById<TextView>(this, R.id.rightText)
                    ?: throw missingView(R.id.rightText)
                val titleView = ViewBindings.findChildViewById<TextView>(this, R.id.title)
                    ?: throw missingView(R.id.title)
                binding = TitlebarBinding(
                    bottomLine,
                    leftIcon,
                    rightIcon,
                    rightText,
                    titleView,
                    this
                )
                setupDefaultTitleBar(binding as TitlebarBinding)
            }
        }
    }

    /**
     * Right-side rules: with showRightIcon the helper shows ic_fav_heart; otherwise the icon is
     * hidden and cleared, then shown again only if an XML drawable was given. Example:
     * showRightIcon=false, rightIconSet=true with a drawable ends VISIBLE with that drawable,
     * while showRightIcon=true ignores the drawable.
     */
    private fun setupDefaultTitleBar(binding: TitlebarBinding) {
        //set title
        binding.title?.text = title

        //set back button left top
        binding.leftIcon?.visibility = if (hasBack) View.VISIBLE else View.GONE
        // The left icon reports with code 0 here and code 2 on the two-line layout, so the
        // listener can tell the two layouts apart.
        binding.leftIcon?.setOnClickListener(TitleBarClickListener(this, 0))
        if (leftIconRes != 0)
            binding.leftIcon?.setImageResource(leftIconRes)

        //bottom line
        binding.bottomLine?.visibility = if (showBottomLine) View.VISIBLE else View.GONE

        //Right icon
        if (showRightIcon) {
            UiHelpers.setImageWithVisibility(
                binding.rightIcon,
                "rightIcon",
                View.VISIBLE,
                R.drawable.ic_fav_heart
            )
        } else {
            // The image is cleared as well as hidden, so no stale drawable remains if the icon is
            // made visible later without a new image.
            binding.rightIcon?.apply {
                visibility = View.GONE
                setImageDrawable(null)
            }
        }

        //right label
        if (showRightText) {
            binding.rightText?.apply {
                visibility = View.VISIBLE
                // 0 means no appearance resource was given, and the text keeps the layout's style.
                if (rightTextAppearance != 0) {
                    setTextAppearance(rightTextAppearance)
                }
                // Only a visible right label gets a click listener; the hidden label stays without
                // one.
                setOnClickListener(TitleBarClickListener(this@TitleBar, 1))
                text = rightLabel
            }
        } else {
            binding.rightText?.visibility = GONE
        }

        //image right icon
        if (showRightIcon.not()) {
            if (rightIconSet && rightIconDrawable != null) {
                binding.rightIcon?.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(rightIconDrawable)
                }
            }
        }
    }


    /**
     * The two-line layout has no right icon or right text, so the right-side attributes are read
     * but not used here.
     */
    private fun setupTwoLinesTitleBar(binding: TitlebarSubtitleBinding) {
        //set title
        binding.title?.text = title

        //set subtitle
        binding.subtitle?.text = subtitle

        //bottom line
        binding.bottomLine?.visibility = if (showBottomLine) View.VISIBLE else View.GONE

        //set back button left top
        binding.leftIcon?.visibility = if (hasBack) View.VISIBLE else View.GONE
        binding.leftIcon?.setOnClickListener(TitleBarClickListener(this, 2))
        if (leftIconRes != 0)
            binding.leftIcon?.setImageResource(leftIconRes)
    }

    /**
     * The parent's height spec is ignored and the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val typedArray =
            context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // If the theme does not define actionBarSize, the default 0f gives an exact height of 0.
        val actionBarHeight = typedArray.getDimension(0, 0f).toInt()
        typedArray.recycle()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(actionBarHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * This only stores the listener; the TitleBarClickListener objects attached in setup hold a
     * reference to this view.
     */
    fun setOnLeftClick(l: OnClickListener) {
        this.leftClickListener = l
    }

    fun setOnRightClick(l: OnClickListener) {
        this.rightClickListener = l
    }

    /**
     * Has an effect only on the one-line layout; on the two-line layout the call is ignored. The
     * lambda is cast so it fits the DispatchCallback signature.
     */
    fun setOnRightIconClickListener(listener: (View) -> Unit) {
        (binding as? TitlebarBinding)?.rightIcon?.setOnClickCallback(DispatchCallback(listener as (Any?) -> Any?, 7))
    }

    /**
     * Has an effect only on the two-line layout, whose title arrow is the only arrow view.
     */
    fun setOnTitleArrowClickListener(listener: (View) -> Unit) {
        (binding as? TitlebarSubtitleBinding)?.titleArrow?.setOnClickCallback(DispatchCallback(listener as (Any?) -> Any?, 6))
    }

    fun setOnTitleArrowVisible(visible: Boolean) {
        (binding as? TitlebarSubtitleBinding)?.titleArrow?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The new icon is saved in the fields on both layouts but shown only on the one-line layout; a
     * null icon still makes the view visible with no image.
     */
    fun setRightIcon(icon: Drawable?) {
        rightIconSet = true
        rightIconDrawable = icon
        when (val binding = binding) {
            is TitlebarBinding -> {
                binding.rightIcon.visibility = View.VISIBLE
                binding.rightIcon?.setImageDrawable(rightIconDrawable)
            }
            else -> Unit
        }
    }

    fun setRightIconSelected(selected: Boolean) {
        (binding as? TitlebarBinding)?.rightIcon?.isSelected = selected
    }

    /**
     * On the one-line layout this sets VISIBLE or GONE; on the two-line layout it does nothing.
     */
    fun setRightIconVisible(visible: Boolean) {
        when (val binding = binding) {
            is TitlebarBinding -> binding.rightIcon.isVisible = visible
            else -> Unit
        }
    }

    /**
     * The color is an ARGB int, not a resource ID, because it is passed straight to setTextColor.
     */
    fun setSubtitleColor(color:Int) {
        (binding as? TitlebarSubtitleBinding)?.subtitle?.setTextColor(color)
    }
}
