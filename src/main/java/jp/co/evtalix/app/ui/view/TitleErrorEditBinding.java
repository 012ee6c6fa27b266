/*
 * Holds the views of the title_error_edit layout so code can reach the edit field, the error list,
 * the optional and required tags and the title without looking each up; the constructor only
 * stores the views it is given, and getRoot returns the ConstraintLayout passed as root.
 */
package jp.co.evtalix.app.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for title_error_edit, whose children TitleErrorEdit inflates into itself; that view is
 * the root.
 */
public final class TitleErrorEditBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final EditText editText;

  @NonNull public final RecyclerView errorRv;

  @NonNull public final TextView optionalTag;

  @NonNull public final TextView requiredTag;

  @NonNull public final TextView title;

  /**
   * Nothing here inflates or finds views, so every argument must come from the same inflated
   * layout for the fields to match what is on screen.
   */
  public TitleErrorEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull RecyclerView errorRv, @NonNull TextView optionalTag,
      @NonNull TextView requiredTag, @NonNull TextView title) {
    this.rootView = rootView;
    this.editText = editText;
    this.errorRv = errorRv;
    this.optionalTag = optionalTag;
    this.requiredTag = requiredTag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
