/*
 * Gathers the views of one purchased-product row (its image, title, price, quantity, unit and
 * remark texts, and the add-to-cart icon) under the ConstraintLayout that getRoot returns.
 * Construction only stores references, so the row's content is set through these public fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_history_detail_expend_prod, one product row of HistoryDetailProductAdapter.
 * divider, ivFavorite, quantityLabel and yan are looked up by the adapter but not kept here.
 */
public final class ItemHistoryDetailExpendProdBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView ivAddToCart;

  @NonNull public final ImageView ivIcon;

  @NonNull public final TextView tvPrice;

  @NonNull public final TextView tvQuantity;

  @NonNull public final TextView tvRemark;

  @NonNull public final TextView tvTitle;

  @NonNull public final TextView unit;

  /**
   * Each argument is assigned once to a final field with no lookups, so whoever builds this must
   * supply views from the same inflated row.
   */
  public ItemHistoryDetailExpendProdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddToCart, @NonNull ImageView ivIcon, @NonNull TextView tvPrice,
      @NonNull TextView tvQuantity, @NonNull TextView tvRemark, @NonNull TextView tvTitle,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.ivAddToCart = ivAddToCart;
    this.ivIcon = ivIcon;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
