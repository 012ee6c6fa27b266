/*
 * Inflates activity_webview without a parent and resolves its progress bar, title bar and web view
 * through bind. bind finds each view in order and throws a NullPointerException naming the first
 * id it cannot find. Since the constructor is private and only bind calls it, every instance holds
 * all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds activity_webview: the payment page's title bar, its load progress bar and the web
 * view.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TitleBar titleBar;

  @NonNull public final WebView webview;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TitleBar titleBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_webview, null, false));
  }

  @NonNull
  private static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    missingId: {
      // The lookup order (progressBar, titleBar, then webview) decides which id is reported when
      // more than one view is missing.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only while the layout's root is a LinearLayout; any other
      // root type throws ClassCastException.
      return new ActivityWebviewBinding((LinearLayout) rootView, progressBar, titleBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only this one throw is reached from the block above, carrying the resource name of whichever
    // lookup broke out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
