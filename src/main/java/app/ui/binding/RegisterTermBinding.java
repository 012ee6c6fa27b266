package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TermWebView;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_register_term: the terms page in a web view under the title bar and the
 * agree button at the bottom.
 */
public final class RegisterTermBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView confirmButton;

  @NonNull public final TitleBar header;

  @NonNull public final TermWebView webView;

  /**
   * Arguments follow RegisterTermInflater; header is the titleBar view.
   */
  public RegisterTermBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirmButton,
      @NonNull TitleBar header, @NonNull TermWebView webView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
