/*
 * Adapts a single callback to TextWatcher: the before and on-change hooks do nothing, and
 * afterTextChanged hands the edited Editable to the callback.
 */
package jp.co.evtalix.app.ktx

import android.text.Editable
import android.text.TextWatcher

class AfterTextChangedWatcher(
    private val callback: (Editable) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        callback(s)
    }
}
