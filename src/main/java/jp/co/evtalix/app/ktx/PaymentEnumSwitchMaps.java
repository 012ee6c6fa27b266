/*
 * Builds three ordinal-to-case-number tables once in the static initializer, for
 * Ord.CardPaymentMethod, Cart.PaymentType and Pay.Brand. Each array has one slot per constant of
 * its enum. Slots are filled with 1-based numbers in the order of assignment and left at 0 for
 * anything unlisted. Indexing a table with value.ordinal() throws on a null value before the table
 * is read. The three tables are independent of each other; only the order of assignments inside
 * each table fixes its numbers.
 */
package jp.co.evtalix.app.ktx;

import jp.co.evtalix.app.model.Cart;
import jp.co.evtalix.app.model.proto.Ord;
import jp.co.evtalix.app.model.proto.Pay;

public abstract class PaymentEnumSwitchMaps {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CardPaymentMethod;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Pay$Brand;

    static {
        // Card payment methods: INSTALLMENT is 1, REVOLVING is 2, ONE_TIME is 3, so reordering
        // these blocks would renumber them.
        int[] cardPaymentMethod = new int[Ord.CardPaymentMethod.values().length];
        // Each constant has its own try: a constant absent at run time raises NoSuchFieldError,
        // which leaves only its slot at 0.
        try {
            cardPaymentMethod[Ord.CardPaymentMethod.INSTALLMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cardPaymentMethod[Ord.CardPaymentMethod.REVOLVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cardPaymentMethod[Ord.CardPaymentMethod.ONE_TIME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CardPaymentMethod = cardPaymentMethod;
        // Eight payment types, from COD at 1 through LinePay at 8; a PaymentType constant not
        // listed here reads 0.
        int[] paymentType = new int[Cart.PaymentType.values().length];
        try {
            paymentType[Cart.PaymentType.COD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.CreditCard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.PayPay.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.Dbarai.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.RakutenPay.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.AuPay.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.MerPay.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            paymentType[Cart.PaymentType.LinePay.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$Cart$PaymentType = paymentType;
        // Brands here are VISA 1, MASTER_CARD 2, JCB 3, DCI 4, AM_EX 5, unlike PayBrandSwitchMap
        // where AM_EX is 3; for example, JCB reads 3 here but 4 there.
        int[] brand = new int[Pay.Brand.values().length];
        try {
            brand[Pay.Brand.VISA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            brand[Pay.Brand.MASTER_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            brand[Pay.Brand.JCB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            brand[Pay.Brand.DCI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            brand[Pay.Brand.AM_EX.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Pay$Brand = brand;
    }
}
