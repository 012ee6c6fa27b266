/*
 * Marks, through SpanSetterReference, the first case-insensitive occurrence of the adapter's
 * keyword in a title. Regex metacharacters are escaped first so that the keyword is matched as
 * plain text.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding
import java.util.regex.Pattern

class SearchHistoryViewHolder(val adapter: SearchHistoryAdapter, val binding: DeliveryFilterBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {

    fun highlight(str: String?): CharSequence? {
        // With highlighting off, the string comes back unchanged and no spannable is built.
        if (!adapter.highlightEnabled) return str
        if (str == null) return null
        val keywords = arrayOf<String?>(adapter.keyword)
        val spanSetter = SpanSetterReference(this)
        val specialChars = "*()[]{}+?|^\$\\.!".toCharArray()
        val builder = SpannableStringBuilder(str)
        // Escape regex metacharacters so the keyword is matched literally
        val keyword = keywords[0]
        if (keyword != null) {
            var escaped = ""
            for (c in keyword.toCharArray()) {
                escaped += if (c in specialChars) "\\" + c else c.toString()
            }
            keywords[0] = escaped
        }
        val matcher = Pattern.compile("(?i)" + keywords[0]).matcher(str)
        // Only the first match is marked: the keyword "ab" in "Abcab" spans 0 to 2, and the later
        // "ab" is left plain.
        if (matcher.find()) {
            spanSetter.invoke(builder, matcher.start(), matcher.end())
        }
        return builder
    }
}
