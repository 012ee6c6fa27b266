/*
 * Inflates fragment_register_complete and exposes its ConstraintLayout root along with a single
 * TextView, titleText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView titleText;

  public SimpleTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_complete, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The checkProducts view becomes titleText. View.findViewById also matches root itself, and
    // unlike the ViewBindings lookups in other inflate methods, no missing-view exception is
    // raised here.
    return new SimpleTextBinding((ConstraintLayout) root, root.findViewById(R.id.checkProducts));
  }
}
