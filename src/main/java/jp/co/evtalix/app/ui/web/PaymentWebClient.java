/*
 * Runs the payment WebView in PaymentWebActivity. Reaching a URL that starts with the app-link
 * prefix, whether at page start or on a navigation request, finishes the activity with RESULT_OK.
 * URLs starting with "intent" are parsed and launched as browsable intents, with an error dialog
 * on failure, and all other URLs go to DeeplinkManager. When no title was supplied, the page title
 * fills the title bar after each load.
 */
package jp.co.evtalix.app.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.evtalix.app.AppLinkConfig;
import jp.co.evtalix.app.R;
import jp.co.evtalix.app.TheApp;
import jp.co.evtalix.app.UiHelpers;
import jp.co.evtalix.app.utils.DeeplinkManager;

import app.ui.binding.ActivityWebviewBinding;

public final class PaymentWebClient extends WebViewClient {
    public final PaymentWebActivity activity;
    public final ActivityWebviewBinding pageBinding;
    /**
     * This must be non-null; an empty string lets the title bar follow the page title.
     */
    public final String fallbackTitle;

    public PaymentWebClient(PaymentWebActivity activity, ActivityWebviewBinding binding, String title) {
        super();
        this.activity = activity;
        this.pageBinding = binding;
        this.fallbackTitle = title;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String string1 = "onPageStarted url: " + url;
        TheApp app = TheApp.getInstance();
        if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: " + string1);
        }
        // Loads started through loadUrl do not pass through shouldOverrideUrlLoading, so the
        // prefix is checked here as well.
        if (url != null && url.startsWith(AppLinkConfig.APP_LINK_URL)) {
            PaymentWebActivity activity = this.activity;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = this.pageBinding.webview.getTitle();
        if (title == null) {
            // A null title becomes "" so the length check below cannot throw.
            title = "";
        }
        String string1 = "onPageFinished url: " + url;
        TheApp app = TheApp.getInstance();
        if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: " + string1);
        }
        String string2 = "onPageFinished title: " + this.pageBinding.webview.getTitle();
        if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: " + string2);
        }
        // タイトル未指定の場合はページのタイトルを表示する
        if ((this.fallbackTitle.length() == 0) && title.length() > 0) {
            this.pageBinding.titleBar.setTitle(title);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String string1 = "shouldOverrideUrlLoading: " + url;
        TheApp app = TheApp.getInstance();
        if (UiHelpers.INSTANCE.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: " + string1);
        }
        PaymentWebActivity activity = this.activity;
        if (url != null && url.startsWith(AppLinkConfig.APP_LINK_URL)) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
            // Returning true keeps the WebView from loading the app-link page itself.
            return true;
        }
        if (url != null && url.startsWith("intent")) {
            int result = PaymentWebActivity.defaultCode;
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME, which parses the intent: URI format.
                Intent intent = Intent.parseUri(url, 1);
                // ページから渡された intent で任意のコンポーネントを起動させない
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                com.bumptech.glide.AppHelpers.showErrorDialog(activity.getSupportFragmentManager(), null, null, null, 14);
                return true;
            }
        }
        if (view != null) {
            // Every other URL, including a null one, is left to DeeplinkManager.
            return DeeplinkManager.INSTANCE.shouldOverrideUrl(view, url, null);
        }
        return false;
    }
}
