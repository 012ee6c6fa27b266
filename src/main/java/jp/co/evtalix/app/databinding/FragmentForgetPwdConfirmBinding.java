/*
 * Inflates fragment_forget_pwd_confirm and holds the new password field, its confirmation, the
 * confirm button and the scroll view. inflate finds each view with findViewById and passes the
 * results straight to the constructor, which only stores them. There is no separate bind step.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.PwdInputEdit;

/**
 * Binds fragment_forget_pwd_confirm: the new password, its confirmation and the confirm
 * button, inside a scroll view under the title bar.
 */
public final class FragmentForgetPwdConfirmBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView confirm;

  @NonNull public final PwdInputEdit etConfirmPwd;

  @NonNull public final NestedScrollView nestedScrollView;

  @NonNull public final PwdInputEdit etNewPwd;

  public FragmentForgetPwdConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull PwdInputEdit etConfirmPwd, @NonNull NestedScrollView nestedScrollView,
      @NonNull PwdInputEdit etNewPwd) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.etConfirmPwd = etConfirmPwd;
    this.nestedScrollView = nestedScrollView;
    this.etNewPwd = etNewPwd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPwdConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_forget_pwd_confirm, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The arguments follow the constructor's order, which is the alphabetical order of the layout
    // ids: confirm, confirmPwd, nestedScrollView, newPwd. The ids confirmPwd and newPwd fill
    // etConfirmPwd and etNewPwd. findViewById is generic, so each result takes the type of the
    // parameter it fills, and the cast needs the layout root to be a LinearLayout.
    return new FragmentForgetPwdConfirmBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.confirm), rootView.findViewById(R.id.confirmPwd),
        rootView.findViewById(R.id.nestedScrollView), rootView.findViewById(R.id.newPwd));
  }
}
