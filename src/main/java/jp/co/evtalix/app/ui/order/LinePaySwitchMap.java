package jp.co.evtalix.app.ui.order;

import jp.co.evtalix.app.model.Cart;

/**
 * Maps payment types to switch case indexes; missing enum constants are skipped.
 */
public abstract class LinePaySwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType;

    static {
        // Indexed by ordinal; 0 matches no case, and LinePay maps to 1.
        int[] mapping = new int[Cart.PaymentType.values().length];
        try {
            mapping[Cart.PaymentType.LinePay.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType = mapping;
    }
}
