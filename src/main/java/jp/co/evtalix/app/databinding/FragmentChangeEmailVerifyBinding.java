/*
 * Holds the views of the email-change verification screen: six code inputs, the text showing the
 * address, the error row, the help section with its unfold button, and the resend text. It has no
 * inflate of its own. The public constructor only stores views that were found elsewhere in the
 * layout, and getRoot hands back the LinearLayout as a plain View.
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
 * Binds fragment_change_email_verify: the six code boxes, the address the code went to, the error row,
 * the resend button and the folding help about missing mails.
 */
public final class FragmentChangeEmailVerifyBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * code1 through code6 are kept as six separate fields rather than a list, so any code that walks
   * the boxes has to name each one.
   */
  @NonNull public final EditText code1;

  @NonNull public final EditText code2;

  @NonNull public final EditText code3;

  @NonNull public final EditText code4;

  @NonNull public final EditText code5;

  @NonNull public final EditText code6;

  /**
   * This field is typed as TextView, so any TextView can fill it, an EditText included; per the
   * constructor comment, it holds the view that shows the address.
   */
  @NonNull public final TextView newMailEditText;

  @NonNull public final LinearLayout errorGroup;

  @NonNull public final LinearLayout informationAboutAuthCodeGroup;

  @NonNull public final TextView junkMailDescription;

  @NonNull public final TextView notRecommendedDescription;

  @NonNull public final TextView resendAuthCode;

  @NonNull public final TextView purchasedTextView;

  @NonNull public final TextView receivedContractLetterTextView;

  @NonNull public final ImageView unfoldButton;

  /**
   * Arguments follow ChangeEmailVerifyBindingInflater. newMailEditText shows emailAddress and
   * purchasedTextView/receivedContractLetterTextView are sameEmailDescription1/2.
   */
  public FragmentChangeEmailVerifyBinding(@NonNull LinearLayout rootView, @NonNull EditText code1,
      @NonNull EditText code2, @NonNull EditText code3, @NonNull EditText code4,
      @NonNull EditText code5, @NonNull EditText code6, @NonNull TextView newMailEditText,
      @NonNull LinearLayout errorGroup, @NonNull LinearLayout informationAboutAuthCodeGroup,
      @NonNull TextView junkMailDescription, @NonNull TextView notRecommendedDescription,
      @NonNull TextView resendAuthCode, @NonNull TextView purchasedTextView,
      @NonNull TextView receivedContractLetterTextView, @NonNull ImageView unfoldButton) {
    // Every parameter except unfoldButton shares its type with at least one other parameter. A
    // swapped pair of arguments still compiles and puts views in the wrong fields, so the argument
    // order must stay in step with the inflater.
    this.rootView = rootView;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.newMailEditText = newMailEditText;
    this.errorGroup = errorGroup;
    this.informationAboutAuthCodeGroup = informationAboutAuthCodeGroup;
    this.junkMailDescription = junkMailDescription;
    this.notRecommendedDescription = notRecommendedDescription;
    this.resendAuthCode = resendAuthCode;
    this.purchasedTextView = purchasedTextView;
    this.receivedContractLetterTextView = receivedContractLetterTextView;
    this.unfoldButton = unfoldButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
