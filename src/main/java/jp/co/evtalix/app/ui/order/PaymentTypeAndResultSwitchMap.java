/*
 * Builds two lookup tables once, in the static initializer, indexed by enum ordinal so that a
 * switch can turn a Cart.PaymentType or an OrderError into a small case number. A switch reads
 * table[value.ordinal()]: for payment types COD gives 1 through LinePay 8, and any value given no
 * case stays 0 and falls to the default branch.
 */
package jp.co.evtalix.app.ui.order;

import jp.co.evtalix.app.model.Cart;

/**
 * Maps payment types and payment results to switch case indexes; missing enum constants are skipped.
 */
public abstract class PaymentTypeAndResultSwitchMap {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType;
    /**
     * Despite its name, this table is indexed by OrderError ordinals and filled with cases 1 to 7.
     */
    public static final int[] $SwitchMap$jp$co$evtalix$app$ui$order$PaymentResult;

    static {
        // Sized from values(), so every ordinal is a valid index, even for constants given no
        // case.
        int[] mapping = new int[Cart.PaymentType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves only
        // that entry at 0 while the rest still fill in.
        try {
            mapping[Cart.PaymentType.COD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.CreditCard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.PayPay.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.RakutenPay.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.Dbarai.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.AuPay.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.MerPay.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Cart.PaymentType.LinePay.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all eight entries are written.
        $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType = mapping;
        // Sized from OrderError.values(); a result not listed below stays 0 and matches no
        // numbered case. Example: success gives 1 and timeOut gives 7.
        int[] resultMapping = new int[OrderError.values().length];
        try {
            resultMapping[OrderError.success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[OrderError.paymentError.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[OrderError.assetsError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[OrderError.systemError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[OrderError.requestFailed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[OrderError.redirect.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[OrderError.timeOut.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$ui$order$PaymentResult = resultMapping;
    }
}
