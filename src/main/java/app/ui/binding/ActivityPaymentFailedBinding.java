/*
 * Inflates activity_payment_failed without a parent and binds its title bar, the status title and
 * message, and the button back to the cart. bind checks four ids in turn and builds the binding
 * only when all of them are found; otherwise it throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds activity_payment_failed: the failure title and message and the button back to the
 * cart.
 */
public final class ActivityPaymentFailedBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView statusMessage;

  @NonNull public final TextView statusTitle;

  @NonNull public final TitleBar titleBar;

  @NonNull public final TextView toCart;

  private ActivityPaymentFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusMessage, @NonNull TextView statusTitle, @NonNull TitleBar titleBar,
      @NonNull TextView toCart) {
    this.rootView = rootView;
    this.statusMessage = statusMessage;
    this.statusTitle = statusTitle;
    this.titleBar = titleBar;
    this.toCart = toCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached; the caller adds getRoot() wherever it is shown.
    return bind(inflater.inflate(R.layout.activity_payment_failed, null, false));
  }

  @NonNull
  private static ActivityPaymentFailedBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Any break from this block skips the constructor call and goes to the throw. At that point,
    // id is the lookup that returned null.
    missingId: {
      id = R.id.statusMessage;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toCart;
      TextView toCart = ViewBindings.findChildViewById(rootView, id);
      if (toCart == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ActivityPaymentFailedBinding((LinearLayout) rootView, statusMessage, statusTitle,
          titleBar, toCart);
    }
    // If, say, statusMessage and statusTitle are found but titleBar is not, id is R.id.titleBar
    // and the message names id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
