/*
 * Wraps a ConstraintLayout root and one TextView already found by the caller, tagged with a
 * variant number.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView textView;

  /**
   * variant is stored as given; nothing checks it against the layout rootView came from.
   */
  public ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
