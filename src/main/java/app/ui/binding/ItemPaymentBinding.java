package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.PaymentItem;

/**
 * Binds item_payment, merged into PaymentItem: the check mark, the payment's icon and its
 * name. The root is the PaymentItem.
 */
public final class ItemPaymentBinding implements ViewBinding {
  @NonNull public final PaymentItem rootView;

  @NonNull public final ImageView checkbox;

  @NonNull public final ImageView paymentsIcon;

  @NonNull public final TextView text;

  public ItemPaymentBinding(@NonNull PaymentItem rootView, @NonNull ImageView checkbox,
      @NonNull ImageView paymentsIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.paymentsIcon = paymentsIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public PaymentItem getRoot() {
    return rootView;
  }
}
