/*
 * Pairs the password-reset screen's LinearLayout root with its e-mail field and send-code button,
 * both passed in already found. getRoot returns the root as a plain View, while the rootView field
 * keeps the LinearLayout type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_forget_pwd: the e-mail field and the send-code button.
 */
public final class FragmentForgetPwdBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TitleErrorEdit emailAddress;

  @NonNull public final TextView sendAuthCode;

  public FragmentForgetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TitleErrorEdit emailAddress, @NonNull TextView sendAuthCode) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.sendAuthCode = sendAuthCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
