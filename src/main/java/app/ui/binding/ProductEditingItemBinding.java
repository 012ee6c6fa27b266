/*
 * Collects the views of a product editing row after bind has checked that each one exists under
 * the given root. bind looks up the fifteen views one by one in alphabetical order, keeping the id
 * of the current lookup; the first miss breaks out of the labeled block and turns that id into a
 * NullPointerException message. Only when all fifteen are found does it cast the root to
 * ConstraintLayout and call the private constructor, so every instance holds non-null views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.CouponCardView;
import jp.co.evtalix.app.ui.view.InputLayout;

/**
 * Binds item_product_editting, merged into a ProductEditingItem: the check mark, the unit title,
 * the price with its original price and tax label, the quantity selector, the discount notes, the
 * out-of-stock label and the coupon card. The root is the ProductEditingItem itself.
 */
public final class ProductEditingItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView checkbox;

  @NonNull public final CouponCardView couponCard;

  /**
   * A ConstraintLayout Group, so its visibility toggles every view it references at once;
   * fclDiscountGroup works the same way for the fcl notes.
   */
  @NonNull public final Group discountGroup;

  @NonNull public final TextView discountInfo;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull public final View divider;

  @NonNull public final Group fclDiscountGroup;

  @NonNull public final TextView fclDiscountInfo;

  @NonNull public final TextView includingTax;

  @NonNull public final TextView originalPrice;

  @NonNull public final TextView originalPriceYan;

  @NonNull public final TextView outOfStock;

  @NonNull public final TextView price;

  @NonNull public final TextView productSizeTitle;

  @NonNull public final InputLayout quantityInput;

  @NonNull public final TextView yan;

  /**
   * Private, so bind is the only way to obtain an instance, which guarantees that every field was
   * found.
   */
  private ProductEditingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull CouponCardView couponCard, @NonNull Group discountGroup,
      @NonNull TextView discountInfo, @NonNull View divider, @NonNull Group fclDiscountGroup,
      @NonNull TextView fclDiscountInfo, @NonNull TextView includingTax,
      @NonNull TextView originalPrice, @NonNull TextView originalPriceYan,
      @NonNull TextView outOfStock, @NonNull TextView price, @NonNull TextView productSizeTitle,
      @NonNull InputLayout quantityInput, @NonNull TextView yan) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.couponCard = couponCard;
    this.discountGroup = discountGroup;
    this.discountInfo = discountInfo;
    this.divider = divider;
    this.fclDiscountGroup = fclDiscountGroup;
    this.fclDiscountInfo = fclDiscountInfo;
    this.includingTax = includingTax;
    this.originalPrice = originalPrice;
    this.originalPriceYan = originalPriceYan;
    this.outOfStock = outOfStock;
    this.price = price;
    this.productSizeTitle = productSizeTitle;
    this.quantityInput = quantityInput;
    this.yan = yan;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expects the root that the layout was merged into; the lookups search beneath it, so passing
   * the wrong view makes a lookup fail.
   */
  @NonNull
  public static ProductEditingItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first one missing.
    int id;
    // Labeled block: break skips the return and lands on the error code after the block.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.couponCard;
      CouponCardView couponCard = ViewBindings.findChildViewById(rootView, id);
      if (couponCard == null) {
        break missingId;
      }

      // Example: if checkbox and couponCard are found but discountGroup is not, id is
      // R.id.discountGroup at the break, and the message reads Missing required view with ID:
      // followed by its package:id/discountGroup name; no later view is searched.
      id = R.id.discountGroup;
      Group discountGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.discountInfo;
      TextView discountInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fclDiscountGroup;
      Group fclDiscountGroup = ViewBindings.findChildViewById(rootView, id);
      if (fclDiscountGroup == null) {
        break missingId;
      }

      id = R.id.fclDiscountInfo;
      TextView fclDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (fclDiscountInfo == null) {
        break missingId;
      }

      id = R.id.includingTax;
      TextView includingTax = ViewBindings.findChildViewById(rootView, id);
      if (includingTax == null) {
        break missingId;
      }

      id = R.id.originalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.originalPriceYan;
      TextView originalPriceYan = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceYan == null) {
        break missingId;
      }

      id = R.id.outOfStock;
      TextView outOfStock = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      // The lookup's generic result is cast on assignment, so a view with this id that is not a
      // TextView throws ClassCastException instead of reaching the null check.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.productSizeTitle;
      TextView productSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (productSizeTitle == null) {
        break missingId;
      }

      id = R.id.quantityInput;
      InputLayout quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.yan;
      TextView yan = ViewBindings.findChildViewById(rootView, id);
      if (yan == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a missing view is reported before a
      // root that is not a ConstraintLayout raises ClassCastException.
      return new ProductEditingItemBinding((ConstraintLayout) rootView, checkbox, couponCard,
          discountGroup, discountInfo, divider, fclDiscountGroup, fclDiscountInfo, includingTax,
          originalPrice, originalPriceYan, outOfStock, price, productSizeTitle, quantityInput, yan);
    }
    // getResourceName gives the package:id/name form, so the message names the view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
