// Stand-in for the shop's backend: the static .pb and .json files the app downloads (config, catalogue, stock, marketing, addresses).
package jp.co.evtalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.Conf;
import jp.co.evtalix.app.model.proto.MMT;
import jp.co.evtalix.app.model.proto.Mktg;
import jp.co.evtalix.app.model.proto.Nos;
import jp.co.evtalix.app.model.proto.Sto;
import jp.co.evtalix.stub.BackendServer.Req;
import jp.co.evtalix.stub.BackendServer.Resp;

/**
 * GET of a file path answers what the data files hold for it, as protobuf (.pb) or JSON (.json);
 * a file that doesn't exist (unknown product, store, zip code or prefecture) is a 404, as from a
 * file host. Store stock is the live stock, less what orders hold.
 */
final class ContentFiles {
    private static final Pattern PRODUCT = Pattern.compile(".*/cat/v2/products/([^/]+)\\.pb");
    private static final Pattern INVENTORY = Pattern.compile(".*/store/v1/stores/([^/]+)/inventory\\.pb");
    private static final Pattern RANKING = Pattern.compile(
        ".*/recommendation/co-purchased/(?:cluster_(.+)|fallback)_co_purchased_ranking_(other|food&snacks)\\.json");
    private static final Pattern CITY = Pattern.compile(".*/prefectures/([^/]+)\\.json");
    private static final Pattern ZIPCODE = Pattern.compile(".*/zipcodes/([^/]+)\\.pb");

    private ContentFiles() {
    }

    static Resp get(Req req) {
        StubData data = ShopState.data;
        String p = req.path;
        Matcher m;
        if (p.endsWith("/conf/v1/app_config.pb")) return Resp.protoBytes(appConfig(data));
        if (p.endsWith("/cat/v2/catalogue.pb")) return Resp.proto(data.catalogue);
        if (p.endsWith("/cat/v1/category_search_filters.pb")) return Resp.proto(ProtoJson.message(Cat.CategorySearchFilters.class, data.searchFilters));
        if (p.endsWith("/cat/v1/homepage_sections.pb")) return Resp.proto(ProtoJson.message(Cat.HomepageSections.class, data.homepageSections));
        if (p.endsWith("/mmt/v2/valid_mmts.pb")) return Resp.proto(ProtoJson.message(MMT.ValidMMTs.class, data.validMmts));
        if (p.endsWith("/noshi/v1/noshis.pb")) return Resp.protoBytes(noshis(data));
        if (p.endsWith("/coupon/v1/coupon_menu.pb")) return Resp.proto(ShopState.couponMenu);
        if (p.endsWith("/mktg/v1/announcements/announcement_list.pb")) {
            return Resp.proto(ProtoJson.message(Mktg.AnnouncementList.class, data.marketing.get("announcements")));
        }
        if (p.endsWith("/mktg/v1/campaigns/campaign_list.pb")) {
            return Resp.proto(ProtoJson.message(Mktg.CampaignList.class, data.marketing.get("campaigns")));
        }
        if (p.endsWith("/mktg/v1/featured_products/featured_product_list.pb")) {
            return Resp.proto(ProtoJson.message(Mktg.FeaturedProductList.class, data.marketing.get("featured_products")));
        }
        if (p.endsWith("/recommendation/v1/look-alike.json")) return Resp.json(200, data.recommendations.get("look_alike"));
        if ((m = RANKING.matcher(p)).matches()) {
            if (m.group(1) == null) {
                JsonElement list = data.recommendations.get("fallback_co_purchased_ranking_" + m.group(2));
                return list == null ? null : Resp.json(200, list);
            }
            JsonObject cluster = data.recommendations.getAsJsonObject("clusters").getAsJsonObject(m.group(1));
            return cluster == null || !cluster.has(m.group(2)) ? null : Resp.json(200, cluster.get(m.group(2)));
        }
        if ((m = PRODUCT.matcher(p)).matches()) return productDetail(data, m.group(1));
        if ((m = INVENTORY.matcher(p)).matches()) {
            Sto.StoreInventory inventory = ShopState.inventory(m.group(1));
            return inventory == null ? null : Resp.proto(inventory);
        }
        if (p.endsWith("/prefectures.json")) return Resp.json(200, prefectures(data));
        if ((m = CITY.matcher(p)).matches()) {
            JsonObject city = cityData(data, m.group(1));
            return city == null ? null : Resp.json(200, city);
        }
        if ((m = ZIPCODE.matcher(p)).matches()) {
            byte[] bytes = ShopState.zipcodeAddresses(m.group(1));
            return bytes == null ? null : Resp.protoBytes(bytes);
        }
        return null;
    }

    private static byte[] appConfig(StubData data) {
        Pb out = new Pb();
        for (Map.Entry<String, JsonElement> e : data.appConfig.getAsJsonObject("configs").entrySet()) {
            out.entry(Conf.AppConfig.CONFIGS_FIELD_NUMBER, e.getKey(), e.getValue().getAsString());
        }
        return out.toByteArray();
    }

    private static byte[] noshis(StubData data) {
        Pb out = new Pb();
        for (JsonElement e : data.noshis.getAsJsonArray("noshis")) {
            JsonObject n = e.getAsJsonObject();
            out.msg(Nos.Noshis.NOSHIS_FIELD_NUMBER, new Pb()
                .str(Nos.Noshi.CODE_FIELD_NUMBER, n.get("code").getAsString())
                .str(Nos.Noshi.NAME_FIELD_NUMBER, n.get("name").getAsString())
                .str(Nos.Noshi.DESCRIPTION_FIELD_NUMBER, n.get("description").getAsString())
                .int32(Nos.Noshi.PRICE_FIELD_NUMBER, n.get("price").getAsInt())
                .enumValue(Nos.Noshi.TAX_TYPE_FIELD_NUMBER, Nos.NoshiTaxType.valueOf(n.get("tax_type").getAsString()).getNumber()));
        }
        return out.toByteArray();
    }

