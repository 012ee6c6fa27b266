package jp.co.evtalix.app.ui.order

import android.text.InputFilter
import android.text.Spanned
import kotlin.jvm.internal.Ref

/**
 * Returning null keeps the input unchanged; this filter only records the cursor position. For
 * example, typing "5" at index 4 gives 5.
 */
class CardNumberFilter(private val seenInput: Ref.BooleanRef, private val cursor: Ref.IntRef): InputFilter {
  override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
    // The first call is skipped; later calls record the cursor position after the inserted text
    if (seenInput.element) {
      cursor.element = dstart + source!!.length
    } else {
      seenInput.element = true
    }
    return null
  }
}
