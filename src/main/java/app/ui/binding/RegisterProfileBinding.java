package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds fragment_register_profile: the e-mail the account is for, the name, birthday, address
 * and phone forms (child fragments), the newsletter choice, the next button and the loading
 * indicators.
 */
public final class RegisterProfileBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView emailText;

  @NonNull public final TextView emailLabel;

  @NonNull public final TextView nextInProfile;

  @NonNull public final ImageView selectedIcon;

  @NonNull public final ImageView backButton;

  @NonNull public final ProgressBar progLoading;

  @NonNull public final FrameLayout fullLoading;

  /**
   * Arguments follow RegisterProfileBindingInflater: emailText is the clientId view, emailLabel
   * the hope label and selectedIcon the subscribeMagazineCheck box.
   */
  public RegisterProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView emailText,
      @NonNull TextView emailLabel, @NonNull TextView nextInProfile,
      @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.emailLabel = emailLabel;
    this.nextInProfile = nextInProfile;
    this.selectedIcon = selectedIcon;
    // The back button and the two loading indicators are found under the root.
    this.backButton = rootView.findViewById(R.id.backButton);
    this.progLoading = rootView.findViewById(R.id.progLoading);
    this.fullLoading = rootView.findViewById(R.id.fullLoading);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
