/*
 * Gathers the login screen's views into one object. inflate builds the layout, optionally attaches
 * it, looks up ten views by id and passes them straight to the constructor, which looks up four
 * more under the root. None of these lookups is checked, so an id absent from the layout leaves
 * its field null. getRoot returns the ScrollView root as a View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_login: the e-mail and password fields with their errors, the login,
 * register and anonymous-access buttons and the forgotten-password link.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull public final ScrollView rootView;

  @NonNull public final TextView anonymousLogin;

  @NonNull public final ImageView close;

  @NonNull public final TextView forgetPassword;

  @NonNull public final ImageView forgetPasswordArrow;

  @NonNull public final TextView idOrPasswordError;

  @NonNull public final TextView login;

  @NonNull public final TitleErrorEdit password;

  @NonNull public final TextView register;

  @NonNull public final ImageView passwordToggle;

  @NonNull public final TitleErrorEdit email;

  @NonNull public final TextView emailError;

  @NonNull public final TextView passwordError;

  @NonNull public final TextView nextButton;

  @NonNull public final EditText etActivationCode;

  /**
   * Arguments follow LoginBindingInflater: passwordToggle is the showPassword view and email
   * the user_id_email field.
   */
  public FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull TextView anonymousLogin,
      @NonNull ImageView close, @NonNull TextView forgetPassword,
      @NonNull ImageView forgetPasswordArrow, @NonNull TextView idOrPasswordError,
      @NonNull TextView login, @NonNull TitleErrorEdit password, @NonNull TextView register,
      @NonNull ImageView passwordToggle, @NonNull TitleErrorEdit email) {
    this.rootView = rootView;
    this.anonymousLogin = anonymousLogin;
    this.close = close;
    this.forgetPassword = forgetPassword;
    this.forgetPasswordArrow = forgetPasswordArrow;
    this.idOrPasswordError = idOrPasswordError;
    this.login = login;
    this.password = password;
    this.register = register;
    this.passwordToggle = passwordToggle;
    this.email = email;
    // LoginBindingInflater passes the views above; these four are found under the root.
    this.emailError = rootView.findViewById(R.id.emailError);
    // Because these lookups run in the constructor, a caller that builds the binding directly, not
    // through inflate, still gets these four filled from rootView.
    this.passwordError = rootView.findViewById(R.id.passwordError);
    this.nextButton = rootView.findViewById(R.id.nextButton);
    this.etActivationCode = rootView.findViewById(R.id.etActivationCode);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so rootView is the layout's ScrollView and not parent. With
    // attachToParent true, a null parent fails in addView.
    View rootView = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Arguments are positional, and the generic findViewById takes each target type from its
    // parameter. A view with the right id but another type throws ClassCastException here, and a
    // reordered pair of same-typed views, such as login and register, compiles silently.
    return new FragmentLoginBinding((ScrollView) rootView,
        rootView.findViewById(R.id.anonymousLogin), rootView.findViewById(R.id.close),
        rootView.findViewById(R.id.forgetPassword), rootView.findViewById(R.id.forgetPasswordArrow),
        rootView.findViewById(R.id.idOrPasswordError), rootView.findViewById(R.id.login),
        rootView.findViewById(R.id.password), rootView.findViewById(R.id.register),
        rootView.findViewById(R.id.showPassword), rootView.findViewById(R.id.user_id_email));
  }
}
