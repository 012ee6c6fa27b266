/*
 * Gives the phone-number form typed access to its views: two numbers, each split into three
 * TitleErrorEdit parts, the groups that show or hide the second number and the error rows, and the
 * contact title. inflate builds fragment_user_phone and attaches it only when asked. It looks each
 * view up by id and passes them to the constructor, which stores them unchanged. getRoot returns
 * the ConstraintLayout at the top.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_user_phone: the phone number and the other phone number, each in three parts
 * with its error row.
 */
public final class FragmentUserPhoneBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView contactWayTitle;

  @NonNull public final Group otherPhoneErrorGroup;

  @NonNull public final Group otherPhoneGroup;

  @NonNull public final View otherPhoneMarginBottom;

  @NonNull public final TitleErrorEdit otherPhonePart1;

  @NonNull public final TitleErrorEdit otherPhonePart2;

  @NonNull public final TitleErrorEdit otherPhonePart3;

  @NonNull public final Group phoneErrorGroup;

  @NonNull public final TextView phoneError;

  @NonNull public final TitleErrorEdit phonePart1;

  @NonNull public final TitleErrorEdit phonePart2;

  @NonNull public final TitleErrorEdit phonePart3;

  /**
   * Arguments follow FragmentUserPhoneBindingInflater; phoneError is the phoneErrorMessage text.
   */
  public FragmentUserPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactWayTitle, @NonNull Group otherPhoneErrorGroup,
      @NonNull Group otherPhoneGroup, @NonNull View otherPhoneMarginBottom,
      @NonNull TitleErrorEdit otherPhonePart1, @NonNull TitleErrorEdit otherPhonePart2,
      @NonNull TitleErrorEdit otherPhonePart3, @NonNull Group phoneErrorGroup,
      @NonNull TextView phoneError, @NonNull TitleErrorEdit phonePart1,
      @NonNull TitleErrorEdit phonePart2, @NonNull TitleErrorEdit phonePart3) {
    this.rootView = rootView;
    this.contactWayTitle = contactWayTitle;
    this.otherPhoneErrorGroup = otherPhoneErrorGroup;
    this.otherPhoneGroup = otherPhoneGroup;
    this.otherPhoneMarginBottom = otherPhoneMarginBottom;
    this.otherPhonePart1 = otherPhonePart1;
    this.otherPhonePart2 = otherPhonePart2;
    this.otherPhonePart3 = otherPhonePart3;
    this.phoneErrorGroup = phoneErrorGroup;
    this.phoneError = phoneError;
    this.phonePart1 = phonePart1;
    this.phonePart2 = phonePart2;
    this.phonePart3 = phonePart3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   * Inflating against a given parent without attaching still gives the root its layout params from
   * that parent.
   */
  @NonNull
  public static FragmentUserPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_user_phone, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Arguments are matched to parameters by position, and each findViewById call takes its type
    // from its parameter, so this order must track the constructor's. The three phonePart and
    // three otherPhonePart lookups are all TitleErrorEdit, so exchanging any of them would compile
    // and mix up the parts. A root that is not a ConstraintLayout fails at the cast.
    return new FragmentUserPhoneBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.contactWayTitle),
        rootView.findViewById(R.id.otherPhoneErrorGroup),
        rootView.findViewById(R.id.otherPhoneGroup),
        rootView.findViewById(R.id.otherPhoneMarginBottom),
        rootView.findViewById(R.id.otherPhonePart1), rootView.findViewById(R.id.otherPhonePart2),
        rootView.findViewById(R.id.otherPhonePart3), rootView.findViewById(R.id.phoneErrorGroup),
        rootView.findViewById(R.id.phoneErrorMessage), rootView.findViewById(R.id.phonePart1),
        rootView.findViewById(R.id.phonePart2), rootView.findViewById(R.id.phonePart3));
  }
}
