/*
 * Holds one input row's icon and quantity text together with their container, which getRoot
 * returns.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for input_layout, whose children InputLayout inflates into itself; that view is the
 * root.
 */
public final class InputLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView quantityInput;

  /**
   * The views are only stored, so callers must pass children of rootView for the binding to match
   * the layout.
   */
  public InputLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView quantityInput) {
    this.rootView = rootView;
    this.icon = icon;
    this.quantityInput = quantityInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
