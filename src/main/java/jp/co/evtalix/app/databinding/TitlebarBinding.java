/*
 * Holds the title bar's bottom line, two icons, right-hand text and title, plus its root, all
 * stored as passed to the public constructor. rootView is private, so code outside the class
 * reaches the root only through getRoot. getRoot returns it as a ConstraintLayout, so no cast is
 * needed.
 */
package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for titlebar, whose children TitleBar inflates into itself; that view is the root and
 * comes last in the constructor.
 */
public final class TitlebarBinding implements ViewBinding {
  @NonNull public final View bottomLine;

  @NonNull public final ImageView leftIcon;

  @NonNull public final ImageView rightIcon;

  @NonNull public final TextView rightText;

  @NonNull public final TextView title;

  @NonNull private final ConstraintLayout rootView;

  /**
   * title and rightText are both TextView, and leftIcon and rightIcon are both ImageView, so
   * swapping either pair compiles without complaint.
   */
  public TitlebarBinding(@NonNull View bottomLine, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView rightText, @NonNull TextView title,
      @NonNull ConstraintLayout rootView) {
    this.bottomLine = bottomLine;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.title = title;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
