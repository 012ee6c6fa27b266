/*
 * Gathers the eighteen child views of the checkout slot screen, plus its root, into one immutable
 * object. inflate creates fragment_checkout_slots, adds it to parent when asked, and passes the
 * root to bind. bind looks up each view in a fixed order and calls the constructor only when all
 * of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

/**
 * Binds fragment_checkout_slots: the hints about the chosen slot, the cart products, the two
 * delivery options and the totals with the next button. Fields are named as the slot screen
 * reads them; where that differs from the view id, the comment above the field names the id.
 */
public final class FragmentCheckoutSlotsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final RecyclerView cartProductsRv;

  // The check of the first delivery option, R.id.deliveryAllCheck.
  @NonNull public final ImageView firstOptionCheck;

  /**
   * deliveryAllCheckGroup is the container of the first option, while firstOptionCheck is only its
   * check image; both are required.
   */
  @NonNull public final ConstraintLayout deliveryAllCheckGroup;

  // The text under the first option, R.id.deliveryAllExplanation.
  @NonNull public final TextView deliveryTimeOptionsText;

  // The check of the second delivery option, R.id.deliveryPriorityCheck.
  @NonNull public final ImageView secondOptionCheck;

  @NonNull public final ConstraintLayout deliveryPriorityCheckGroup;

  /**
   * deliveryTimeOptionsGroup and discountGroup are ConstraintLayout Group helpers, which set the
   * visibility of the views they reference rather than laying them out.
   */
  @NonNull public final Group deliveryTimeOptionsGroup;

  // R.id.discount
  @NonNull public final TextView discountText;

  @NonNull public final Group discountGroup;

  /**
   * earliestDeliveryTimeChanged is a LinearLayout container rather than a text, so no view inside
   * it is reachable through this binding.
   */
  @NonNull public final LinearLayout earliestDeliveryTimeChanged;

  @NonNull public final TextView editCart;

  @NonNull public final LinearLayout hintsGroup;

  @NonNull public final TextView next;

  // R.id.subtotalIncludeTax
  @NonNull public final TextView subtotalText;

  // R.id.totalAmount
  @NonNull public final TextView totalText;

  // R.id.totalProducts
  @NonNull public final TextView cartCountText;

  @NonNull public final LinearLayout unavailableSlot;

  // R.id.unavailableSlotMessage
  @NonNull public final TextView hintText;

  /**
   * The constructor only stores what it receives and checks nothing. The order of its eighteen
   * view parameters matches the lookups in bind, and several share a type, so swapped arguments
   * still compile.
   */
  public FragmentCheckoutSlotsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cartProductsRv, @NonNull ImageView firstOptionCheck,
      @NonNull ConstraintLayout deliveryAllCheckGroup, @NonNull TextView deliveryTimeOptionsText,
      @NonNull ImageView secondOptionCheck, @NonNull ConstraintLayout deliveryPriorityCheckGroup,
      @NonNull Group deliveryTimeOptionsGroup, @NonNull TextView discountText,
      @NonNull Group discountGroup, @NonNull LinearLayout earliestDeliveryTimeChanged,
      @NonNull TextView editCart, @NonNull LinearLayout hintsGroup, @NonNull TextView next,
      @NonNull TextView subtotalText, @NonNull TextView totalText, @NonNull TextView cartCountText,
      @NonNull LinearLayout unavailableSlot, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.cartProductsRv = cartProductsRv;
    this.firstOptionCheck = firstOptionCheck;
    this.deliveryAllCheckGroup = deliveryAllCheckGroup;
    this.deliveryTimeOptionsText = deliveryTimeOptionsText;
    this.secondOptionCheck = secondOptionCheck;
    this.deliveryPriorityCheckGroup = deliveryPriorityCheckGroup;
    this.deliveryTimeOptionsGroup = deliveryTimeOptionsGroup;
    this.discountText = discountText;
    this.discountGroup = discountGroup;
    this.earliestDeliveryTimeChanged = earliestDeliveryTimeChanged;
    this.editCart = editCart;
    this.hintsGroup = hintsGroup;
    this.next = next;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
    this.cartCountText = cartCountText;
    this.unavailableSlot = unavailableSlot;
    this.hintText = hintText;
  }

  /**
   * Narrows the declared return to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the inflated root, not parent, is returned and
    // can be handed to bind; parent still supplies layout parameters when present.
    View root = inflater.inflate(R.layout.fragment_checkout_slots, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentCheckoutSlotsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the exception names the first one missing.
    int id;
    // Labeled block: any lookup that returns null breaks out with id still naming that view,
    // skipping the remaining lookups and the return.
    missingId: {
      // Lookups run in this fixed order, so if both cartProductsRv and next are absent, the error
      // names only cartProductsRv, the first one checked.
      id = R.id.cartProductsRv;
      RecyclerView cartProductsRv = ViewBindings.findChildViewById(rootView, id);
      if (cartProductsRv == null) {
        break missingId;
      }

      id = R.id.deliveryAllCheck;
      ImageView firstOptionCheck = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionCheck == null) {
        break missingId;
      }

      id = R.id.deliveryAllCheckGroup;
      ConstraintLayout deliveryAllCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAllCheckGroup == null) {
        break missingId;
      }

      id = R.id.deliveryAllExplanation;
      TextView deliveryTimeOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeOptionsText == null) {
        break missingId;
      }

      id = R.id.deliveryPriorityCheck;
      ImageView secondOptionCheck = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionCheck == null) {
        break missingId;
      }

      id = R.id.deliveryPriorityCheckGroup;
      ConstraintLayout deliveryPriorityCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriorityCheckGroup == null) {
        break missingId;
      }

      id = R.id.deliveryTimeOptionsGroup;
      Group deliveryTimeOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeOptionsGroup == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.discountGroup;
      Group discountGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.earliestDeliveryTimeChanged;
      LinearLayout earliestDeliveryTimeChanged = ViewBindings.findChildViewById(rootView, id);
      if (earliestDeliveryTimeChanged == null) {
        break missingId;
      }

      id = R.id.editCart;
      TextView editCart = ViewBindings.findChildViewById(rootView, id);
      if (editCart == null) {
        break missingId;
      }

      // hintsGroup is a LinearLayout, not a Group helper, despite its name, so it lays out its own
      // children.
      id = R.id.hintsGroup;
      LinearLayout hintsGroup = ViewBindings.findChildViewById(rootView, id);
      if (hintsGroup == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.subtotalIncludeTax;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.totalProducts;
      TextView cartCountText = ViewBindings.findChildViewById(rootView, id);
      if (cartCountText == null) {
        break missingId;
      }

      // unavailableSlot is the container and hintText the message view; both are required whatever
      // state the screen shows.
      id = R.id.unavailableSlot;
      LinearLayout unavailableSlot = ViewBindings.findChildViewById(rootView, id);
      if (unavailableSlot == null) {
        break missingId;
      }

      id = R.id.unavailableSlotMessage;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is cast to ConstraintLayout, so
      // a layout with another root type throws ClassCastException.
      return new FragmentCheckoutSlotsBinding((ConstraintLayout) rootView, cartProductsRv,
          firstOptionCheck, deliveryAllCheckGroup, deliveryTimeOptionsText, secondOptionCheck,
          deliveryPriorityCheckGroup, deliveryTimeOptionsGroup, discountText, discountGroup,
          earliestDeliveryTimeChanged, editCart, hintsGroup, next, subtotalText, totalText,
          cartCountText, unavailableSlot, hintText);
    }
    // Converts the last id tried into its resource name, so a missing next button gives a message
    // ending in id/next, thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
