/*
 * Sends back presses on the web screen to the WebView history. When the WebView can go back, it
 * moves back one page. Otherwise it disables itself, stops loading and posts a task to the
 * fragment's root view.
 */
package jp.co.evtalix.app.ui.web;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.material.ripple.DispatchingRunnable;

import jp.co.evtalix.app.BaseBindingFragment;

import app.ui.binding.FragmentWebBinding;

public final class WebBackCallback extends OnBackPressedCallback {
    public final WebFragment fragment;

    public WebBackCallback(WebFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        BaseBindingFragment fragment = this.fragment;
        FragmentWebBinding binding = (FragmentWebBinding) fragment.getBinding();
        // With a null binding, the press is consumed and has no effect.
        if (binding != null) {
            WebView webView = binding.web;
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
            // 戻れる履歴がなければコールバックを無効にして読み込みを止める
            setEnabled(false);
            webView.stopLoading();
            // Posting runs the task after this back dispatch returns. Because the callback is now
            // disabled, later back presses reach the next handler.
            DispatchingRunnable task = new DispatchingRunnable(fragment, 26);
            binding.getRoot().post(task);
        }
    }
}
