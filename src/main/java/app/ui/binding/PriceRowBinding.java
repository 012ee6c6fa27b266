/*
 * Four row layouts share this one binding class and are told apart by variant; each constructor
 * stores its views into the same eight generic fields. Because a view's role differs by layout,
 * most fields are typed only as View, and a caller must cast according to variant. inflate covers
 * only the item_order_history layout. It looks up that layout's seven children, stops at the first
 * missing one, and builds a variant 2 binding through the third constructor. The other variants
 * are reached only by calling a constructor directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;

import jp.co.evtalix.app.ui.view.PriceDecoratedEditText;

public final class PriceRowBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound (0 to 3, one per constructor).
  public final int variant;

  /**
   * Typed as ViewGroup because variants 0 and 2 have a LinearLayout root and variants 1 and 3 a
   * ConstraintLayout root.
   */
  @NonNull public final ViewGroup rootView;

  /**
   * The concrete class behind listView depends on variant: RecyclerView for 0 and 2, TextView for
   * 1 and 3. Cast it only after checking variant.
   */
  @NonNull public final View listView;

  /**
   * accessoryView is a LinearLayout in variants 0 and 2, an ImageView in variant 1 and a RatingBar
   * in variant 3.
   */
  @NonNull public final View accessoryView;

  /**
   * labelText is a TextView in every variant, so it needs no cast.
   */
  @NonNull public final TextView labelText;

  /**
   * dividerView is a plain View in variant 0, a FrameLayout in variant 2 and a TextView in
   * variants 1 and 3.
   */
  @NonNull public final View dividerView;

  @NonNull public final View iconView;

  /**
   * trailingView and actionView are PriceDecoratedEditText in variant 0 and TextView in the other
   * variants.
   */
  @NonNull public final View trailingView;

  @NonNull public final View actionView;

  /**
   * This is variant 0. Overloads are chosen by argument types: this one takes a TextView second,
   * which keeps it apart from the variant 2 constructor that takes a plain View in that position.
   */
  public PriceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull View iconView, @NonNull View dividerView, @NonNull LinearLayout accessoryView,
      @NonNull PriceDecoratedEditText trailingView, @NonNull RecyclerView listView,
      @NonNull PriceDecoratedEditText actionView) {
    this.variant = 0;
    this.rootView = rootView;
    this.labelText = labelText;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.accessoryView = accessoryView;
    this.trailingView = trailingView;
    this.listView = listView;
    this.actionView = actionView;
  }

  /**
   * This is variant 3. A RatingBar in the third position selects this overload over the variant 1
   * one, which takes an ImageView there.
   */
  public PriceRowBinding(@NonNull ConstraintLayout rootView, @NonNull View iconView,
      @NonNull RatingBar accessoryView, @NonNull TextView labelText,
      @NonNull TextView dividerView, @NonNull TextView trailingView,
      @NonNull TextView actionView, @NonNull TextView listView) {
    this.variant = 3;
    this.rootView = rootView;
    this.iconView = iconView;
    this.accessoryView = accessoryView;
    this.labelText = labelText;
    this.dividerView = dividerView;
    this.trailingView = trailingView;
    this.actionView = actionView;
    this.listView = listView;
  }

  /**
   * This is variant 2, the one inflate uses. The seven views land in the fields in the order
   * iconView, accessoryView, dividerView, listView, labelText, trailingView, actionView.
   */
  public PriceRowBinding(@NonNull LinearLayout rootView, @NonNull View iconView,
      @NonNull LinearLayout accessoryView, @NonNull FrameLayout dividerView,
      @NonNull RecyclerView listView, @NonNull TextView labelText,
      @NonNull TextView trailingView, @NonNull TextView actionView) {
    this.variant = 2;
    this.rootView = rootView;
    this.iconView = iconView;
    this.accessoryView = accessoryView;
    this.dividerView = dividerView;
    this.listView = listView;
    this.labelText = labelText;
    this.trailingView = trailingView;
    this.actionView = actionView;
  }

  /**
   * This is variant 1. Both image arguments are ImageView; the first goes to accessoryView and the
   * second to iconView.
   */
  public PriceRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accessoryView,
      @NonNull ImageView iconView, @NonNull TextView labelText, @NonNull TextView dividerView,
      @NonNull TextView trailingView, @NonNull TextView actionView,
      @NonNull TextView listView) {
    this.variant = 1;
    this.rootView = rootView;
    this.accessoryView = accessoryView;
    this.iconView = iconView;
    this.labelText = labelText;
    this.dividerView = dividerView;
    this.trailingView = trailingView;
    this.actionView = actionView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the order-history row (variant 2): bottomLine, contentView, subOrderLayout,
   * subOrderRecyclerView, tvPrice, tvSubTitle and tvTitle, in the constructor's order.
   */
  @NonNull
  public static PriceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent before the lookups, so a missing view is reported after root is
    // already attached. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the lookup in progress, so the throw below names the first missing view.
    int id = R.id.bottomLine;
    // Each lookup runs only when the previous one succeeded, so the nested ifs stop at the first
    // missing view.
    View bottomLine = ViewBindings.findChildViewById(root, id);
    if (bottomLine != null) {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(root, id);
      if (contentView != null) {
        id = R.id.subOrderLayout;
        FrameLayout subOrderLayout = ViewBindings.findChildViewById(root, id);
        if (subOrderLayout != null) {
          id = R.id.subOrderRecyclerView;
          RecyclerView subOrderRecyclerView = ViewBindings.findChildViewById(root, id);
          if (subOrderRecyclerView != null) {
            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(root, id);
            if (tvPrice != null) {
              id = R.id.tvSubTitle;
              TextView tvSubTitle = ViewBindings.findChildViewById(root, id);
              if (tvSubTitle != null) {
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(root, id);
                if (tvTitle != null) {
                  // The order-history views map to fields by position: bottomLine to iconView,
                  // contentView to accessoryView, subOrderLayout to dividerView,
                  // subOrderRecyclerView to listView, tvPrice to labelText, tvSubTitle to
                  // trailingView and tvTitle to actionView. The price text is therefore read
                  // through labelText.
                  return new PriceRowBinding((LinearLayout) root, bottomLine, contentView,
                      subOrderLayout, subOrderRecyclerView, tvPrice, tvSubTitle, tvTitle);
                }
              }
            }
          }
        }
      }
    }
    // Reached whenever any lookup fails. For example, a missing tvSubTitle leaves id at
    // R.id.tvSubTitle, and the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
