// Stand-in for the shop's backend: what the shop services keep per signed-in user, and the store stock.
package jp.co.evtalix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.Timestamp;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import jp.co.evtalix.app.model.proto.Addr;
import jp.co.evtalix.app.model.proto.Coup;
import jp.co.evtalix.app.model.proto.KakCart;
import jp.co.evtalix.app.model.proto.Pay;
import jp.co.evtalix.app.model.proto.Sto;
import jp.co.evtalix.app.model.proto.ZipCode;

/** In-memory state, keyed by the sign-in service's identity id. */
final class ShopState {
    static final class User {
        final String id;
        KakCart.Cart cart;
        final Map<String, Timestamp> favourites = new LinkedHashMap<>();
        final Map<Long, Addr.Address> addresses = new LinkedHashMap<>();
        /** Coupon id → when it was claimed (auto-issued coupons are never claimed). */
        final Map<String, Timestamp> claimedCoupons = new LinkedHashMap<>();
        /** Coupon id → how many orders that aren't cancelled or failed used it. */
        final Map<String, Integer> couponUses = new HashMap<>();
        final Map<String, Pay.CardInfo> cards = new LinkedHashMap<>();
        final Map<String, String> tags = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    static StubData data;
    static Coup.CouponMenu couponMenu;
    private static final Map<String, User> users = new HashMap<>();
    /** Store code → product code → pieces in stock. */
    static final Map<String, Map<String, Integer>> stock = new HashMap<>();
    static long addressSeq;
    static long cardSeq;
    /** The Remote Config server's entries: each value as the text the app reads (JSON as its text). */
    static final Map<String, String> remoteConfig = new LinkedHashMap<>();

    private ShopState() {
    }

    static void reset(StubData d) {
        data = d;
        couponMenu = ProtoJson.message(Coup.CouponMenu.class, d.couponMenu);
        users.clear();
        stock.clear();
        for (Sto.StoreInventory store : d.stores.values()) {
            stock.put(store.getStoreCode(), new HashMap<>(store.getInventoryMap()));
        }
        addressSeq = 1000;
        cardSeq = 0;
        remoteConfig.clear();
        for (Map.Entry<String, JsonElement> e : d.remoteConfig.entrySet()) {
            remoteConfig.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        Orders.reset();
    }

    /** Gives a seeded account (accounts.json) its addresses and tags. */
    static void seed(String userId, JsonObject seed) {
        User u = user(userId);
        if (seed.has("addresses")) {
            for (JsonElement a : seed.getAsJsonArray("addresses")) {
                // The member's own (registration) address has id 0, as the app looks it up.
                u.addresses.put(u.addresses.isEmpty() ? 0 : ++addressSeq, ProtoJson.message(Addr.Address.class, a));
            }
        }
        if (seed.has("tags")) {
            u.tags.clear();
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tags").entrySet()) {
                u.tags.put(t.getKey(), t.getValue().getAsString());
            }
        }
    }

    static void forget(String userId) {
        users.remove(userId);
        Orders.forget(userId);
    }

    /** The user's state, made on first use with the default tags of order_settings.json. */
    static User user(String id) {
        return users.computeIfAbsent(id, key -> {
            User u = new User(key);
            for (Map.Entry<String, JsonElement> t : data.orderSettings.getAsJsonObject("default_user_tags").entrySet()) {
                u.tags.put(t.getKey(), t.getValue().getAsString());
            }
            return u;
        });
    }

    /** The user behind the request's Bearer token, or null when it names no live session. */
    static User signedIn(BackendServer.Req req) {
        KratosStub.Account a = KratosStub.accountForBearer(req.bearer());
        return a == null ? null : user(a.id);
    }

    /** The store delivering to this address (from the zip code data), or null outside the area. */
    static String storeFor(Addr.Address address) {
        for (JsonElement e : data.addresses.getAsJsonArray("zipcodes")) {
            JsonObject z = e.getAsJsonObject();
            if (!z.get("zipcode").getAsString().equals(address.getZipcode())) continue;
            JsonElement store = z.getAsJsonObject("chomes").get(address.getChome());
            if (store == null && address.getChome().isEmpty()) {
                // No chome chosen: the zip code's store if all its chomes share one.
                String only = null;
                for (Map.Entry<String, JsonElement> c : z.getAsJsonObject("chomes").entrySet()) {
                    if (only != null && !only.equals(c.getValue().getAsString())) return null;
                    only = c.getValue().getAsString();
                }
                return only == null || only.isEmpty() || !data.stores.containsKey(only) ? null : only;
            }
            String code = store == null ? "" : store.getAsString();
            return code.isEmpty() || !data.stores.containsKey(code) ? null : code;
        }
        return null;
    }

