/*
 * Holds direct references to one option row's name text, value text and unfold icon, so callers
 * reach them without repeated view lookups. The container passed in is what getRoot hands back to
 * the view-binding framework.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_delivery_option, whose children DeliveryOptionItem inflates into itself; that
 * view is the root.
 */
public final class DeliveryOptionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView optionName;

  @NonNull public final ImageView optionUnfoldedButton;

  @NonNull public final TextView optionValue;

  /**
   * Stores the given views as they are; nothing here checks that they actually sit under rootView.
   */
  public DeliveryOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView optionName,
      @NonNull ImageView optionUnfoldedButton, @NonNull TextView optionValue) {
    this.rootView = rootView;
    this.optionName = optionName;
    this.optionUnfoldedButton = optionUnfoldedButton;
    this.optionValue = optionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
