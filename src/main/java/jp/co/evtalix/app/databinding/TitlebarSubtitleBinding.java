package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for titlebar_subtitle, whose children TitleBar inflates into itself; that view is the
 * root and comes last in the constructor. The title group is looked up by TitleBar but not kept
 * here.
 */
public final class TitlebarSubtitleBinding implements ViewBinding {
  @NonNull public final View bottomLine;

  @NonNull public final ImageView leftIcon;

  @NonNull public final ImageView titleArrow;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  @NonNull private final ConstraintLayout rootView;

  public TitlebarSubtitleBinding(@NonNull View bottomLine, @NonNull ImageView leftIcon,
      @NonNull ImageView titleArrow, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ConstraintLayout rootView) {
    this.bottomLine = bottomLine;
    this.leftIcon = leftIcon;
    this.titleArrow = titleArrow;
    this.subtitle = subtitle;
    this.title = title;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
