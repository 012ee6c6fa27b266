/*
 * Wraps a TextView root together with a second TextView, titleText, and a variant number for the
 * layout used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;
  @NonNull public final TextView rootView;
  @NonNull public final TextView titleText;

  /**
   * Both views are TextView, so swapping the first two arguments still compiles.
   */
  public TextPairBinding(@NonNull TextView rootView, @NonNull TextView titleText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
