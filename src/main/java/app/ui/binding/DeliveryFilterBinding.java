package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * One binding class for many small layouts. variant tells which one was bound, and only the fields
 * of that layout are set; the others are null.
 * <ul>
 *   <li>0: delivery_filter, the delivery time and filter bar included at the top of the product
 *   lists (bind): slotCheckGroup, deliveryTime, filter, filterIcon, badgeView.</li>
 *   <li>1: item_search_history, a row with an icon, a title and an arrow, used for search
 *   history, categories and icon pairs (inflate with two arguments): icon, titleText, desc,
 *   icArrow.</li>
 *   <li>2: item_order_history_sub, one order of an order-history entry (inflate with three
 *   arguments): tvTitle, tvState, itemDivider, itemOrderHistorySubRoot.</li>
 *   <li>3: item_home_delivery_notice: firstView is the title, secondView the order list,
 *   thirdView the clickable title row and totalAmount the arrow.</li>
 *   <li>4: item_noshi_category: checkbox, marginTop, marginBottom, name.</li>
 *   <li>5: item_display_order: firstView to fourthView are the order code, the pickup notice,
 *   the delivery time title and the product count.</li>
 *   <li>6: item_cart_make_order_group: discount, discountGroup, subtotalIncludeTax,
 *   totalAmount.</li>
 *   <li>7: item_yoridori_list: titleView, imageView, timeStampView, descView.</li>
 *   <li>8: view_load_more: firstView is the failure view, secondView the loading view, thirdView
 *   the "load more" view and fourthView the binding of the load-end view.</li>
 * </ul>
 * Fields shared by several variants are typed loosely; cast them after checking variant.
 */
