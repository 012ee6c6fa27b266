/*
 * Inflates activity_order_completed without a parent and finds each required child by id before
 * building the binding. bind looks up the six children in a fixed order and stops at the first one
 * missing, so a broken layout fails at inflate time with that view's resource name rather than
 * later as a null field. The root is cast to LinearLayout, so the layout's top view must be one.
 */
package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.RecipientInfoItem;

/**
 * Binds activity_order_completed: the placed orders, the delivery address, amount and payment
 * rows, and the button that closes the screen.
 */
public final class ActivityOrderCompletedBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecipientInfoItem addressItem;

  @NonNull public final TextView complete;

  @NonNull public final NestedScrollView nestedScrollView;

  @NonNull public final RecyclerView ordersRv;

  @NonNull public final RecipientInfoItem paymentItem;

  @NonNull public final RecipientInfoItem priceItem;

  private ActivityOrderCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull RecipientInfoItem addressItem, @NonNull TextView complete,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView ordersRv,
      @NonNull RecipientInfoItem paymentItem, @NonNull RecipientInfoItem priceItem) {
    this.rootView = rootView;
    this.addressItem = addressItem;
    this.complete = complete;
    this.nestedScrollView = nestedScrollView;
    this.ordersRv = ordersRv;
    this.paymentItem = paymentItem;
    this.priceItem = priceItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets its layout params from whatever container it is later
    // added to.
    return bind(inflater.inflate(R.layout.activity_order_completed, null, false));
  }

  @NonNull
  private static ActivityOrderCompletedBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Each break jumps past the return to the throw, with id still holding the view that was not
    // found. For example, if ordersRv is missing, addressItem through nestedScrollView are found
    // first, id is R.id.ordersRv at the break, and the message names that id.
    missingId: {
      id = R.id.addressItem;
      RecipientInfoItem addressItem = ViewBindings.findChildViewById(rootView, id);
      if (addressItem == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ordersRv;
      RecyclerView ordersRv = ViewBindings.findChildViewById(rootView, id);
      if (ordersRv == null) {
        break missingId;
      }

      id = R.id.paymentItem;
      RecipientInfoItem paymentItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentItem == null) {
        break missingId;
      }

      id = R.id.priceItem;
      RecipientInfoItem priceItem = ViewBindings.findChildViewById(rootView, id);
      if (priceItem == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. Three arguments are RecipientInfoItem, so
      // swapping them would still compile but would bind the wrong rows.
      return new ActivityOrderCompletedBinding((LinearLayout) rootView, addressItem, complete,
          nestedScrollView, ordersRv, paymentItem, priceItem);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message shows
    // the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
