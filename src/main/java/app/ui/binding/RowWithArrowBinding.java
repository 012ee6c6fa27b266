/*
 * Holds the row's text, its arrow image and its bottom line as final fields that the constructor
 * sets once, so a caller reaches each child without searching the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for row_with_arrow, whose children RowWithArrow inflates into itself; that view is the
 * root.
 */
public final class RowWithArrowBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView arrow;

  @NonNull public final View bottomLine;

  @NonNull public final TextView rowText;

  public RowWithArrowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull View bottomLine, @NonNull TextView rowText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomLine = bottomLine;
    this.rowText = rowText;
  }

  /**
   * Returns the root typed only as View; read rootView directly to get the ConstraintLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
