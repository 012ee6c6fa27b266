/*
 * Lookup table from Coup.UnitType ordinals to fixed case numbers: loose is 1, case is 2, and any
 * constant not listed reads 0.
 */
package jp.co.evtalix.app.ktx;

import jp.co.evtalix.app.model.proto.Coup;

public abstract class CoupUnitTypeSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Coup$UnitType;

    static {
        int[] map = new int[Coup.UnitType.values().length];
        // A constant absent at run time throws NoSuchFieldError here; catching it leaves that slot
        // at 0 and lets the rest of the table load.
        try {
            map[Coup.UnitType.UNIT_TYPE_LOOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Coup.UnitType.UNIT_TYPE_CASE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Coup$UnitType = map;
    }
}
