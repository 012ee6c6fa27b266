package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_change_email: the new e-mail field and the send-code button.
 */
public final class FragmentChangeEmailBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TitleErrorEdit emailEdit;

  @NonNull public final TextView sendAuthCode;

  /**
   * Arguments follow ChangeEmailBindingInflater; emailEdit is the emailAddress field.
   */
  public FragmentChangeEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TitleErrorEdit emailEdit, @NonNull TextView sendAuthCode) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.sendAuthCode = sendAuthCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
