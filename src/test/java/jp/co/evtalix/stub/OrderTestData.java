// Test-only set-up of the stand-in for the shop's backend (stubs/backend/java) used by OrderTest.
package jp.co.evtalix.stub;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;
import jp.co.evtalix.app.model.proto.Addr;
import jp.co.evtalix.app.model.proto.KakCart;
import jp.co.evtalix.app.model.proto.Ord;
import jp.co.evtalix.app.model.proto.Pay;

/** What a signed-in user saved earlier, set straight in the stand-in's state. */
public final class OrderTestData {
    private OrderTestData() {
    }

    /** Saves a cart of loose pieces (product code, quantity pairs) for the account, as if saved from another device. */
    public static void saveCart(String email, Object... codesAndQuantities) {
        KakCart.Cart.Builder cart = KakCart.Cart.newBuilder().setUpdatedAtTs(ProtoJson.timestamp(Instant.now()));
        for (int i = 0; i < codesAndQuantities.length; i += 2) {
            cart.addItems(KakCart.CartItem.newBuilder()
                .setProductCode((String) codesAndQuantities[i])
                .setQuantity((Integer) codesAndQuantities[i + 1])
                .setCaseLooseType(Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE));
        }
        ShopState.user(KratosStub.accountByEmail(email).id).cart = cart.build();
    }

    /** Registers a VISA card (the default one) for the account, as if added earlier. */
    public static void saveCard(String email) {
        ShopState.user(KratosStub.accountByEmail(email).id).cards.put("CARD900001", Pay.CardInfo.newBuilder()
            .setCardId("CARD900001").setCardNumber("411111******1111").setExpiryYear("2030").setExpiryMonth("12")
            .setBrand(Pay.Brand.VISA).setIsDefault(true).build());
    }

    /**
     * Places a cash-on-delivery order of loose pieces (product code, quantity pairs) for the
     * account's first address, in tomorrow's first delivery period, as if placed earlier through
     * checkout; the order is confirmed.
     */
    public static void placeOrder(String email, Object... codesAndQuantities) throws com.google.protobuf.InvalidProtocolBufferException {
        ShopState.User user = ShopState.user(KratosStub.accountByEmail(email).id);
        Map.Entry<Long, Addr.Address> address = user.addresses.entrySet().iterator().next();
        Instant tomorrow = LocalDate.now(ProtoJson.TOKYO).plusDays(1).atStartOfDay(ProtoJson.TOKYO).toInstant();
        ShopServices.Period period = ShopServices.periods(ShopState.storeFor(address.getValue())).stream()
            .filter(p -> p.start().isAfter(tomorrow)).findFirst().get();
        Ord.CheckoutOrderInput.Delivery.Builder delivery = Ord.CheckoutOrderInput.Delivery.newBuilder()
            .setReceiptPhoneNumber(address.getValue().getPhoneNumber())
            .setDeliveryOptions(Ord.DeliveryOptions.getDefaultInstance())
            .setDeliveryTimeSlotStartAt(ProtoJson.timestamp(period.start()));
        for (int i = 0; i < codesAndQuantities.length; i += 2) {
            delivery.addItems(Ord.CheckoutOrderInput.OrderItem.newBuilder()
                .setProductCode((String) codesAndQuantities[i])
                .setQuantity((Integer) codesAndQuantities[i + 1])
                .setCaseLooseType(Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE));
        }
        Ord.CheckoutOrderOutput placed = Ord.CheckoutOrderOutput.parseFrom(Orders.checkout(Ord.CheckoutOrderInput.newBuilder()
            .setPaymentMethod(Ord.CheckoutOrderInput.PaymentMethod.newBuilder().setCod(Ord.CheckoutOrderInput.PaymentMethod.COD.getDefaultInstance()))
            .setDeliveryAddressId(address.getKey())
            .addDeliveries(delivery)
            .build(), user).body);
        Orders.paid(placed.getOrder().getOrderCode(), user);
    }

    /** Claims the coupon for the account, as if claimed earlier in the coupon list. */
    public static void claimCoupon(String email, String couponId) {
        ShopState.user(KratosStub.accountByEmail(email).id).claimedCoupons.put(couponId, ProtoJson.timestamp(Instant.now()));
    }

    /** Registers [count] more VISA cards (none the default) for the account, as if added earlier. */
    public static void saveCards(String email, int count) {
        java.util.Map<String, Pay.CardInfo> cards = ShopState.user(KratosStub.accountByEmail(email).id).cards;
        for (int i = 1; i <= count; i++) {
            String id = "CARD90010" + i;
            cards.put(id, Pay.CardInfo.newBuilder().setCardId(id).setCardNumber("411111******000" + i)
                .setExpiryYear("2030").setExpiryMonth("12").setBrand(Pay.Brand.VISA).build());
        }
    }
}
