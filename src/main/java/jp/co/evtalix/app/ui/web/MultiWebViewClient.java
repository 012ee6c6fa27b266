/*
 * A WebViewClient whose behavior is chosen by mode. Mode 0 works with a MaintenanceActivity: after
 * each page loads it sets the root background colour, and on a main-frame error it loads the
 * activity's fallback URL. Mode 1 works with a WebFragment: in debug builds it logs page starts,
 * finishes and titles, and it passes non-empty URLs to DeeplinkManager to decide whether the
 * WebView loads them. Any other mode is handled like mode 1 in onPageFinished and uses the default
 * WebViewClient behavior everywhere else.
 */
package jp.co.evtalix.app.ui.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.TheApp;
import jp.co.evtalix.app.UiHelpers;
import jp.co.evtalix.app.utils.DeeplinkManager;

import app.ui.binding.ActivityMaintenanceBinding;
import app.ui.binding.FragmentWebBinding;

public final class MultiWebViewClient extends WebViewClient {
    public final int mode;
    public final Object target;
    /**
     * The binding type must match mode: ActivityMaintenanceBinding for mode 0 and
     * FragmentWebBinding for any other mode, because onPageFinished casts it unchecked.
     */
    public final ViewBinding binding;

    public MultiWebViewClient(Object target, ViewBinding binding, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.binding = binding;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.mode) {
            case 1: {
                super.onPageStarted(view, url, favicon);
                String string1 = "onPageStarted url: " + url;
                TheApp app = TheApp.getInstance();
                // The message is written under tag TEST only when the build_type string resource
                // matches "debug", so other builds log nothing here.
                if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
                    Log.d("TEST", "logDebug: " + string1);
                }
                return;
            }
            default: {
                super.onPageStarted(view, url, favicon);
                return;
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        ViewBinding binding = this.binding;
        switch (this.mode) {
            case 0: {
                super.onPageFinished(view, url);
                ((ActivityMaintenanceBinding) binding).getRoot().setBackgroundColor(((MaintenanceActivity) this.target).getColor(R.color.c_f5f7f9));
                return;
            }
            default: {
                super.onPageFinished(view, url);
                FragmentWebBinding webBinding = (FragmentWebBinding) binding;
                webBinding.web.getTitle();
                String string1 = "onPageFinished url: " + url;
                TheApp app = TheApp.getInstance();
                if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
                    Log.d("TEST", "logDebug: " + string1);
                }
                String string2 = "onPageFinished title: " + webBinding.web.getTitle();
                if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
                    Log.d("TEST", "logDebug: " + string2);
                }
                return;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.mode) {
            case 0: {
                super.onReceivedError(view, request, error);
                // This overload also fires for failed subresources, so only a main-frame failure
                // replaces the page with fallbackUrl. A null view skips the reload.
                if (view != null && request.isForMainFrame()) {
                    String string5 = ((MaintenanceActivity) this.target).getFallbackUrl();
                    view.loadUrl(string5);
                }
                return;
            }
            default: {
                super.onReceivedError(view, request, error);
                return;
            }
        }
    }

    /**
     * Only the String overload is overridden. The default WebResourceRequest overload delegates to
     * it, so this method decides both.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.mode) {
            case 1: {
                String string1 = "shouldOverrideUrlLoading: " + url;
                TheApp app = TheApp.getInstance();
                if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
                    Log.d("TEST", "logDebug: " + string1);
                }
                // Null or empty URLs return false, so the WebView loads them itself; a null view
                // also returns false.
                if (url != null && url.length() != 0) {
                    // getActivity() returns null when the fragment is not attached, and that null
                    // is passed on to DeeplinkManager.
                    return view == null ? false : DeeplinkManager.INSTANCE.shouldOverrideUrl(view, url, ((WebFragment) this.target).getActivity());
                } else {
                    return false;
                }
            }
            default: {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
