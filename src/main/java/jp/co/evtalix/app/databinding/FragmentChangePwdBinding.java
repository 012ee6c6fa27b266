/*
 * Holds the views of the password change screen: three PwdInputEdit fields, the confirm TextView
 * and the scroll view. All are stored as passed to the public constructor, and getRoot returns the
 * LinearLayout as a View.
 */
package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.PwdInputEdit;

/**
 * Binds fragment_change_pwd: the current, new and confirmation passwords and the confirm
 * button.
 */
public final class FragmentChangePwdBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView confirm;

  @NonNull public final PwdInputEdit confirmPwd;

  @NonNull public final PwdInputEdit currentPwd;

  @NonNull public final NestedScrollView nestedScrollView;

  @NonNull public final PwdInputEdit newPwd;

  /**
   * currentPwd, newPwd and confirmPwd are all PwdInputEdit, so passing them in the wrong order
   * compiles and mixes up the fields. The parameters run in the alphabetical order of their names.
   */
  public FragmentChangePwdBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull PwdInputEdit confirmPwd, @NonNull PwdInputEdit currentPwd,
      @NonNull NestedScrollView nestedScrollView, @NonNull PwdInputEdit newPwd) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.confirmPwd = confirmPwd;
    this.currentPwd = currentPwd;
    this.nestedScrollView = nestedScrollView;
    this.newPwd = newPwd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