public final class DeliveryFilterBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull public final ViewGroup rootLayout;

  // Variant 0
  public final View slotCheckGroup;

  public final TextView deliveryTime;

  public final View filter;

  public final ImageView filterIcon;

  public final TextView badgeView;

  // Variant 1
  public final ImageView icon;

  public final TextView titleText;

  public final TextView desc;

  public final ImageView icArrow;

  // Variant 2
  public final TextView tvTitle;

  public final TextView tvState;

  public final View itemDivider;

  public final View itemOrderHistorySubRoot;

  // Variants 3, 5 and 8. fourthView holds a binding in variant 8, so these are typed Object.
  public final Object firstView;

  public final Object secondView;

  public final Object thirdView;

  public final Object fourthView;

  // Variant 4
  public final View checkbox;

  public final View marginTop;

  public final View marginBottom;

  public final View name;

  // Variants 3 and 6
  public final View discount;

  public final View discountGroup;

  public final View subtotalIncludeTax;

  public final View totalAmount;

  // Variant 7
  public final TextView titleView;

  public final ImageView imageView;

  public final TextView timeStampView;

  public final TextView descView;

  private DeliveryFilterBinding(int variant, @NonNull ViewGroup rootLayout, View slotCheckGroup,
      TextView deliveryTime, View filter, ImageView filterIcon, TextView badgeView, ImageView icon,
      TextView titleText, TextView desc, ImageView icArrow, TextView tvTitle, TextView tvState,
      View itemDivider, View itemOrderHistorySubRoot, Object firstView, Object secondView,
      Object thirdView, Object fourthView, View checkbox, View marginTop, View marginBottom,
      View name, View discount, View discountGroup, View subtotalIncludeTax, View totalAmount,
      TextView titleView, ImageView imageView, TextView timeStampView, TextView descView) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.slotCheckGroup = slotCheckGroup;
    this.deliveryTime = deliveryTime;
    this.filter = filter;
    this.filterIcon = filterIcon;
    this.badgeView = badgeView;
    this.icon = icon;
    this.titleText = titleText;
    this.desc = desc;
    this.icArrow = icArrow;
    this.tvTitle = tvTitle;
    this.tvState = tvState;
    this.itemDivider = itemDivider;
    this.itemOrderHistorySubRoot = itemOrderHistorySubRoot;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.checkbox = checkbox;
    this.marginTop = marginTop;
    this.marginBottom = marginBottom;
    this.name = name;
    this.discount = discount;
    this.discountGroup = discountGroup;
    this.subtotalIncludeTax = subtotalIncludeTax;
    this.totalAmount = totalAmount;
    this.titleView = titleView;
    this.imageView = imageView;
    this.timeStampView = timeStampView;
    this.descView = descView;
  }

  /**
   * Variant 3, item_home_delivery_notice.
   */
  public DeliveryFilterBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView arrow,
      @NonNull LinearLayout deliveryNoticeTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, int variant) {
    this(variant, rootLayout, null, null, null, null, null, null, null, null, null, null, null,
        null, null, title, recyclerView, deliveryNoticeTitle, null, null, null, null, null, null,
        null, null, arrow, null, null, null, null);
  }

  /**
   * Variant 4, item_noshi_category.
   */
  public DeliveryFilterBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView checkbox,
      @NonNull View marginBottom, @NonNull View marginTop, @NonNull TextView name, int variant) {
    this(variant, rootLayout, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, checkbox, marginTop, marginBottom, name, null, null,
        null, null, null, null, null, null);
  }

  /**
   * Variant 5, item_display_order.
   */
  public DeliveryFilterBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView orderCode,
      @NonNull TextView takeBeforeSlot, @NonNull TextView title, @NonNull TextView totalProducts) {
    this(5, rootLayout, null, null, null, null, null, null, null, null, null, null, null, null,
        null, orderCode, takeBeforeSlot, title, totalProducts, null, null, null, null, null, null,
        null, null, null, null, null, null);
  }

  /**
   * Variant 6, item_cart_make_order_group.
   */
  public DeliveryFilterBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView discount,
      @NonNull Group discountGroup, @NonNull TextView subtotalIncludeTax,
      @NonNull TextView totalAmount) {
    this(6, rootLayout, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, discount, discountGroup,
        subtotalIncludeTax, totalAmount, null, null, null, null);
  }

  /**
   * Variant 7, item_yoridori_list.
   */
  public DeliveryFilterBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView desc,
      @NonNull ImageView image, @NonNull TextView timeStamp, @NonNull TextView title) {
    this(7, rootLayout, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, title, image,
        timeStamp, desc);
  }

  /**
   * Variant 8, view_load_more.
   */
  public DeliveryFilterBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout loadCompleteView, @NonNull SearchEmptyBinding loadEndView,
      @NonNull FrameLayout loadFailView, @NonNull LinearLayout loadingView) {
    this(8, rootLayout, null, null, null, null, null, null, null, null, null, null, null, null,
        null, loadFailView, loadingView, loadCompleteView, loadEndView, null, null, null, null,
        null, null, null, null, null, null, null, null);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates item_search_history (variant 1).
   */
  @NonNull
  public static DeliveryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params; the RecyclerView adds the view.
    View rootView = inflater.inflate(R.layout.item_search_history, parent, false);
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icArrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DeliveryFilterBinding(1, (LinearLayout) rootView, null, null, null, null, null,
          icon, titleText, desc, icArrow, null, null, null, null, null, null, null, null, null,
          null, null, null, null, null, null, null, null, null, null, null);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates item_order_history_sub (variant 2).
   */
  @NonNull
  public static DeliveryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.item_order_history_sub, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.itemOrderHistorySubRoot;
      View itemOrderHistorySubRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHistorySubRoot == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DeliveryFilterBinding(2, (ConstraintLayout) rootView, null, null, null, null,
          null, null, null, null, null, tvTitle, tvState, itemDivider, itemOrderHistorySubRoot,
          null, null, null, null, null, null, null, null, null, null, null, null, null, null,
          null, null);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds an included delivery_filter bar (variant 0).
   */
  @NonNull
  public static DeliveryFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badgeView;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.filter;
      View filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.slotCheckGroup;
      View slotCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (slotCheckGroup == null) {
        break missingId;
      }

      return new DeliveryFilterBinding(0, (ConstraintLayout) rootView, slotCheckGroup,
          deliveryTime, filter, filterIcon, badgeView, null, null, null, null, null, null, null,
          null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
          null, null);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
