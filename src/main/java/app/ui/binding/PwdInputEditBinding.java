/*
 * Holds the password field's views, built by passing each view the caller found to the public
 * constructor; nothing here searches the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binding for layout_pwd_input. The root is the layout's own ConstraintLayout, which PwdInputEdit
 * adds to itself. showPasswordText is looked up by PwdInputEdit but not kept here.
 */
public final class PwdInputEditBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView hintAboutPassword;

  /**
   * Typed as TitleErrorEdit, so the caller must pass that class or a subclass for the password
   * input.
   */
  @NonNull public final TitleErrorEdit password;

  @NonNull public final TextView passwordRequired;

  @NonNull public final TextView passwordTitle;

  @NonNull public final ImageView showPassword;

  /**
   * Parameters follow the field order after the root; hintAboutPassword, passwordRequired and
   * passwordTitle are all TextViews, so swapping them at the call site compiles without complaint.
   */
  public PwdInputEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintAboutPassword, @NonNull TitleErrorEdit password,
      @NonNull TextView passwordRequired, @NonNull TextView passwordTitle,
      @NonNull ImageView showPassword) {
    this.rootView = rootView;
    this.hintAboutPassword = hintAboutPassword;
    this.password = password;
    this.passwordRequired = passwordRequired;
    this.passwordTitle = passwordTitle;
    this.showPassword = showPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
