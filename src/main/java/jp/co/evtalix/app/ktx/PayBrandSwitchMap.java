/*
 * Lookup table from Pay.Brand ordinals to case numbers 1 to 5 in the order VISA, MASTER_CARD,
 * AM_EX, JCB, DCI; unlisted brands read 0, which matches none of the numbered cases.
 */
package jp.co.evtalix.app.ktx;

import jp.co.evtalix.app.model.proto.Pay;

public abstract class PayBrandSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Pay$Brand;

    static {
        // The array is sized by values().length, so every ordinal indexes within range, including
        // constants beyond the listed five.
        int[] map = new int[Pay.Brand.values().length];
        try {
            map[Pay.Brand.VISA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Pay.Brand.MASTER_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Pay.Brand.AM_EX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Pay.Brand.JCB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Pay.Brand.DCI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // These numbers differ from the Pay.Brand table in PaymentEnumSwitchMaps, where AM_EX is
        // 5, so never compare numbers across the two tables.
        $SwitchMap$jp$co$evtalix$app$model$proto$Pay$Brand = map;
    }
}
