/*
 * Static lookup from Cart.PaymentType ordinal to a case number, in a different order from
 * PaymentTypeAndResultSwitchMap: LinePay 1, PayPay 2, Dbarai 3, RakutenPay 4, AuPay 5, MerPay 6,
 * COD 7, CreditCard 8. A switch reads mapping[type.ordinal()], and a type outside these eight
 * reads 0.
 */
package jp.co.evtalix.app.ui.order;

import jp.co.evtalix.app.model.Cart;

/**
 * Maps payment types to switch case indexes; missing enum constants are skipped.
 */
public abstract class PaymentTypeSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType;

    static {
        // One slot per constant, so any ordinal is a valid index.
        int[] mapping = new int[Cart.PaymentType.values().length];
        try {
            mapping[Cart.PaymentType.LinePay.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.PayPay.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.Dbarai.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.RakutenPay.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.AuPay.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.MerPay.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.COD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.CreditCard.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType = mapping;
    }
}
