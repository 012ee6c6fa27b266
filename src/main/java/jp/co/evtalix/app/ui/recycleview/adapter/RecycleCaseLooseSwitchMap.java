package jp.co.evtalix.app.ui.recycleview.adapter;

import jp.co.evtalix.app.model.proto.Cat;

/**
 * Indexed by Cat.CaseLooseType ordinal. CASE maps to 1, LOOSE to 2, BOTH to 3, and any other
 * constant stays 0.
 */
public abstract class RecycleCaseLooseSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType;

    static {
        int[] iArr = new int[Cat.CaseLooseType.values().length];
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
    }
}
