/*
 * Inflates activity_order_process without a parent and resolves its eleven named child views into
 * final fields, failing at once if any one is absent. inflate passes the new root to bind. bind
 * looks the ids up one at a time in a fixed order inside a labelled block. If every lookup
 * succeeds, it returns the filled binding from inside that block; if any lookup misses, control
 * jumps out to a single throw that names the id. Because every view is checked before the
 * constructor runs, a binding that exists never has a null view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.RecipientInfoItem;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds activity_order_process: the order status title and message, the orders with their
 * address, amount and payment rows, and the cancel button shown while the order can still be
 * cancelled.
 */
public final class ActivityOrderProcessBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecipientInfoItem addressItem;

  @NonNull public final TextView cancel;

  @NonNull public final Group cancelGroup;

  @NonNull public final NestedScrollView nestedScrollView;

  @NonNull public final Group ordersRecipientGroup;

  @NonNull public final RecyclerView ordersRv;

  @NonNull public final RecipientInfoItem paymentMethodItem;

  @NonNull public final RecipientInfoItem priceItem;

  @NonNull public final TextView statusMessage;

  @NonNull public final TextView statusTitle;

  @NonNull public final TitleBar titleBar;

  private ActivityOrderProcessBinding(@NonNull LinearLayout rootView,
      @NonNull RecipientInfoItem addressItem, @NonNull TextView cancel, @NonNull Group cancelGroup,
      @NonNull NestedScrollView nestedScrollView, @NonNull Group ordersRecipientGroup,
      @NonNull RecyclerView ordersRv, @NonNull RecipientInfoItem paymentMethodItem,
      @NonNull RecipientInfoItem priceItem, @NonNull TextView statusMessage,
      @NonNull TextView statusTitle, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.addressItem = addressItem;
    this.cancel = cancel;
    this.cancelGroup = cancelGroup;
    this.nestedScrollView = nestedScrollView;
    this.ordersRecipientGroup = ordersRecipientGroup;
    this.ordersRv = ordersRv;
    this.paymentMethodItem = paymentMethodItem;
    this.priceItem = priceItem;
    this.statusMessage = statusMessage;
    this.statusTitle = statusTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers get the concrete root type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityOrderProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing here attaches the root to a window or parent; the caller must add getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_order_process, null, false));
  }

  @NonNull
  private static ActivityOrderProcessBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // The labelled block gives every failed lookup one shared error path: break skips the return
    // at the end of the block and lands on the code after it.
    missingId: {
      id = R.id.addressItem;
      // findChildViewById returns null when no view below rootView carries this id, and that null
      // is what triggers the break.
      RecipientInfoItem addressItem = ViewBindings.findChildViewById(rootView, id);
      if (addressItem == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelGroup;
      Group cancelGroup = ViewBindings.findChildViewById(rootView, id);
      if (cancelGroup == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ordersRecipientGroup;
      Group ordersRecipientGroup = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecipientGroup == null) {
        break missingId;
      }

      id = R.id.ordersRv;
      RecyclerView ordersRv = ViewBindings.findChildViewById(rootView, id);
      if (ordersRv == null) {
        break missingId;
      }

      id = R.id.paymentMethodItem;
      RecipientInfoItem paymentMethodItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodItem == null) {
        break missingId;
      }

      id = R.id.priceItem;
      RecipientInfoItem priceItem = ViewBindings.findChildViewById(rootView, id);
      if (priceItem == null) {
        break missingId;
      }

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

      // The cast relies on the layout's root being a LinearLayout; any other root type fails here
      // with ClassCastException rather than with the missing-id message.
      return new ActivityOrderProcessBinding((LinearLayout) rootView, addressItem, cancel,
          cancelGroup, nestedScrollView, ordersRecipientGroup, ordersRv, paymentMethodItem,
          priceItem, statusMessage, statusTitle, titleBar);
    }
    // getResourceName turns the int id into its package:id/name form. For example, if addressItem
    // through priceItem are all found but statusMessage is missing, id still holds
    // R.id.statusMessage and the message ends in id/statusMessage.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups after it never run; restoring
    // that view in the layout may then expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
