/*
 * Holds the nine views of a product-editing dialog as final fields so callers reach them without
 * repeated lookups. Nothing here inflates or searches, so whoever builds it must pass every view
 * already found, and getRoot hands back the ConstraintLayout that contains them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.ProductEditingItem;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds dialog_product_editting: the loose (single) and case (fcl) quantity editors of one
 * product, its delivery and tax tags, the container fee, and the add-to-cart button.
 */
public final class DialogViewBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView addToCart;

  @NonNull public final TextView containerFee;

  @NonNull public final TextView containerFeeDescription;

  /**
   * fclProduct and singleProduct have the same type, so the compiler cannot catch them being
   * passed to the constructor in the wrong order.
   */
  @NonNull public final ProductEditingItem fclProduct;

  @NonNull public final TextView frozenOrRefrigerated;

  @NonNull public final TextView lowTaxRate;

  @NonNull public final ProductEditingItem singleProduct;

  @NonNull public final TitleBar title;

  public DialogViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addToCart,
      @NonNull TextView containerFee, @NonNull TextView containerFeeDescription,
      @NonNull ProductEditingItem fclProduct, @NonNull TextView frozenOrRefrigerated,
      @NonNull TextView lowTaxRate, @NonNull ProductEditingItem singleProduct,
      @NonNull TitleBar title) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.containerFee = containerFee;
    this.containerFeeDescription = containerFeeDescription;
    this.fclProduct = fclProduct;
    this.frozenOrRefrigerated = frozenOrRefrigerated;
    this.lowTaxRate = lowTaxRate;
    this.singleProduct = singleProduct;
    this.title = title;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