    static Addr.IdAddressWithStoreCode withStore(long id, Addr.Address address) {
        Addr.IdAddressWithStoreCode.Builder b = Addr.IdAddressWithStoreCode.newBuilder().setId(id).setAddress(address);
        String store = storeFor(address);
        if (store != null) {
            Sto.StoreInventory s = data.stores.get(store);
            b.setStoreCode(store).setStoreName(s.getName()).setAreaCode(s.getArea());
        }
        return b.build();
    }

    static int stockOf(String storeCode, String productCode) {
        Map<String, Integer> s = stock.get(storeCode);
        return s == null ? 0 : s.getOrDefault(productCode, 0);
    }

    static void addStock(String storeCode, String productCode, int pieces) {
        stock.computeIfAbsent(storeCode, k -> new HashMap<>()).merge(productCode, pieces, Integer::sum);
    }

    /** The store's inventory message with the stock as it stands now. */
    static Sto.StoreInventory inventory(String storeCode) {
        Sto.StoreInventory base = data.stores.get(storeCode);
        if (base == null) return null;
        // The app's Sto builder can't clear a map, so the message is rebuilt field by field.
        Sto.StoreInventory.Builder b = Sto.StoreInventory.newBuilder()
            .setStoreCode(base.getStoreCode())
            .setName(base.getName())
            .setRyakuName(base.getRyakuName())
            .setArea(base.getArea())
            .putAllInventory(stock.get(storeCode))
            .addAllUnpurchasableProductCodes(base.getUnpurchasableProductCodesList())
            .setIsChillingPossible(base.getIsChillingPossible())
            .addAllCorporateProductControls(base.getCorporateProductControlsList());
        if (base.hasDeadlineTime()) b.setDeadlineTime(base.getDeadlineTime());
        if (base.hasHeiwajimaDeliveryStartTime()) b.setHeiwajimaDeliveryStartTime(base.getHeiwajimaDeliveryStartTime());
        return b.build();
    }

    /** Builds the zip code reply the app expects: prefecture → city → town → chome → store. */
    static byte[] zipcodeAddresses(String zipcode) {
        Map<String, Map<String, Map<String, Map<String, String>>>> prefs = new LinkedHashMap<>();
        for (JsonElement e : data.addresses.getAsJsonArray("zipcodes")) {
            JsonObject z = e.getAsJsonObject();
            if (!z.get("zipcode").getAsString().equals(zipcode)) continue;
            Map<String, String> chomes = prefs.computeIfAbsent(z.get("pref").getAsString(), k -> new LinkedHashMap<>())
                .computeIfAbsent(z.get("city").getAsString(), k -> new LinkedHashMap<>())
                .computeIfAbsent(z.get("town").getAsString(), k -> new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> c : z.getAsJsonObject("chomes").entrySet()) {
                chomes.put(c.getKey(), c.getValue().getAsString());
            }
        }
        if (prefs.isEmpty()) return null;
        Pb out = new Pb().str(ZipCode.ZipcodeAddresses.ZIPCODE_FIELD_NUMBER, zipcode);
        for (Map.Entry<String, Map<String, Map<String, Map<String, String>>>> pref : prefs.entrySet()) {
            Pb prefMsg = new Pb().str(ZipCode.ZipcodeAddresses.Pref.PREF_FIELD_NUMBER, pref.getKey());
            for (Map.Entry<String, Map<String, Map<String, String>>> city : pref.getValue().entrySet()) {
                Pb cityMsg = new Pb().str(ZipCode.ZipcodeAddresses.Pref.City.CITY_FIELD_NUMBER, city.getKey());
                for (Map.Entry<String, Map<String, String>> town : city.getValue().entrySet()) {
                    Pb townMsg = new Pb().str(ZipCode.ZipcodeAddresses.Pref.City.Town.TOWN_FIELD_NUMBER, town.getKey());
                    for (Map.Entry<String, String> chome : town.getValue().entrySet()) {
                        Pb chomeMsg = new Pb()
                            .str(ZipCode.ZipcodeAddresses.Pref.City.Town.Chome.CHOME_FIELD_NUMBER, chome.getKey())
                            .str(ZipCode.ZipcodeAddresses.Pref.City.Town.Chome.STORE_CODE_FIELD_NUMBER, chome.getValue());
                        townMsg.entry(ZipCode.ZipcodeAddresses.Pref.City.Town.CHOMES_FIELD_NUMBER, chome.getKey(), chomeMsg);
                    }
                    cityMsg.entry(ZipCode.ZipcodeAddresses.Pref.City.TOWNS_FIELD_NUMBER, town.getKey(), townMsg);
                }
                prefMsg.entry(ZipCode.ZipcodeAddresses.Pref.CITIES_FIELD_NUMBER, city.getKey(), cityMsg);
            }
            out.entry(ZipCode.ZipcodeAddresses.PREFS_FIELD_NUMBER, pref.getKey(), prefMsg);
        }
        return out.toByteArray();
    }
}
