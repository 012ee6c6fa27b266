package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleErrorEdit;

/**
 * Binds fragment_user_name: personal or company use, the company name, and the name in kanji
 * and in katakana with their error rows.
 */
public final class UserNameBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Group entrustCompanyGroup;

  @NonNull public final TitleErrorEdit companyNameEditText;

  @NonNull public final TitleErrorEdit firstNameKanji;

  @NonNull public final TitleErrorEdit firstNameKanaEditText;

  @NonNull public final TitleErrorEdit lastNameKanji;

  @NonNull public final TitleErrorEdit lastNameKanaEditText;

  @NonNull public final Group kanjiErrorText;

  @NonNull public final Group kanaErrorText;

  @NonNull public final ImageView entrustTypes;

  @NonNull public final ImageView personalType;

  /**
   * Arguments follow UserNameBindingInflater. companyNameEditText is entrustCompanyName, the Kana
   * fields are the katakana ones, kanjiErrorText and kanaErrorText the two error groups, and
   * entrustTypes and personalType the company and personal use boxes.
   */
  public UserNameBinding(@NonNull ConstraintLayout rootView, @NonNull Group entrustCompanyGroup,
      @NonNull TitleErrorEdit companyNameEditText, @NonNull TitleErrorEdit firstNameKanji,
      @NonNull TitleErrorEdit firstNameKanaEditText, @NonNull TitleErrorEdit lastNameKanji,
      @NonNull TitleErrorEdit lastNameKanaEditText, @NonNull Group kanjiErrorText,
      @NonNull Group kanaErrorText, @NonNull ImageView entrustTypes,
      @NonNull ImageView personalType) {
    this.rootView = rootView;
    this.entrustCompanyGroup = entrustCompanyGroup;
    this.companyNameEditText = companyNameEditText;
    this.firstNameKanji = firstNameKanji;
    this.firstNameKanaEditText = firstNameKanaEditText;
    this.lastNameKanji = lastNameKanji;
    this.lastNameKanaEditText = lastNameKanaEditText;
    this.kanjiErrorText = kanjiErrorText;
    this.kanaErrorText = kanaErrorText;
    this.entrustTypes = entrustTypes;
    this.personalType = personalType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
