/*
 * Sets the holder adapter's boldSpan over st to ed; the receiver must be a
 * SearchHistoryViewHolder, otherwise invoke throws ClassCastException.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned

// Bound reference to SearchHistoryViewHolder.setSpan
class SpanSetterReference(private val receiver: Any) : (SpannableStringBuilder, Int, Int) -> Unit {
    override fun invoke(s: SpannableStringBuilder, st: Int, ed: Int) {
        s.setSpan(
            (receiver as SearchHistoryViewHolder).adapter.boldSpan, st, ed,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