    private static Resp productDetail(StubData data, String code) {
        Cat.Product product = data.products.get(code);
        if (product == null) return null;
        Cat.ProductDetail.Builder b = Cat.ProductDetail.newBuilder().setProduct(product);
        JsonObject detail = data.productDetails.getAsJsonObject(code);
        if (detail != null) ProtoJson.fill(b, detail);
        return Resp.proto(b.build());
    }

    /** The app's Prefectures JSON: districts and the prefectures offered first. */
    private static JsonObject prefectures(StubData data) {
        JsonObject json = new JsonObject();
        json.add("districts", data.addresses.get("districts").deepCopy());
        // The app's model reads the list as selectedPrefs, its address list code as prefs.
        json.add("selectedPrefs", data.addresses.get("selected_prefs").deepCopy());
        json.add("prefs", data.addresses.get("selected_prefs").deepCopy());
        return json;
    }

    /**
     * The app's CityData JSON for one prefecture: cities → towns → chomes, with each list also
     * grouped by the kana row (あ, か...; the app adds 行) of its reading for the picker.
     */
    private static JsonObject cityData(StubData data, String pref) {
        Map<String, Map<String, JsonArray>> cities = new LinkedHashMap<>();
        Map<String, String> cityKana = new LinkedHashMap<>();
        Map<String, Map<String, String>> townKana = new LinkedHashMap<>();
        for (JsonElement e : data.addresses.getAsJsonArray("zipcodes")) {
            JsonObject z = e.getAsJsonObject();
            if (!z.get("pref").getAsString().equals(pref)) continue;
            String city = z.get("city").getAsString();
            String town = z.get("town").getAsString();
            cityKana.put(city, z.get("city_kana").getAsString());
            townKana.computeIfAbsent(city, k -> new LinkedHashMap<>()).put(town, z.get("town_kana").getAsString());
            JsonArray chomes = cities.computeIfAbsent(city, k -> new LinkedHashMap<>()).computeIfAbsent(town, k -> new JsonArray());
            for (Map.Entry<String, JsonElement> c : z.getAsJsonObject("chomes").entrySet()) {
                JsonObject chome = new JsonObject();
                chome.addProperty("zipcode", z.get("zipcode").getAsString());
                chome.addProperty("chome", c.getKey());
                chome.addProperty("storeCode", c.getValue().getAsString());
                chome.addProperty("handlingStoreCode", c.getValue().getAsString());
                chome.addProperty("chargeStoreCode", c.getValue().getAsString());
                chomes.add(chome);
            }
        }
        if (cities.isEmpty()) return null;
        String district = "";
        for (JsonElement e : data.addresses.getAsJsonArray("districts")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("prefs")) {
                if (p.getAsString().equals(pref)) district = e.getAsJsonObject().get("district").getAsString();
            }
        }
        JsonObject citiesJson = new JsonObject();
        for (Map.Entry<String, Map<String, JsonArray>> city : cities.entrySet()) {
            JsonObject towns = new JsonObject();
            for (Map.Entry<String, JsonArray> town : city.getValue().entrySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("town", town.getKey());
                t.add("chomes", town.getValue());
                towns.add(town.getKey(), t);
            }
            JsonObject c = new JsonObject();
            c.addProperty("city", city.getKey());
            c.add("towns", towns);
            c.add("gojuonTowns", gojuon(townKana.get(city.getKey())));
            citiesJson.add(city.getKey(), c);
        }
        JsonObject json = new JsonObject();
        json.addProperty("pref", pref);
        json.addProperty("district", district);
        json.add("cities", citiesJson);
        json.add("gojuonCities", gojuon(cityKana));
        return json;
    }

    private static final List<String> ROWS = List.of(
        "あいうえおぁぃぅぇぉ", "かきくけこがぎぐげご", "さしすせそざじずぜぞ", "たちつてとだぢづでどっ", "なにぬねの",
        "はひふへほばびぶべぼぱぴぷぺぽ", "まみむめも", "やゆよゃゅょ", "らりるれろ", "わをん");
    private static final List<String> ROW_NAMES = List.of("あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ");

    /** Names grouped by the kana row of their reading, rows in gojūon order, names by reading. */
    private static JsonArray gojuon(Map<String, String> readings) {
        Map<Integer, TreeMap<String, String>> rows = new TreeMap<>();
        for (Map.Entry<String, String> e : readings.entrySet()) {
            char first = e.getValue().isEmpty() ? 'わ' : e.getValue().charAt(0);
            int row = ROWS.size() - 1;
            for (int i = 0; i < ROWS.size(); i++) if (ROWS.get(i).indexOf(first) >= 0) row = i;
            rows.computeIfAbsent(row, k -> new TreeMap<>()).put(e.getValue() + "\u0000" + e.getKey(), e.getKey());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, TreeMap<String, String>> row : rows.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("gojuonRow", ROW_NAMES.get(row.getKey()));
            JsonArray names = new JsonArray();
            for (String name : row.getValue().values()) names.add(name);
            item.add("names", names);
            out.add(item);
        }
        return out;
    }
}
