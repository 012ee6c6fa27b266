/*
 * Shows a list of choices in a PopupWindow next to an anchor view. Property initializers and the
 * init block run in declaration order, so binding exists before popupWindow wraps it. Construction
 * also picks a left or right alignment side from the anchor's screen position and installs a
 * SelectorAdapter: a tapped row is passed to searchListener and the popup is dismissed.
 * computeHorizontalOffset and computeVerticalOffset turn the alignment and block size into show
 * offsets relative to the anchor. Both clamp the result into the window's visible display frame
 * minus the margins.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PopupInputlayoutSelectorBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction
import jp.co.evtalix.app.ui.search.SearchCallbackLambda

class SelectorPopup(
    context: Context,
    @JvmField val anchor: View,
    data: List<Any?>
) {
    val items: List<Any?> = data
    @JvmField var isEnabled: Boolean = true
    @JvmField var isDismissed = false
    @JvmField val maxPopupHeight: Int = 500.dpToPx().toInt()
    @JvmField var selectedIndex = 0
    @JvmField val anchorSide: Int
    @JvmField val binding: PopupInputlayoutSelectorBinding = run {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.popupwindow_inputlayout_selector, null, false)
            ?: throw NullPointerException("rootView")
        val recyclerView = view as RecyclerView
        PopupInputlayoutSelectorBinding(recyclerView, recyclerView, 1)
    }
    @JvmField var popupWidth = 200.dpToPx().toInt()
    var pendingSelection: Any? = null
    /**
     * verticalMargin applies only at the bottom edge and horizontalMargin at both side edges when
     * the offsets are clamped.
     */
    val verticalMargin       = 45.dpToPx().toInt()
    val horizontalMargin     = 16.dpToPx().toInt()
    val adapter:SelectorAdapter
    var labelProvider: MultiActionFunction? = null

    var searchListener: SearchCallbackLambda? = null
    @JvmField val popupWindow: PopupWindow = PopupWindow(
        binding.root,
        200.dpToPx().toInt(),
        ViewGroup.LayoutParams.MATCH_PARENT,
        true
    ).apply {
        isOutsideTouchable = true
        isFocusable        = true
        // With clipping disabled the window may extend past the screen edges, so the offset
        // methods do the bounding.
        isClippingEnabled  = false
        elevation          = 8f
    }

    companion object {
        /**
         * Falls back to the display size when the visible frame is empty or the call throws.
         */
        fun getVisibleDisplayFrame(anchor: View): Rect {
            val r = Rect()
            try {
                anchor.getWindowVisibleDisplayFrame(r)
                // 如果矩形为空，则使用备用方法
                if (r.isEmpty || r.width() <= 0 || r.height() <= 0) {
                    anchor.display.getRectSize(r)
                }
            } catch (e: Exception) {
                // 如果获取失败，使用屏幕尺寸作为备用
                anchor.display.getRectSize(r)
            }
            return r
        }
    }

    init {
        // 判断锚点是左侧还是右侧显示
        val screenWidth = anchor.resources.displayMetrics.widthPixels
        val center = screenWidth / 2
        val loc = IntArray(2).also { anchor.getLocationOnScreen(it) }
        // 3: 与 anchor 左侧对齐, 4: 与 anchor 右侧对齐
        anchorSide = if (loc[0] + anchor.width / 2 < center) 3
        else 4

        binding.recyclerView.apply {
            clipToOutline = true
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
        }
        adapter = SelectorAdapter().apply {
            // A picked row goes to searchListener, the selection callback, and closes the popup.
            onItemClickListener = BaseListAdapter.OnItemClickListener { adapter, _, position ->
                searchListener?.invoke(adapter.items.getOrNull(position))
                popupWindow.dismiss()
            }
            submitList(data)
        }
        // This copies the popup's labelProvider during construction, while the property still
        // holds its initial null; assigning labelProvider on the popup afterwards does not change
        // the adapter.
        adapter.labelProvider = labelProvider
        binding.recyclerView.adapter = adapter
    }

    /**
     * The anchorSide parameter, not the property of the same name, selects the case. The left-edge
     * check runs first, so a block wider than the frame minus both margins is pinned to the left
     * margin. For example, with side 4, anchor width 300 and blockWidth 600, rawOffset is -300. If
     * anchorX is 50 and the left bound is 48, desiredStart is -250, so the result is 48 - 50 = -2.
     */
    fun computeHorizontalOffset(
        resolvedAnchor: View,
        anchorSide: Int,
        blockWidth: Int
    ): Int {
        // 1. 计算根据 gravity 的 raw offset
        // 0: 居中, 1: 位于 anchor 左侧, 2: 位于 anchor 右侧, 3: 左对齐, 4: 右对齐
        val rawOffset = when (anchorSide) {
            0 -> (resolvedAnchor.width / 2) - (blockWidth / 2)
            4   -> {
                // 与 anchor 右侧对齐
                0-(blockWidth-resolvedAnchor.width)
            }
            3    -> 0
            1     ->  (0-blockWidth)
            2    ->  resolvedAnchor.width
            else ->  0
        }
        // 2. 拿到 visibleFrame
        val visibleFrame = getVisibleDisplayFrame(resolvedAnchor)
        if (!visibleFrame.isEmpty) {
            // 3. 拿到 anchor 在屏幕上的 x 坐标
            val loc = IntArray(2)
            resolvedAnchor.getLocationOnScreen(loc)
            val anchorX = loc[0]

            // 4. 根据方向做边界裁剪
            val desiredStart = anchorX + rawOffset
            if (desiredStart < visibleFrame.left + horizontalMargin) {
                // 左侧越界 → 把 block 推回左边界内
                return (visibleFrame.left + horizontalMargin) - anchorX
            } else if (desiredStart + blockWidth > visibleFrame.right - horizontalMargin) {
                // 右侧越界 → 把 block 向左推回右边界内
                val delta = (desiredStart + blockWidth) - (visibleFrame.right - horizontalMargin)
                // Shifting left by exactly the overshoot puts the block's right edge on
                // visibleFrame.right - horizontalMargin.
                return rawOffset - delta
            }
        }
        // 在屏幕安全范围内，直接用 rawOffset

        return rawOffset
    }
    /**
     * Compute a vertical offset (y), relative to the anchor's bottom, that centers
     * the block on the anchor, then clamped so that the block never goes outside
     * of `visibleFrame` (with `verticalMargin` at the bottom).
     */
    fun computeVerticalOffset(
        resolvedAnchor: View,
        blockHeight: Int
    ): Int {
        // Centers the block on the anchor. For example, an anchor height of 100 and a blockHeight
        // of 400 give -250, so the block's top sits 150 above the anchor's top and both centers
        // coincide.
        val offsetY = 0-(resolvedAnchor.height/2 + blockHeight/2)

        // 拿到屏幕可见区域
        val visibleFrame = getVisibleDisplayFrame(resolvedAnchor)
        if (!visibleFrame.isEmpty) {
            // 拿到 anchor 在屏幕上的 Y 坐标
            val loc = IntArray(2)
            resolvedAnchor.getLocationOnScreen(loc)
            val anchorY = loc[1]

            // desiredTop = anchorY + anchor 高度 + offsetY → 这就是 block 顶部的屏幕 Y
            val desiredTop = anchorY + resolvedAnchor.height + offsetY

            // The top check runs first, so a block taller than the frame is pinned to the top
            // edge. There is no margin at the top.
            if (desiredTop < visibleFrame.top) {
                // 顶部贴边了 → 把 block 强制顶到屏幕顶
                return visibleFrame.top - (anchorY + resolvedAnchor.height)
            } else if (desiredTop + blockHeight > visibleFrame.bottom - verticalMargin) {
                // 底部贴边了 → 把 block 强制压到屏幕底部（再减一个 verticalMargin）
                return visibleFrame.bottom - verticalMargin - (anchorY + resolvedAnchor.height + blockHeight)
            }
        }
        // 如果没贴边，就直接用偏移量
        return offsetY
    }
}
