// Test-only set-up of the stand-in for the shop's backend (stubs/backend/java) used by OrderTest.
package jp.co.evtalix.stub;

import java.time.Instant;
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
