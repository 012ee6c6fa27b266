/*
 * Handles the keyboard's Next and Done actions for a TitleErrorEdit. Either action moves focus to
 * nextFocusView when one is set. With no next view, Done returns onDoneListener's result. Every
 * other case returns false, so the default editor handling still runs.
 */
package jp.co.evtalix.app.ui.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * 处理输入法的动作
 */
class TitleErrorEditorActionListener(private val editText: TitleErrorEdit) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var consumed = false
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            //处理 下一个 和 完成 动作
            val nextView = editText.nextFocusView

            if (nextView != null) {
                nextView.requestFocus()
                consumed = true
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                val doneListener = editText.onDoneListener
                // Without an onDoneListener consumed stays false, so Done falls through to the
                // default handling.
                doneListener?.let { consumed = it.invoke() }
            }
        }
        return consumed
    }
}
