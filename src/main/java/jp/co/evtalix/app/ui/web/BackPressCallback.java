/*
 * While enabled, this callback takes every back press and does nothing with it, so back navigation
 * is blocked for its owner.
 */
package jp.co.evtalix.app.ui.web;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    // 戻る操作を受け取って何もしない
    @Override
    public final void handleOnBackPressed() {
    }
}
