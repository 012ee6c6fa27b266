/*
 * Routes title-bar button clicks by mode. In mode 1 only the right listener is called, and nothing
 * happens when it is null. Mode 0 and every other mode call the left listener if one is set.
 * Without one, they dispatch a back press when hasBack is set and the bar's context is an
 * AppCompatActivity; otherwise the click does nothing.
 */
package jp.co.evtalix.app.ui.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * 处理 TitleBar 左右按钮点击
 */
class TitleBarClickListener(
    private val titleBar: TitleBar,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // 左侧按钮
            0 -> {
                val leftClickListener = titleBar.leftClickListener
                if (leftClickListener != null) {
                    // A set left listener takes precedence, so hasBack has no effect while one is
                    // present.
                    leftClickListener.onClick(v)
                } else if (titleBar.hasBack && titleBar.getContext() is AppCompatActivity) {
                    (titleBar.getContext() as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
            // 右侧按钮
            1 -> {
                titleBar.rightClickListener?.onClick(v)
            }
            else -> {
                val leftClickListener = titleBar.leftClickListener
                if (leftClickListener != null) {
                    leftClickListener.onClick(v)
                } else if (titleBar.hasBack && titleBar.getContext() is AppCompatActivity) {
                    (titleBar.getContext() as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }


}
