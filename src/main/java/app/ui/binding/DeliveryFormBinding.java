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

/**
 * Holds each view of the delivery form as a public final field. References are fixed at
 * construction and read directly by callers, and getRoot returns the ConstraintLayout root.
 */
public final class DeliveryFormBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView textA;

  @NonNull public final TextView textB;

  @NonNull public final TextView textC;

  @NonNull public final ConstraintLayout layoutA;

  /**
   * groupB and group are ConstraintLayout Groups: a visibility change on either is applied to
   * every view it references, over what was set on those views one by one.
   */
  @NonNull public final Group groupB;

  /**
   * productList is a ProductIons view, distinct from the RecyclerView recyclerA.
   */
  @NonNull public final ProductIons productList;

  @NonNull public final TextView textD;

  @NonNull public final TextView textE;

  /**
   * Seven fields share the DeliveryOptionItem type (deliveryItem, rowA, deliveryItem2 to
   * deliveryItem6), so passing one where another belongs still compiles.
   */
  @NonNull public final DeliveryOptionItem deliveryItem;

  @NonNull public final Group group;

  @NonNull public final ImageView imageA;

  @NonNull public final ImageView imageB;

  @NonNull public final TextView textY;

  @NonNull public final TextView textX;

  @NonNull public final TextView textW;

  @NonNull public final TextView textU;

  @NonNull public final ImageView imageE;

  @NonNull public final ImageView imageI;

  @NonNull public final TextView textV;

  @NonNull public final DeliveryOptionItem rowA;

  /**
   * titleErrorC, titleErrorEdit, titleError, titleError2 and titleError3 are all TitleErrorEdit
   * views, and the type system cannot tell them apart either.
   */
  @NonNull public final TitleErrorEdit titleErrorC;

  @NonNull public final TextView textZ;

  @NonNull public final ConstraintLayout layoutB;

  @NonNull public final TextView textAE;

  @NonNull public final ConstraintLayout layoutF;

  @NonNull public final TextView textAF;

  @NonNull public final LinearLayout linearA;

  @NonNull public final TextView textP;

  @NonNull public final LinearLayout linearB;

  /**
   * view is held only as a plain View, so no subtype methods are available without a cast.
   */
  @NonNull public final View view;

  @NonNull public final TextView textAG;

  @NonNull public final TextView textJ;

  @NonNull public final TextView textK;

  @NonNull public final DeliveryOptionItem deliveryItem5;

  @NonNull public final TextView textAJ;

  @NonNull public final TextView textI;

  @NonNull public final TitleErrorEdit titleErrorEdit;

  @NonNull public final TextView textO;

  @NonNull public final TextView textT;

  @NonNull public final ImageView imageL;

  @NonNull public final TextView textQ;

  @NonNull public final TextView textM;

  @NonNull public final ImageView imageD;

  @NonNull public final ConstraintLayout layoutC;

  @NonNull public final ImageView imageC;

  @NonNull public final ImageView imageK;

  @NonNull public final TextView textR;

  @NonNull public final TitleErrorEdit titleError;

  @NonNull public final TextView textAK;

  @NonNull public final TextView textAH;

  @NonNull public final ImageView imageI2;

  @NonNull public final TextView textAB;

  @NonNull public final TitleErrorEdit titleError2;

  @NonNull public final DeliveryOptionItem deliveryItem2;

  @NonNull public final TextView textAC;

  @NonNull public final ImageView imageJ;

  @NonNull public final TitleErrorEdit titleError3;

  @NonNull public final DeliveryOptionItem deliveryItem3;

  @NonNull public final TextView textN;

  @NonNull public final DeliveryOptionItem deliveryItem4;

  @NonNull public final TextView textS;

  @NonNull public final TextView textH;

  @NonNull public final TextView textAD;

  @NonNull public final ConstraintLayout layoutE;

  @NonNull public final ConstraintLayout layoutD;

  @NonNull public final TextView textAA;

  @NonNull public final TextView textL;

  /**
   * recyclerA is the only RecyclerView held by this binding.
   */
  @NonNull public final RecyclerView recyclerA;

  @NonNull public final ImageView imageH;

  @NonNull public final ImageView imageG;

  @NonNull public final TextView textG;

  @NonNull public final ImageView imageN;

  @NonNull public final TextView textAI;

  @NonNull public final DeliveryOptionItem deliveryItem6;

  @NonNull public final ImageView imageF;

  @NonNull public final TextView textF;

  /**
   * Parameter order is unrelated to field order; for example, deliveryItem comes second and
   * layoutD last. Most parameters are TextView or ImageView, so a misplaced argument of the same
   * type compiles silently. Match a call to this signature, not to the field list.
   */
  public DeliveryFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeliveryOptionItem deliveryItem, @NonNull ImageView imageA,
      @NonNull TextView textA, @NonNull Group groupB, @NonNull TextView textB,
      @NonNull ImageView imageB, @NonNull TextView textC, @NonNull TextView textD,
      @NonNull TextView textE, @NonNull View view, @NonNull ImageView imageE,
      @NonNull TextView textY, @NonNull DeliveryOptionItem rowA, @NonNull ImageView imageI,
      @NonNull TextView textX, @NonNull TextView textW, @NonNull TextView textU,
      @NonNull ConstraintLayout layoutA, @NonNull ImageView imageL, @NonNull TextView textV,
      @NonNull TextView textZ, @NonNull ConstraintLayout layoutB, @NonNull TextView textAE,
      @NonNull TextView textAF, @NonNull ImageView imageD, @NonNull TextView textP,
      @NonNull TextView textAG, @NonNull TitleErrorEdit titleErrorC, @NonNull TextView textJ,
      @NonNull TextView textK, @NonNull TextView textAJ, @NonNull TextView textI,
      @NonNull DeliveryOptionItem deliveryItem5, @NonNull ImageView imageC,
      @NonNull TextView textO, @NonNull ConstraintLayout layoutF,
      @NonNull DeliveryOptionItem deliveryItem2, @NonNull TextView textT,
      @NonNull TextView textQ, @NonNull TextView textM, @NonNull TextView textR,
      @NonNull ImageView imageK, @NonNull TextView textAK, @NonNull TextView textAH,
      @NonNull ConstraintLayout layoutC, @NonNull TextView textAB,
      @NonNull TitleErrorEdit titleErrorEdit, @NonNull TitleErrorEdit titleError,
      @NonNull TitleErrorEdit titleError2, @NonNull TitleErrorEdit titleError3,
      @NonNull TextView textAC, @NonNull TextView textN, @NonNull ImageView imageI2,
      @NonNull DeliveryOptionItem deliveryItem3, @NonNull ImageView imageJ,
      @NonNull TextView textS, @NonNull TextView textH, @NonNull Group group,
      @NonNull DeliveryOptionItem deliveryItem4, @NonNull TextView textAD,
      @NonNull ConstraintLayout layoutE, @NonNull LinearLayout linearA,
      @NonNull TextView textAA, @NonNull TextView textL, @NonNull ImageView imageH,
      @NonNull ProductIons productList, @NonNull RecyclerView recyclerA,
      @NonNull ImageView imageG, @NonNull TextView textG, @NonNull LinearLayout linearB,
      @NonNull ImageView imageN, @NonNull TextView textAI,
      @NonNull DeliveryOptionItem deliveryItem6, @NonNull ImageView imageF,
      @NonNull TextView textF, @NonNull ConstraintLayout layoutD) {
    // Every parameter is copied to the field of the same name. None is looked up or checked here,
    // and the @NonNull marks are not enforced at run time.
    this.rootView = rootView;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.layoutA = layoutA;
    this.groupB = groupB;
    this.productList = productList;
    this.textD = textD;
    this.textE = textE;
    this.deliveryItem = deliveryItem;
    this.group = group;
    this.imageA = imageA;
    this.imageB = imageB;
    this.textY = textY;
    this.textX = textX;
    this.textW = textW;
    this.textU = textU;
    this.imageE = imageE;
    this.imageI = imageI;
    this.textV = textV;
    this.rowA = rowA;
    this.titleErrorC = titleErrorC;
    this.textZ = textZ;
    this.layoutB = layoutB;
    this.textAE = textAE;
    this.layoutF = layoutF;
    this.textAF = textAF;
    this.linearA = linearA;
    this.textP = textP;
    this.linearB = linearB;
    this.view = view;
    this.textAG = textAG;
    this.textJ = textJ;
    this.textK = textK;
    this.deliveryItem5 = deliveryItem5;
    this.textAJ = textAJ;
    this.textI = textI;
    this.titleErrorEdit = titleErrorEdit;
    this.textO = textO;
    this.textT = textT;
    this.imageL = imageL;
    this.textQ = textQ;
    this.textM = textM;
    this.imageD = imageD;
    this.layoutC = layoutC;
    this.imageC = imageC;
    this.imageK = imageK;
    this.textR = textR;
    this.titleError = titleError;
    this.textAK = textAK;
    this.textAH = textAH;
    this.imageI2 = imageI2;
    this.textAB = textAB;
    this.titleError2 = titleError2;
    this.deliveryItem2 = deliveryItem2;
    this.textAC = textAC;
    this.imageJ = imageJ;
    this.titleError3 = titleError3;
    this.deliveryItem3 = deliveryItem3;
    this.textN = textN;
    this.deliveryItem4 = deliveryItem4;
    this.textS = textS;
    this.textH = textH;
    this.textAD = textAD;
    this.layoutE = layoutE;
    this.layoutD = layoutD;
    this.textAA = textAA;
    this.textL = textL;
    this.recyclerA = recyclerA;
    this.imageH = imageH;
    this.imageG = imageG;
    this.textG = textG;
    this.imageN = imageN;
    this.textAI = textAI;
    this.deliveryItem6 = deliveryItem6;
    this.imageF = imageF;
    this.textF = textF;
  }

  /**
   * Returns the ConstraintLayout root given first to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
