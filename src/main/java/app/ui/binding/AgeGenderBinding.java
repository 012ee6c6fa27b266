/*
 * Inflates fragment_age_gender, optionally adds it to a parent, and keeps the year, month and day
 * pickers, the birthday error row and the three gender check icons. It also holds three picker
 * icons that the constructor finds for itself. Every view is found with plain findViewById and
 * none is checked, so a missing id leaves its field null instead of raising an exception. The
 * public constructor lets a caller supply the nine main views directly, while the icons are still
 * looked up from the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.InputLayout;

/**
 * Binds fragment_age_gender: the year, month and day pickers with their error row and the
 * three gender choices.
 */
public final class AgeGenderBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Group birthdayErrorGroup;

  @NonNull public final TextView birthdayErrorMessage;

  @NonNull public final InputLayout dayInput;

  @NonNull public final ImageView femaleCheck;

  @NonNull public final ImageView maleCheck;

  @NonNull public final InputLayout monthInput;

  @NonNull public final ImageView noAnswerCheck;

  @NonNull public final InputLayout yearInput;

  @NonNull public final ImageView dayIcon;

  @NonNull public final ImageView yearArrow;

  @NonNull public final ImageView dayArrow;

  /**
   * Arguments follow FragmentBindingInflater: yearInput, monthInput and dayInput are the year,
   * month and day pickers.
   */
  public AgeGenderBinding(@NonNull ConstraintLayout rootView, @NonNull Group birthdayErrorGroup,
      @NonNull TextView birthdayErrorMessage, @NonNull InputLayout dayInput,
      @NonNull ImageView femaleCheck, @NonNull ImageView maleCheck, @NonNull InputLayout monthInput,
      @NonNull ImageView noAnswerCheck, @NonNull InputLayout yearInput) {
    this.rootView = rootView;
    this.birthdayErrorGroup = birthdayErrorGroup;
    this.birthdayErrorMessage = birthdayErrorMessage;
    this.dayInput = dayInput;
    this.femaleCheck = femaleCheck;
    this.maleCheck = maleCheck;
    this.monthInput = monthInput;
    this.noAnswerCheck = noAnswerCheck;
    this.yearInput = yearInput;
    // The picker icons are found under the root.
    this.dayIcon = rootView.findViewById(R.id.dayIcon);
    this.yearArrow = rootView.findViewById(R.id.yearArrow);
    this.dayArrow = rootView.findViewById(R.id.dayArrow);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; since attachToRoot is false, the view is added
    // to the parent, if at all, by the addView below.
    View rootView = inflater.inflate(R.layout.fragment_age_gender, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The ids day, month and year feed dayInput, monthInput and yearInput, which are the fourth,
    // seventh and ninth constructor arguments. A swapped position would compile, because all three
    // are InputLayout.
    return new AgeGenderBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.birthdayErrorGroup),
        rootView.findViewById(R.id.birthdayErrorMessage), rootView.findViewById(R.id.day),
        rootView.findViewById(R.id.femaleCheck), rootView.findViewById(R.id.maleCheck),
        rootView.findViewById(R.id.month), rootView.findViewById(R.id.noAnswerCheck),
        rootView.findViewById(R.id.year));
  }
}
