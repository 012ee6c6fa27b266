/*
 * Maps each unit-type constant's ordinal to a switch label, LOOSE to 1 and CASE to 2, once at
 * class load. Other constants, or constants missing at runtime, read 0.
 */
package jp.co.evtalix.app.ui.product;

import jp.co.evtalix.app.model.proto.Coup;

public abstract class ProductUnitTypeSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Coup$UnitType;

    static {
        int[] iArr = new int[Coup.UnitType.values().length];
        try {
            iArr[Coup.UnitType.UNIT_TYPE_LOOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Coup.UnitType.UNIT_TYPE_CASE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Coup$UnitType = iArr;
    }
}
