/*
 * Exposes one payment choice's checkbox image, icon and label text, beside the LinearLayout that
 * getRoot returns, so the row's state is drawn through these fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_payment, whose children PaymentItem inflates into itself; that view is the
 * root.
 */
public final class ItemPaymentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView checkbox;

  @NonNull public final ImageView paymentsIcon;

  @NonNull public final TextView text;

  /**
   * Each view is stored in a final field as given; nothing is looked up or checked here.
   */
  public ItemPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView paymentsIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.paymentsIcon = paymentsIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
