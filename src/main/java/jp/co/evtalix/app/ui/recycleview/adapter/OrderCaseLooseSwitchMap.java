package jp.co.evtalix.app.ui.recycleview.adapter;

import jp.co.evtalix.app.model.proto.Ord;

/**
 * Indexed by Ord.CaseLooseType ordinal. UNRECOGNIZED gets its own case, 3, instead of staying at
 * 0.
 */
public abstract class OrderCaseLooseSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType;

    static {
        int[] iArr = new int[Ord.CaseLooseType.values().length];
        try {
            iArr[Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Ord.CaseLooseType.UNRECOGNIZED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType = iArr;
    }
}
