/*
 * Groups the email registration screen's views in one object built through the public constructor,
 * with no lookup of its own. Three TitleErrorEdit inputs, two ImageView toggles and three
 * TextViews are kept alongside a LinearLayout root, each fixed once the binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_register_email: the e-mail, password and confirmation fields, their show
 * toggles, the password rules and the send-code and try-login actions.
 */
public final class RegisterEmailBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TitleErrorEdit emailAddress;

  @NonNull public final TextView hintAboutPassword;

  @NonNull public final TitleErrorEdit password;

  @NonNull public final TitleErrorEdit passwordConfirm;

  @NonNull public final TextView sendAuthCode;

  @NonNull public final ImageView showPassword;

  @NonNull public final ImageView showPasswordConfirm;

  @NonNull public final TextView tryLogin;

  /**
   * Order follows the fields after the root; the three TitleErrorEdit and three TextView arguments
   * are interchangeable to the compiler, so a swap shows up only at run time.
   */
  public RegisterEmailBinding(@NonNull LinearLayout rootView, @NonNull TitleErrorEdit emailAddress,
      @NonNull TextView hintAboutPassword, @NonNull TitleErrorEdit password,
      @NonNull TitleErrorEdit passwordConfirm, @NonNull TextView sendAuthCode,
      @NonNull ImageView showPassword, @NonNull ImageView showPasswordConfirm,
      @NonNull TextView tryLogin) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.hintAboutPassword = hintAboutPassword;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.sendAuthCode = sendAuthCode;
    this.showPassword = showPassword;
    this.showPasswordConfirm = showPasswordConfirm;
    this.tryLogin = tryLogin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
