/*
 * Wraps a click callback and ignores clicks within 500 ms of the last accepted one.
 */
package jp.co.evtalix.app.ktx

import android.view.View

// 連続クリックを抑止するクリックリスナー
class DebouncedClickListener(private val onClickListener: (View) -> Unit) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks reset the timer: taps at 1000, 1300 and 1600 ms run at 1000 and
        // 1600.
        if (currentTime - lastClickTime < 500) { // 500ms以内のクリックを無視
            return
        }
        lastClickTime = currentTime
        onClickListener(v)
    }
}
