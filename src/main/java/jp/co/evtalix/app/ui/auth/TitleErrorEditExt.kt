package jp.co.evtalix.app.ui.auth

import android.graphics.drawable.GradientDrawable
import android.text.method.PasswordTransformationMethod
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import jp.co.evtalix.app.ui.view.TitleErrorEdit

/**
 * The login form's checks and styling on a [TitleErrorEdit]. A field counts as valid once it holds
 * more than blanks; the error and default looks are the field's own error state (its red or grey
 * background) plus an icon at the end of the text.
 */
fun TitleErrorEdit.isValid(): Boolean = text.isNotBlank()

/** Shows [icon] at the end of the text, for a field in error. */
fun TitleErrorEdit.setErrorDrawable(@DrawableRes icon: Int) {
    getEditText()?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
}

/** Shows [icon] at the end of the text, for a field without error. */
fun TitleErrorEdit.setDefaultDrawable(@DrawableRes icon: Int) {
    getEditText()?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
}

/**
 * Puts the field in its error state without a message and draws the border of its error
 * background in [color].
 */
fun TitleErrorEdit.setErrorBorder(@ColorRes color: Int) {
    setErrorMessage("", true)
    (getEditText()?.background?.mutate() as? GradientDrawable)
        ?.setStroke(resources.displayMetrics.density.toInt(), ContextCompat.getColor(context, color))
}

/** Clears the field's error state, which brings back its default background. */
fun TitleErrorEdit.setDefaultBorder() {
    setErrorMessage("", false)
}

/** Takes the focus away from the text. */
fun TitleErrorEdit.deactivateRequestFocus() {
    getEditText()?.clearFocus()
}

/** Gives the text the focus. */
fun TitleErrorEdit.activateEditText() {
    getEditText()?.requestFocus()
}

/** Shows a masked text or masks a shown one. */
fun TitleErrorEdit.toggleVisible() {
    showInput(getEditText()?.transformationMethod is PasswordTransformationMethod)
}
