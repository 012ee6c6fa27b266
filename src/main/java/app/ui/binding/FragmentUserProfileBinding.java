package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_user_profile: the member's login ID, the name, birthday, address and phone
 * forms (child fragments), the newsletter and invoice choices, the company note and the save
 * and quit buttons.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView emailText;

  @NonNull public final LinearLayout enterWebsite;

  @NonNull public final Group groupCompanyTips;

  @NonNull public final NestedScrollView footer;

  @NonNull public final TextView quitInProfile;

  @NonNull public final TextView saveInProfile;

  @NonNull public final ImageView promoteToggle;

  @NonNull public final TitleBar header;

  @NonNull public final TextView invoiceWarning;

  @NonNull public final TextView addressNotice;

  @NonNull public final ImageView invoiceToggle;

  /**
   * Arguments follow UserProfileBindingInflater: emailText is clientId, footer the nestedScrollView
   * that takes the keyboard inset, promoteToggle the newsletter box and header the titleBar.
   */
  public FragmentUserProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView emailText,
      @NonNull LinearLayout enterWebsite, @NonNull Group groupCompanyTips,
      @NonNull NestedScrollView footer, @NonNull TextView quitInProfile,
      @NonNull TextView saveInProfile, @NonNull ImageView promoteToggle, @NonNull TitleBar header) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.enterWebsite = enterWebsite;
    this.groupCompanyTips = groupCompanyTips;
    this.footer = footer;
    this.quitInProfile = quitInProfile;
    this.saveInProfile = saveInProfile;
    this.promoteToggle = promoteToggle;
    this.header = header;
    // The invoice views and the address notice are found under the root.
    this.invoiceWarning = rootView.findViewById(R.id.invoiceWarning);
    this.addressNotice = rootView.findViewById(R.id.addressNotice);
    this.invoiceToggle = rootView.findViewById(R.id.invoiceToggle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
