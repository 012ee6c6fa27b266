/*
 * Sizes a selector popup to its list once the list has been laid out. On the first global-layout
 * pass, the listener unregisters itself. It stores the list width and the smaller of content
 * height and maximum height in the SelectorPopup. If the popup is showing, it is dismissed and
 * shown again as a drop-down at that size.
 */
package jp.co.evtalix.app.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PopupInputlayoutSelectorBinding;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView recyclerView;
    public final SelectorPopup popupState;

    public PopupLayoutListener(RecyclerView recyclerView, SelectorPopup popupState) {
        super();
        this.recyclerView = recyclerView;
        this.popupState = popupState;
    }

    @Override
    public final void onGlobalLayout() {
        RecyclerView recyclerView = this.recyclerView;
        // The listener is removed first so that the layouts caused by re-showing the popup do not
        // run this measurement again.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int contentWidth = recyclerView.getWidth();
        final SelectorPopup popupState = this.popupState;
        popupState.popupWidth = contentWidth;
        PopupInputlayoutSelectorBinding binding = popupState.binding;
        int contentHeight = binding.recyclerView.computeVerticalScrollRange();
        int maxHeight = popupState.maxPopupHeight;
        // The popup height is kept in selectedIndex. For example, content of 900 px with a maximum
        // of 600 gives 600, and content of 400 gives 400.
        popupState.selectedIndex = Math.min(contentHeight, maxHeight);
        View recyclerView2 = binding.recyclerView;
        if (contentHeight <= maxHeight) {  // スクロールが必要ない場合、オーバースクロールを無効にする。
            recyclerView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        popupState.isDismissed = true;
        popupState.isEnabled = false;
        PopupWindow popup = popupState.popupWindow;
        // setWidth and setHeight on a showing PopupWindow only apply the next time it is shown.
        // That is why the popup is dismissed, resized, then shown again.
        if (popup != null && popup.isShowing()) {
            // 計測したサイズで表示し直す
            popup.dismiss();
            popup.setWidth(popupState.popupWidth);
            popup.setHeight(popupState.selectedIndex);
            int popupWidth = popupState.popupWidth;
            View anchor = popupState.anchor;
            int anchorAlignment = popupState.computeHorizontalOffset(anchor, popupState.anchorSide, popupWidth);
            PopupWindowCompat.showAsDropDown(popup, anchor, anchorAlignment, popupState.computeVerticalOffset(anchor, popupState.selectedIndex), 0);
        }
    }
}
