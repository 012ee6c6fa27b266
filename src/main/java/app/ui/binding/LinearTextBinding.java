/*
 * Wraps a LinearLayout root and its valueText child, with variant recording which layout they came
 * from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;
  /**
   * Filled from the constructor parameter named rootView; getRoot returns it.
   */
  @NonNull public final LinearLayout rootLayout;
  @NonNull public final TextView valueText;

  public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView valueText,
      int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
