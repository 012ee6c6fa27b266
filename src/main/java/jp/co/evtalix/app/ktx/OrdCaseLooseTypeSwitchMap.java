/*
 * Lookup table from Ord.CaseLooseType ordinals to case numbers: case is 1, loose is 2, and any
 * other constant reads 0, including one missing at run time.
 */
package jp.co.evtalix.app.ktx;

import jp.co.evtalix.app.model.proto.Ord;

public abstract class OrdCaseLooseTypeSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType;

    static {
        int[] map = new int[Ord.CaseLooseType.values().length];
        // Each try covers a single constant, so a NoSuchFieldError for one constant leaves only
        // its own slot at 0.
        try {
            map[Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType = map;
    }
}
