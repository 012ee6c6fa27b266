/*
 * Holds the views of the password-reset verification screen: six code inputs, the text showing the
 * address, the error row, the resend text, two help texts, and the help group with its unfold
 * button. The only way to build it is the public constructor, which stores each view as given.
 * getRoot returns the root LinearLayout as a View.
 */
package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_forget_pwd_verify: the six code boxes, the address the code went to, the error row,
 * the resend button and the folding help about missing mails.
 */
public final class FragmentForgetPwdVerifyBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final EditText code1;

  @NonNull public final EditText code2;

  @NonNull public final EditText code3;

  @NonNull public final EditText code4;

  @NonNull public final EditText code5;

  @NonNull public final EditText code6;

  @NonNull public final TextView tvEmail;

  @NonNull public final LinearLayout errorGroup;

  @NonNull public final LinearLayout informationAboutAuthCodeGroup;

  @NonNull public final TextView junkMailDescription;

  @NonNull public final TextView notRecommendedDescription;

  /**
   * resendButton is a TextView, not a Button, so code that enables it or listens for clicks works
   * through the TextView API.
   */
  @NonNull public final TextView resendButton;

  @NonNull public final TextView tvHelpWhenNoEmail2;

  @NonNull public final TextView tvHelpWhenNoEmail3;

  @NonNull public final ImageView unfoldButton;

  /**
   * Arguments follow ForgetPwdVerifyBindingInflater. tvEmail shows emailAddress, resendButton is
   * resendAuthCode and tvHelpWhenNoEmail2/3 are sameEmailDescription1/2.
   */
  public FragmentForgetPwdVerifyBinding(@NonNull LinearLayout rootView, @NonNull EditText code1,
      @NonNull EditText code2, @NonNull EditText code3, @NonNull EditText code4,
      @NonNull EditText code5, @NonNull EditText code6, @NonNull TextView tvEmail,
      @NonNull LinearLayout errorGroup, @NonNull LinearLayout informationAboutAuthCodeGroup,
      @NonNull TextView junkMailDescription, @NonNull TextView notRecommendedDescription,
      @NonNull TextView resendButton, @NonNull TextView tvHelpWhenNoEmail2,
      @NonNull TextView tvHelpWhenNoEmail3, @NonNull ImageView unfoldButton) {
    // As in the email-change binding, every parameter except unfoldButton shares a type with
    // another parameter. The argument order must therefore match ForgetPwdVerifyBindingInflater
    // exactly, because a swap still compiles.
    this.rootView = rootView;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.tvEmail = tvEmail;
    this.errorGroup = errorGroup;
    this.informationAboutAuthCodeGroup = informationAboutAuthCodeGroup;
    this.junkMailDescription = junkMailDescription;
    this.notRecommendedDescription = notRecommendedDescription;
    this.resendButton = resendButton;
    this.tvHelpWhenNoEmail2 = tvHelpWhenNoEmail2;
    this.tvHelpWhenNoEmail3 = tvHelpWhenNoEmail3;
    this.unfoldButton = unfoldButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
