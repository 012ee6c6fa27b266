/*
 * Holds typed references to the views of a form of delivery options; the caller looks up these
 * views and passes them in. There is no inflate or bind method, so every view must be found and
 * supplied in constructor order. Most options form a set built around a DeliveryOptionItem with a
 * check image, check text and a container. Other sets, such as deliveryBox, doNotUse, frontPorch
 * and takeBeforeSlot, have no item view. Every field is final, so the binding refers to the views
 * given at construction for its whole life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.DeliveryOptionItem;
import jp.co.evtalix.app.ui.view.ProductIons;
import jp.co.evtalix.app.ui.view.TitleErrorEdit;

public final class DeliveryFormBinding implements ViewBinding {
  /**
   * getRoot returns this view. The constructor does not check that the other views are descendants
   * of it.
   */
  @NonNull public final ConstraintLayout rootView;

  /**
   * This pairs with amountOnManifestCheck and amountOnManifestGroup. The same pattern of a Check
   * image plus a CheckText text repeats for emptyBottleRecycle, invoiceOnDelivery, noshi, pack,
   * twoStick and takeBeforeSlot.
   */
  @NonNull public final TextView amountOnManifestCheckText;

  @NonNull public final TextView chooseNoshi;

  /**
   * deliveryBoxCheck, deliveryBoxText, deliveryBoxDesc and deliveryBoxError form a set with no
   * DeliveryOptionItem or container field of its own, so showing or hiding the set means changing
   * each view.
   */
  @NonNull public final TextView deliveryBoxDesc;

  /**
   * This is a ConstraintLayout container, so hiding it hides the views nested inside it.
   * frontPorchGroup, invoiceOnDeliveryGroup, noshiGroup, placeOptionGroup and twoStickGroup are
   * the same kind, unlike the Group helpers amountOnManifestGroup and packGroup.
   */
  @NonNull public final ConstraintLayout emptyBottleRecycleGroup;

  /**
   * amountOnManifestGroup and packGroup are ConstraintLayout Groups: a visibility change on either is applied to
   * every view it references, over what was set on those views one by one.
   */
  @NonNull public final Group amountOnManifestGroup;

  /**
   * productIcons is a ProductIons view, distinct from the RecyclerView productsRv.
   */
  @NonNull public final ProductIons productIcons;

  @NonNull public final TextView deliveryBoxError;

  @NonNull public final TextView deliveryBoxText;

  /**
   * Seven fields share the DeliveryOptionItem type (amountOnManifest, emptyBottleRecycle, noshi to
   * twoStick), so passing one where another belongs still compiles.
   */
  @NonNull public final DeliveryOptionItem amountOnManifest;

  @NonNull public final Group packGroup;

  @NonNull public final ImageView amountOnManifestCheck;

  @NonNull public final ImageView deliveryBoxCheck;

  /**
   * doNotUseText and doNotUseCheck are a label and check image with no DeliveryOptionItem,
   * description or error view in this binding.
   */
  @NonNull public final TextView doNotUseText;

  @NonNull public final TextView emptyBottleRecycleCheckText;

  /**
   * This is a second text for the emptyBottleRecycle check, separate from
   * emptyBottleRecycleCheckText. The two share a type, so they can be swapped in a call without a
   * compile error.
   */
  @NonNull public final TextView emptyBottleRecycleCheckText2;

  @NonNull public final TextView emptyBottleRecycleError;

  @NonNull public final ImageView doNotUseCheck;

  @NonNull public final ImageView emptyBottleRecycleCheck;

  /**
   * frontPorch has a check, text, description, error and a ConstraintLayout container, but no
   * DeliveryOptionItem field.
   */
  @NonNull public final TextView frontPorchDesc;

  @NonNull public final DeliveryOptionItem emptyBottleRecycle;

  /**
   * invoiceName, noshiNameFirstLine, noshiNameFourthLine, noshiNameSecondLine and noshiNameThirdLine are all TitleErrorEdit
   * views, and the type system cannot tell them apart either.
   */
  @NonNull public final TitleErrorEdit invoiceName;

  @NonNull public final TextView frontPorchError;

  @NonNull public final ConstraintLayout frontPorchGroup;

  @NonNull public final TextView frontPorchText;

  @NonNull public final ConstraintLayout invoiceOnDeliveryGroup;

  /**
   * insideNoshi and outsideNoshi are TextViews, each with its own check image (insideNoshiCheck
   * and outsideNoshiCheck). Nothing in this class ties the state of one check to the other.
   */
  @NonNull public final TextView insideNoshi;

  /**
   * This is a LinearLayout, separate from the TextView placeOptionHintText. placeOption has
   * detail, group and hint views but no check image.
   */
  @NonNull public final LinearLayout placeOptionHint;

  @NonNull public final TextView insideOutsideNoshiRequired;

  /**
   * The takeBeforeSlot set uses a LinearLayout as its container. Its other views are
   * takeBeforeSlotCheck, takeBeforeSlotCheckText and takeBeforeSlotQuestionMark, and there is no
   * takeBeforeSlot DeliveryOptionItem.
   */
  @NonNull public final LinearLayout takeBeforeSlotGroup;

  /**
   * dividerBelowTwoStick is held only as a plain View, so no subtype methods are available without a cast.
   */
  @NonNull public final View dividerBelowTwoStick;

  @NonNull public final TextView insideOutsideNoshiTitle;

  @NonNull public final TextView invoiceNameDesc;

  /**
   * invoiceNameRequired, noshiCategoryRequired and insideOutsideNoshiRequired are separate
   * TextViews, so each must be shown or hidden on its own.
   */
  @NonNull public final TextView invoiceNameRequired;

  @NonNull public final DeliveryOptionItem invoiceOnDelivery;

  @NonNull public final TextView invoiceNameRequirementDesc;

  @NonNull public final TextView invoiceNameTitle;

  @NonNull public final TitleErrorEdit noshiNameFirstLine;

  @NonNull public final TextView invoiceOnDeliveryCheckText;

  @NonNull public final TextView noshiCategory;

  @NonNull public final ImageView frontPorchCheck;

  /**
   * noshiCategoryError, deliveryBoxError, emptyBottleRecycleError and frontPorchError are plain
   * TextViews, whereas invoiceName and the four noshiName lines are TitleErrorEdit views.
   */
  @NonNull public final TextView noshiCategoryError;

  @NonNull public final TextView noshiCategoryRequired;

  @NonNull public final ImageView insideNoshiCheck;

  @NonNull public final ConstraintLayout noshiGroup;

  @NonNull public final ImageView invoiceOnDeliveryCheck;

  @NonNull public final ImageView noshiCheck;

  @NonNull public final TextView noshiCategoryTitle;

  @NonNull public final TitleErrorEdit noshiNameFourthLine;

  @NonNull public final TextView noshiCheckText;

  @NonNull public final TextView noshiDetail;

  @NonNull public final ImageView outsideNoshiCheck;

  @NonNull public final TextView noshiNameDesc;

  @NonNull public final TitleErrorEdit noshiNameSecondLine;

  @NonNull public final DeliveryOptionItem noshi;

  @NonNull public final TextView noshiNameTitle;

  @NonNull public final ImageView packCheck;

  @NonNull public final TitleErrorEdit noshiNameThirdLine;

  @NonNull public final DeliveryOptionItem pack;

  @NonNull public final TextView outsideNoshi;

  @NonNull public final DeliveryOptionItem placeOption;

  @NonNull public final TextView packCheckText;

  @NonNull public final TextView packDetail;

  @NonNull public final TextView placeOptionDetail;

  @NonNull public final ConstraintLayout placeOptionGroup;

  @NonNull public final ConstraintLayout twoStickGroup;

  @NonNull public final TextView placeOptionHintText;

  /**
   * productCnt is a plain TextView; nothing here keeps its text in step with the items shown in
   * productsRv.
   */
  @NonNull public final TextView productCnt;

  /**
   * productsRv is the only RecyclerView held by this binding.
   */
  @NonNull public final RecyclerView productsRv;

  @NonNull public final ImageView productCntArrow;

  @NonNull public final ImageView takeBeforeSlotCheck;

  @NonNull public final TextView takeBeforeSlotCheckText;

  @NonNull public final ImageView takeBeforeSlotQuestionMark;

  @NonNull public final TextView title;

  @NonNull public final DeliveryOptionItem twoStick;

  @NonNull public final ImageView twoStickCheck;

  @NonNull public final TextView twoStickCheckText;

  /**
   * Parameter order is unrelated to field order; for example, amountOnManifest comes second and
   * twoStickGroup last. Most parameters are TextView or ImageView, so a misplaced argument of the same
   * type compiles silently. Match a call to this signature, not to the field list.
   */
  public DeliveryFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeliveryOptionItem amountOnManifest, @NonNull ImageView amountOnManifestCheck,
      @NonNull TextView amountOnManifestCheckText, @NonNull Group amountOnManifestGroup, @NonNull TextView chooseNoshi,
      @NonNull ImageView deliveryBoxCheck, @NonNull TextView deliveryBoxDesc, @NonNull TextView deliveryBoxError,
      @NonNull TextView deliveryBoxText, @NonNull View dividerBelowTwoStick, @NonNull ImageView doNotUseCheck,
      @NonNull TextView doNotUseText, @NonNull DeliveryOptionItem emptyBottleRecycle, @NonNull ImageView emptyBottleRecycleCheck,
      @NonNull TextView emptyBottleRecycleCheckText, @NonNull TextView emptyBottleRecycleCheckText2, @NonNull TextView emptyBottleRecycleError,
      @NonNull ConstraintLayout emptyBottleRecycleGroup, @NonNull ImageView frontPorchCheck, @NonNull TextView frontPorchDesc,
      @NonNull TextView frontPorchError, @NonNull ConstraintLayout frontPorchGroup, @NonNull TextView frontPorchText,
      @NonNull TextView insideNoshi, @NonNull ImageView insideNoshiCheck, @NonNull TextView insideOutsideNoshiRequired,
      @NonNull TextView insideOutsideNoshiTitle, @NonNull TitleErrorEdit invoiceName, @NonNull TextView invoiceNameDesc,
      @NonNull TextView invoiceNameRequired, @NonNull TextView invoiceNameRequirementDesc, @NonNull TextView invoiceNameTitle,
      @NonNull DeliveryOptionItem invoiceOnDelivery, @NonNull ImageView invoiceOnDeliveryCheck,
      @NonNull TextView invoiceOnDeliveryCheckText, @NonNull ConstraintLayout invoiceOnDeliveryGroup,
      @NonNull DeliveryOptionItem noshi, @NonNull TextView noshiCategory,
      @NonNull TextView noshiCategoryError, @NonNull TextView noshiCategoryRequired, @NonNull TextView noshiCategoryTitle,
      @NonNull ImageView noshiCheck, @NonNull TextView noshiCheckText, @NonNull TextView noshiDetail,
      @NonNull ConstraintLayout noshiGroup, @NonNull TextView noshiNameDesc,
      @NonNull TitleErrorEdit noshiNameFirstLine, @NonNull TitleErrorEdit noshiNameFourthLine,
      @NonNull TitleErrorEdit noshiNameSecondLine, @NonNull TitleErrorEdit noshiNameThirdLine,
      @NonNull TextView noshiNameTitle, @NonNull TextView outsideNoshi, @NonNull ImageView outsideNoshiCheck,
      @NonNull DeliveryOptionItem pack, @NonNull ImageView packCheck,
      @NonNull TextView packCheckText, @NonNull TextView packDetail, @NonNull Group packGroup,
      @NonNull DeliveryOptionItem placeOption, @NonNull TextView placeOptionDetail,
      @NonNull ConstraintLayout placeOptionGroup, @NonNull LinearLayout placeOptionHint,
      @NonNull TextView placeOptionHintText, @NonNull TextView productCnt, @NonNull ImageView productCntArrow,
      @NonNull ProductIons productIcons, @NonNull RecyclerView productsRv,
      @NonNull ImageView takeBeforeSlotCheck, @NonNull TextView takeBeforeSlotCheckText, @NonNull LinearLayout takeBeforeSlotGroup,
      @NonNull ImageView takeBeforeSlotQuestionMark, @NonNull TextView title,
      @NonNull DeliveryOptionItem twoStick, @NonNull ImageView twoStickCheck,
      @NonNull TextView twoStickCheckText, @NonNull ConstraintLayout twoStickGroup) {
    // Each parameter is stored in the field of the same name. The assignment order differs from
    // the parameter order, which has no effect because each line copies a distinct reference.
    this.rootView = rootView;
    this.amountOnManifestCheckText = amountOnManifestCheckText;
    this.chooseNoshi = chooseNoshi;
    this.deliveryBoxDesc = deliveryBoxDesc;
    this.emptyBottleRecycleGroup = emptyBottleRecycleGroup;
    this.amountOnManifestGroup = amountOnManifestGroup;
    this.productIcons = productIcons;
    this.deliveryBoxError = deliveryBoxError;
    this.deliveryBoxText = deliveryBoxText;
    this.amountOnManifest = amountOnManifest;
    this.packGroup = packGroup;
    this.amountOnManifestCheck = amountOnManifestCheck;
    this.deliveryBoxCheck = deliveryBoxCheck;
    this.doNotUseText = doNotUseText;
    this.emptyBottleRecycleCheckText = emptyBottleRecycleCheckText;
    this.emptyBottleRecycleCheckText2 = emptyBottleRecycleCheckText2;
    this.emptyBottleRecycleError = emptyBottleRecycleError;
    this.doNotUseCheck = doNotUseCheck;
    this.emptyBottleRecycleCheck = emptyBottleRecycleCheck;
    this.frontPorchDesc = frontPorchDesc;
    this.emptyBottleRecycle = emptyBottleRecycle;
    this.invoiceName = invoiceName;
    this.frontPorchError = frontPorchError;
    this.frontPorchGroup = frontPorchGroup;
    this.frontPorchText = frontPorchText;
    this.invoiceOnDeliveryGroup = invoiceOnDeliveryGroup;
    this.insideNoshi = insideNoshi;
    this.placeOptionHint = placeOptionHint;
    this.insideOutsideNoshiRequired = insideOutsideNoshiRequired;
    this.takeBeforeSlotGroup = takeBeforeSlotGroup;
    this.dividerBelowTwoStick = dividerBelowTwoStick;
    this.insideOutsideNoshiTitle = insideOutsideNoshiTitle;
    this.invoiceNameDesc = invoiceNameDesc;
    this.invoiceNameRequired = invoiceNameRequired;
    this.invoiceOnDelivery = invoiceOnDelivery;
    this.invoiceNameRequirementDesc = invoiceNameRequirementDesc;
    this.invoiceNameTitle = invoiceNameTitle;
    this.noshiNameFirstLine = noshiNameFirstLine;
    this.invoiceOnDeliveryCheckText = invoiceOnDeliveryCheckText;
    this.noshiCategory = noshiCategory;
    this.frontPorchCheck = frontPorchCheck;
    this.noshiCategoryError = noshiCategoryError;
    this.noshiCategoryRequired = noshiCategoryRequired;
    this.insideNoshiCheck = insideNoshiCheck;
    this.noshiGroup = noshiGroup;
    this.invoiceOnDeliveryCheck = invoiceOnDeliveryCheck;
    this.noshiCheck = noshiCheck;
    this.noshiCategoryTitle = noshiCategoryTitle;
    this.noshiNameFourthLine = noshiNameFourthLine;
    this.noshiCheckText = noshiCheckText;
    this.noshiDetail = noshiDetail;
    this.outsideNoshiCheck = outsideNoshiCheck;
    this.noshiNameDesc = noshiNameDesc;
    this.noshiNameSecondLine = noshiNameSecondLine;
    this.noshi = noshi;
    this.noshiNameTitle = noshiNameTitle;
    this.packCheck = packCheck;
    this.noshiNameThirdLine = noshiNameThirdLine;
    this.pack = pack;
    this.outsideNoshi = outsideNoshi;
    this.placeOption = placeOption;
    this.packCheckText = packCheckText;
    this.packDetail = packDetail;
    this.placeOptionDetail = placeOptionDetail;
    this.placeOptionGroup = placeOptionGroup;
    this.twoStickGroup = twoStickGroup;
    this.placeOptionHintText = placeOptionHintText;
    this.productCnt = productCnt;
    this.productsRv = productsRv;
    this.productCntArrow = productCntArrow;
    this.takeBeforeSlotCheck = takeBeforeSlotCheck;
    this.takeBeforeSlotCheckText = takeBeforeSlotCheckText;
    this.takeBeforeSlotQuestionMark = takeBeforeSlotQuestionMark;
    this.title = title;
    this.twoStick = twoStick;
    this.twoStickCheck = twoStickCheck;
    this.twoStickCheckText = twoStickCheckText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
