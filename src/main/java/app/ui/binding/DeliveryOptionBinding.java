package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.DeliveryOptionItem;

/**
 * Binds item_delivery_option, merged into DeliveryOptionItem: the option's name, its chosen
 * value and the arrow that folds it. The root is the DeliveryOptionItem.
 */
public final class DeliveryOptionBinding implements ViewBinding {
  @NonNull public final DeliveryOptionItem rootView;

  @NonNull public final TextView optionName;

  @NonNull public final ImageView optionUnfoldedButton;

  @NonNull public final TextView optionValue;

  public DeliveryOptionBinding(@NonNull DeliveryOptionItem rootView, @NonNull TextView optionName,
      @NonNull ImageView optionUnfoldedButton, @NonNull TextView optionValue) {
    this.rootView = rootView;
    this.optionName = optionName;
    this.optionUnfoldedButton = optionUnfoldedButton;
    this.optionValue = optionValue;
  }

  @Override
  @NonNull
  public DeliveryOptionItem getRoot() {
    return rootView;
  }
}
