// Stand-in for the shop's backend: the data files of stubs/backend/data, read once per JVM.
package jp.co.evtalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.Sto;

/**
 * The files are read from a folder by path: the system property backend.data if set, otherwise
 * the first stubs/backend/data found from the working directory upwards (Maven runs the tests in
 * app/, so that is ../stubs/backend/data). Everything here is read-only; what the server changes
 * (stock, orders, accounts) lives in the state classes and is rebuilt from this on reset.
 */
final class StubData {
    private static StubData instance;

    final Path dir;
    final JsonObject appConfig;
    final Cat.Catalogue catalogue;
    final Map<String, Cat.Product> products = new LinkedHashMap<>();
    final JsonObject productDetails;
    final Map<String, Sto.StoreInventory> stores = new LinkedHashMap<>();
    final Map<String, JsonObject> slotSettings = new LinkedHashMap<>();
    final JsonObject searchFilters;
    final JsonObject homepageSections;
    final JsonObject validMmts;
    final JsonObject noshis;
    final JsonObject marketing;
    final JsonObject couponMenu;
    final JsonObject recommendations;
    final JsonObject reviews;
    final JsonObject addresses;
    final JsonObject orderSettings;
    final JsonArray accounts;
    final JsonObject remoteConfig;

    static synchronized StubData get() {
        if (instance == null) instance = new StubData(findDir());
        return instance;
    }

    private StubData(Path dir) {
        this.dir = dir;
        appConfig = object("app_config.json");
        JsonObject cat = object("catalogue.json");
        Cat.Catalogue.Builder catalogueBuilder = Cat.Catalogue.newBuilder();
        for (JsonElement category : cat.getAsJsonArray("categories")) {
            catalogueBuilder.addCategories(ProtoJson.message(Cat.Category.class, category));
        }
        JsonObject defaults = cat.getAsJsonObject("product_defaults");
        for (JsonElement p : cat.getAsJsonArray("products")) {
            JsonObject merged = merge(defaults.deepCopy(), p.getAsJsonObject());
            Cat.Product product = ProtoJson.message(Cat.Product.class, merged);
            products.put(product.getCode(), product);
        }
        catalogueBuilder.putAllProducts(products);
        catalogue = catalogueBuilder.build();
        productDetails = cat.getAsJsonObject("details");
        for (JsonElement s : read("stores.json").getAsJsonArray()) {
            Sto.StoreInventory store = ProtoJson.message(Sto.StoreInventory.class, s.getAsJsonObject().get("inventory"));
            stores.put(store.getStoreCode(), store);
            slotSettings.put(store.getStoreCode(), s.getAsJsonObject().getAsJsonObject("slots"));
        }
        searchFilters = object("search_filters.json");
        homepageSections = object("homepage_sections.json");
        validMmts = object("valid_mmts.json");
        noshis = object("noshis.json");
        marketing = object("marketing.json");
        couponMenu = object("coupon_menu.json");
        recommendations = object("recommendations.json");
        reviews = object("reviews.json");
        addresses = object("addresses.json");
        orderSettings = object("order_settings.json");
        accounts = read("accounts.json").getAsJsonArray();
        remoteConfig = object("remote_config.json");
    }

    int setting(String name) {
        return orderSettings.get(name).getAsInt();
    }

    /** The area name a store's prices are looked up under, e.g. "AREA_KANTO". */
    String areaOf(String storeCode) {
        Sto.StoreInventory store = storeCode == null ? null : stores.get(storeCode);
        return store == null ? "AREA_NATIONWIDE" : store.getArea().name();
    }

    /** The price entry of the area, else the nationwide one, as the app looks it up. */
    static Cat.ProductPrice price(Cat.Product product, String area) {
        Cat.ProductPrice price = product.getPricesMap().get(area);
        return price != null ? price : product.getPricesMap().get("AREA_NATIONWIDE");
    }

    /** Unit price now: the discount price while its window is open, as the app shows it. */
    static int unitPrice(Cat.Product product, String area, boolean isCase, Instant now) {
        Cat.ProductPrice price = price(product, area);
        if (price == null) return 0;
        Instant start = ProtoJson.instant(price.getDiscountPriceStartTimestamp());
        Instant end = ProtoJson.instant(price.getDiscountPriceEndTimestamp());
        boolean discounted = !now.isBefore(start) && !now.isAfter(end);
        if (isCase) return discounted ? price.getDiscountCaseUnitPrice() : price.getCaseUnitPrice();
        return discounted ? price.getDiscountLooseUnitPrice() : price.getLooseUnitPrice();
    }

    private JsonObject object(String name) {
        return read(name).getAsJsonObject();
    }

    private JsonElement read(String name) {
        try (Reader reader = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read backend data file " + dir.resolve(name), e);
        }
    }

    /** Objects merge key by key; anything else in the overlay replaces the base value. */
    static JsonObject merge(JsonObject base, JsonObject overlay) {
        for (Map.Entry<String, JsonElement> e : overlay.entrySet()) {
            JsonElement old = base.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                base.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return base;
    }

    static Path findDir() {
        String configured = System.getProperty("backend.data");
        if (configured != null && !configured.isEmpty()) return Paths.get(configured);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/backend/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/backend/data not found above " + Paths.get("").toAbsolutePath()
            + "; set -Dbackend.data=DIR");
    }
}
