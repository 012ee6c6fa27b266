/*
 * Extensions on views and text fields that wrap listener registration, clickable spans and
 * password masking.
 */
package jp.co.evtalix.app.ktx

import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Returns the watcher so it can later be passed to removeTextChangedListener.
 */
fun EditText.addTextChangeListener(listener: (Editable) -> Unit): AfterTextChangedWatcher =
    AfterTextChangedWatcher(listener).also { addTextChangedListener(it) }

fun TextView.setClickableSpan(start: Int, length: Int, color: Int, cb: (view: View) -> Unit) {
    val content = ColorClickableSpan(color, cb)
    // Spans already on the text are copied along, and start plus length must stay within the text.
    val spannableString = SpannableString(text)
    spannableString.setSpan(content, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(spannableString)
    // Without LinkMovementMethod the span would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

fun View.setOnClickWithAction(onClickListener: (view: View, action: Any?) -> Unit) {
    // The tag is read at click time, so later tag changes are seen.
    setOnClickListener { view ->
        onClickListener(view, view.tag)
    }
}

fun View.setOnClickCallback(onClickListener: (view: View) -> Unit) {
    setOnClickListener(DebouncedClickListener(onClickListener))
}

fun EditText.setPasswordVisible(visible: Boolean) {
    // Fields without the password variation bit are left alone.
    if ((inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD) != InputType.TYPE_TEXT_VARIATION_PASSWORD) return
    transformationMethod = if (visible) {
        // Unmasks only when the shared password transformation is set; any other transformation is
        // kept.
        if (transformationMethod == PasswordTransformationMethod.getInstance()) {
            null
        } else return
    } else {
        PasswordTransformationMethod.getInstance()
    }
}
