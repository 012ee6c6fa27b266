/*
 * Gathers the e-mail verification code screen's views into final fields. inflate builds the
 * layout, optionally adds it to a parent and looks up sixteen views under the root. It passes
 * them, with the root cast to LinearLayout, to the constructor, which stores them unchecked; an id
 * absent from the layout leaves its field null. getRoot returns the root as a View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds fragment_register_code: the six code boxes, the address the code went to, the error row,
 * the resend button and the folding help about missing mails.
 * It also holds the note shown when the address is registered already.
 */
public final class FragmentRegisterCodeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * Six separate EditText fields rather than an array; inflate binds each to the view whose id
   * carries the same number, for example code3 to R.id.code3, so code reading the whole entry must
   * visit all six in turn.
   */
  @NonNull public final EditText code1;

  @NonNull public final EditText code2;

  @NonNull public final EditText code3;

  @NonNull public final EditText code4;

  @NonNull public final EditText code5;

  @NonNull public final EditText code6;

  @NonNull public final TextView email;

  @NonNull public final TextView emailHasBeenRegisteredDescription;

  /**
   * A LinearLayout, so setting its visibility also hides or shows every child inside it;
   * informationAboutAuthCodeGroup works the same way.
   */
  @NonNull public final LinearLayout errorGroup;

  @NonNull public final LinearLayout informationAboutAuthCodeGroup;

  @NonNull public final TextView junkMailDescription;

  @NonNull public final TextView notRecommendedDescription;

  @NonNull public final TextView resendAuthCode;

  @NonNull public final TextView sameEmailDescription1;

  @NonNull public final TextView sameEmailDescription2;

  @NonNull public final ImageView unfoldButton;

  /**
   * Arguments follow RegisterCodeBindingInflater; email shows the emailAddress view.
   */
  public FragmentRegisterCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText code1,
      @NonNull EditText code2, @NonNull EditText code3, @NonNull EditText code4,
      @NonNull EditText code5, @NonNull EditText code6, @NonNull TextView email,
      @NonNull TextView emailHasBeenRegisteredDescription, @NonNull LinearLayout errorGroup,
      @NonNull LinearLayout informationAboutAuthCodeGroup, @NonNull TextView junkMailDescription,
      @NonNull TextView notRecommendedDescription, @NonNull TextView resendAuthCode,
      @NonNull TextView sameEmailDescription1, @NonNull TextView sameEmailDescription2,
      @NonNull ImageView unfoldButton) {
    // Seventeen parameters are matched by position, six of them EditText and seven TextView, so a
    // swapped pair of same-typed arguments, such as code2 and code3, compiles and binds the wrong
    // box.
    this.rootView = rootView;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.email = email;
    this.emailHasBeenRegisteredDescription = emailHasBeenRegisteredDescription;
    this.errorGroup = errorGroup;
    this.informationAboutAuthCodeGroup = informationAboutAuthCodeGroup;
    this.junkMailDescription = junkMailDescription;
    this.notRecommendedDescription = notRecommendedDescription;
    this.resendAuthCode = resendAuthCode;
    this.sameEmailDescription1 = sameEmailDescription1;
    this.sameEmailDescription2 = sameEmailDescription2;
    this.unfoldButton = unfoldButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is what gets cast and searched;
    // attachToParent true requires a non-null parent.
    View rootView = inflater.inflate(R.layout.fragment_register_code, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each findViewById result is cast to its parameter's type at this call, so an id whose view
    // has another type throws ClassCastException here rather than later.
    return new FragmentRegisterCodeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.code1), rootView.findViewById(R.id.code2),
        rootView.findViewById(R.id.code3), rootView.findViewById(R.id.code4),
        rootView.findViewById(R.id.code5), rootView.findViewById(R.id.code6),
        rootView.findViewById(R.id.emailAddress),
        rootView.findViewById(R.id.emailHasBeenRegisteredDescription),
        rootView.findViewById(R.id.errorGroup),
        rootView.findViewById(R.id.informationAboutAuthCodeGroup),
        rootView.findViewById(R.id.junkMailDescription),
        rootView.findViewById(R.id.notRecommendedDescription),
        rootView.findViewById(R.id.resendAuthCode),
        rootView.findViewById(R.id.sameEmailDescription1),
        rootView.findViewById(R.id.sameEmailDescription2),
        rootView.findViewById(R.id.unfoldButton));
  }
}
