/*
 * WebViewClient for the terms screen. As each page starts loading, it injects a JSON description
 * of the native APIs into the page. It also routes every non-null link through DeeplinkManager
 * instead of letting the WebView load it.
 */
package jp.co.evtalix.app.ui.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.binding.RegisterTermBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.TheApp;
import jp.co.evtalix.app.UiHelpers;
import jp.co.evtalix.app.utils.DeeplinkManager;

public final class TermWebViewClient extends WebViewClient {
    public final RegisterTermFragment fragment;

    public TermWebViewClient(RegisterTermFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        RegisterTermFragment termFragment = this.fragment;
        termFragment.getClass();
        // Advertises three API names under version 1.0.0; Gson serializes the map using the type
        // supplied by HashMapTypeToken.
        ArrayList apis = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"close", "hideNavigationBar", "acceptTerm"});
        HashMap configMap = new HashMap();
        configMap.put("version", "1.0.0");
        configMap.put("apis", apis.toArray(new String[0]));
        // Any failure while serializing or injecting is swallowed, so the page keeps loading
        // without the script.
        try {
            Gson gson = new Gson();
            Type type = new HashMapTypeToken().getType();
            String configJson = gson.toJson(configMap, type);
            // The JSON sits inside single quotes, so the page receives it in window.KAKApiVersion
            // as a string, not as an object.
            String script = "(function() { window.KAKApiVersion = '" + configJson + "'; return window.KAKApiVersion })();";
            RegisterTermBinding registerTermBinding = (RegisterTermBinding) termFragment.getBinding();
            // When the fragment has no binding, nothing is injected.
            if (registerTermBinding == null) {
                return;
            }
            WebView webView = registerTermBinding.webView;
            if (webView != null) {
                // No result callback is given, so the script's return value is ignored.
                webView.evaluateJavascript(script, null);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String message = "shouldOverrideUrlLoading: " + url;
        TheApp theApp = TheApp.instance();
        // Each URL is logged only when the build_type string resource equals "debug".
        if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: " + message);
        }
        // A null URL is left to the WebView by returning false; with a URL but no attached
        // context, the load is blocked by returning true without any handling.
        if (url == null) {
            return false;
        }
        Context context = this.fragment.getContext();
        if (context == null) {
            return true;
        }
        // Returning true means the WebView never loads the URL itself; DeeplinkManager decides
        // what happens instead.
        DeeplinkManager.INSTANCE.handleDeeplink(context, url, false, null, null, null, null);
        return true;
    }
}
