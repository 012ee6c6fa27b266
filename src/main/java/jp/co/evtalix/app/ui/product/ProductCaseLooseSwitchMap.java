/*
 * Builds two lookup tables once, when the class is first loaded, that turn a case/loose enum
 * constant into a small switch label. The table index is the constant's ordinal() and the stored
 * value is its label. A switch on table[constant.ordinal()] picks a branch, and any slot left at 0
 * goes to the default.
 */
package jp.co.evtalix.app.ui.product;

import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.MMT;

public abstract class ProductCaseLooseSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$MMT$HomeDeliveryMMT$CaseLooseType;

    static {
        int[] iArr = new int[Cat.CaseLooseType.values().length];
        // If the enum loaded at runtime lacks this constant, the lookup throws NoSuchFieldError.
        // Catching it leaves that slot at 0 and lets the remaining entries still be filled.
        try {
            iArr[Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Cat.CaseLooseType.CASE_LOOSE_TYPE_BOTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType = iArr;
        // The home-delivery table has no BOTH entry, so only CASE (1) and LOOSE (2) get non-zero
        // labels.
        int[] iArr2 = new int[MMT.HomeDeliveryMMT.CaseLooseType.values().length];
        try {
            iArr2[MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$MMT$HomeDeliveryMMT$CaseLooseType = iArr2;
    }
}
