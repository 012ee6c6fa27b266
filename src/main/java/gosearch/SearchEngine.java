/*
 * Parses a catalogue, a store inventory and an engine config once, keeps only the products this
 * store may list, and answers category, search and suggestion requests as serialized protobuf
 * messages. The constructor fixes the product order, each product's rank in it, a normalized text
 * for matching, and a pruned category tree; later calls only read these. Search narrows by
 * category and the request's filters, scores the term in up to three widening passes, then sorts
 * and pages. Suggest returns categories and products that contain every term. A buffer that fails
 * to parse surfaces as IllegalArgumentException.
 */
package gosearch;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.Sto;

/**
 * The search engine that Gosearch.newEngine builds from a serialized Cat.Catalogue,
 * Sto.StoreInventory and Cat.GosearchEngineConfig. It is read-only once built, so its calls may
 * run on any thread.
 *
 * A product is listed for the store when it is on sale, its ProductSub for the store's area (else
 * the nationwide one) is a display target, the store does not mark it unpurchasable, and, when it
 * is delivered only while in stock, the store holds at least store_inventory_stock_min of it.
 */
final class SearchEngine implements Engine {
    /** Page size when the request gives no limit. */
    static final int DEFAULT_LIMIT = 100;
    /**
     * The counts of category codes and product codes that suggest returns when the request's limit
     * is zero or negative.
     */
    static final int DEFAULT_CATEGORY_LIMIT = 5;
    static final int DEFAULT_PRODUCT_LIMIT = 10;

    /**
     * The key of the fallback entry in a product's subs and prices maps, used when the store's
     * area has no entry.
     */
    private static final String NATIONWIDE = "AREA_NATIONWIDE";
    /**
     * The zone in which a delivery date's day boundaries are computed.
     */
    private static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");

    /**
     * Read while building (the stock minimum) and during search (the relaxation counts and the
     * similarity threshold).
     */
    private final Cat.GosearchEngineConfig config;
    /**
     * The name of the store's area enum value, used as the key into each product's subs and prices
     * maps.
     */
    private final String area;
    /** Listed products in catalogue order: first seen in the category tree, then the rest by code. */
    private final Map<String, Cat.Product> products = new LinkedHashMap<>();
    /**
     * Each listed product's position in products; search uses it as the last tie-breaker, so hits
     * that are otherwise equal keep catalogue order.
     */
    private final Map<String, Integer> ranks = new HashMap<>();
    /** Normalized name, standard name and code of each listed product. */
    private final Map<String, String> texts = new HashMap<>();
    /** The category tree keeping only listed products and the categories that still hold any. */
    private final List<Cat.Category> categories = new ArrayList<>();

    SearchEngine(byte[] catalogueBuf, byte[] inventoryBuf, byte[] configBuf) {
        Cat.Catalogue catalogue;
        Sto.StoreInventory inventory;
        try {
            catalogue = Cat.Catalogue.parseFrom(catalogueBuf);
            inventory = Sto.StoreInventory.parseFrom(inventoryBuf);
            config = Cat.GosearchEngineConfig.parseFrom(configBuf);
        } catch (InvalidProtocolBufferException e) {
            // A buffer that is not a valid message of its type is rethrown with the protobuf error
            // as the cause.
            throw new IllegalArgumentException(e);
        }
        area = inventory.getArea().name();
        Set<String> unpurchasable = new HashSet<>(inventory.getUnpurchasableProductCodesList());
        // Codes in first-seen order of a depth-first walk; the set drops a code that appears again
        // in another category.
        Set<String> order = new LinkedHashSet<>();
        collectCodes(catalogue.getCategoriesList(), order);
        List<String> rest = new ArrayList<>(catalogue.getProductsMap().keySet());
        // Products outside the tree follow, sorted by code in natural String order; codes the tree
        // already placed keep their first position, because a LinkedHashSet keeps the first
        // insertion.
        rest.sort(null);
        order.addAll(rest);
        for (String code : order) {
            // A code listed in a category but absent from the products map is skipped.
            Cat.Product p = catalogue.getProductsMap().get(code);
            if (p == null || p.getSaleStatus() != Cat.SaleStatus.SALE_STATUS_ON_SALE || unpurchasable.contains(code)) continue;
            Cat.ProductSub sub = sub(p);
            if (sub == null || sub.getDisplayFlg() != Cat.ProductDisplayFlg.PRODUCT_DISPLAY_FLG_TARGETED) continue;
            // Stock counts only for in-stock-only delivery. A code missing from the inventory
            // counts as 0, so a minimum of 1 drops it, while a minimum of 0 or less lets it
            // through.
            if (sub.getDeliveryType() == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK
                    && inventory.getInventoryOrDefault(code, 0) < config.getStoreInventoryStockMin()) continue;
            // The rank is taken before the put, so listed products are numbered 0, 1, 2 … in
            // insertion order.
            ranks.put(code, products.size());
            products.put(code, p);
            // The three parts are joined with spaces and normalized once, so a term matches if it
            // appears in any of them.
            texts.put(code, normalize(p.getName() + " " + p.getStandardName() + " " + code));
        }
        // Pruning must run after products is complete, because prune keeps only the codes found
        // there.
        for (Cat.Category c : catalogue.getCategoriesList()) {
            Cat.Category kept = prune(c);
            if (kept != null) categories.add(kept);
        }
    }

    @Override
    public Data getCategories(Data request) {
        Data out = new Data();
        // The same pruned tree is serialized for every call; the request is not read.
        out.setBuf(Cat.GetCategoriesOutput.newBuilder().addAllCategories(categories).build().toByteArray());
        return out;
    }

    @Override
    public Data search(Data request) {
        Cat.SearchInput in;
        try {
            in = Cat.SearchInput.parseFrom(request.getBuf());
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
        long now = System.currentTimeMillis();
        List<String> scope = new ArrayList<>();
        // An empty category code searches every listed product; an unknown code leaves the scope
        // empty, giving zero hits.
        if (in.getCategoryCode().isEmpty()) {
            scope.addAll(products.keySet());
        } else {
            Cat.Category c = find(in.getCategoryCode(), categories);
            if (c != null) {
                Set<String> codes = new HashSet<>();
                collectCodes(List.of(c), codes);
                // Walking products rather than the category's own codes keeps catalogue order and
                // drops any duplicates.
                for (String code : products.keySet()) if (codes.contains(code)) scope.add(code);
            }
        }
        // Filters run before scoring, so the relaxation thresholds count only products that pass
        // the filters.
        scope.removeIf(code -> !passesFilters(products.get(code), in, now));

        // Each hit gets a score: 3 for all terms found, 2 for some, below 1 for a spelling match.
        Map<String, Double> scores = new HashMap<>();
        List<String> tokens = tokens(in.getTerm());
        // With no term, every product in scope scores 3, so order comes from the sort and then
        // from rank.
        if (tokens.isEmpty()) {
            for (String code : scope) scores.put(code, 3.0);
        } else {
            for (String code : scope) if (containsAll(texts.get(code), tokens)) scores.put(code, 3.0);
            // The looser passes run only when earlier passes found too few. For example, with an
            // exact-relaxation minimum of 5 and 3 exact hits, products matching any term are added
            // at 2. If the total is then at most the spelling maximum, the remaining products are
            // scored by similarity.
            if (scores.size() < config.getTermExactRelaxationMinResultCount()) {
                for (String code : scope) if (!scores.containsKey(code) && containsAny(texts.get(code), tokens)) scores.put(code, 2.0);
            }
            if (scores.size() <= config.getTermSpellingRelaxationMaxResultCount()) {
                for (String code : scope) {
                    if (scores.containsKey(code)) continue;
                    double s = similarity(texts.get(code), tokens);
                    // The s > 0 test drops products that share no letter pair with the terms, even
                    // when the threshold is 0 or less.
                    if (s > 0 && s >= config.getSimilarityThreshold()) scores.put(code, s);
                }
            }
        }
        List<String> hits = new ArrayList<>(scores.keySet());
        Comparator<String> relevance = Comparator.<String>comparingDouble(scores::get).reversed()
                .thenComparingInt(ranks::get);
        // The requested sort decides first. Ties under it fall back to score, highest first, then
        // to catalogue rank; the default sort treats all hits as equal, so relevance alone orders
        // them.
        hits.sort(sortOrder(in, now).thenComparing(relevance));

        // With offset 250, limit 100 and 420 hits, the page holds hits 250 to 349, the current
        // page is 250/100+1 = 3 and the last page is (420+99)/100 = 5. Zero hits give a last page
        // of 0, and a negative offset counts as 0.
        int limit = in.getLimit() > 0 ? in.getLimit() : DEFAULT_LIMIT;
        int offset = Math.max(in.getOffset(), 0);
        Cat.SearchOutput.Builder b = Cat.SearchOutput.newBuilder();
        // Both ends are clamped to the hit count, so an offset past the end gives an empty page.
        for (String code : hits.subList(Math.min(offset, hits.size()), Math.min(offset + limit, hits.size()))) {
            b.addItems(Cat.SearchOutput.Item.newBuilder().setCode(code));
        }
        b.setInfo(Cat.SearchOutput.Info.newBuilder()
                .setHitnum(hits.size())
                .setCurrentPage(offset / limit + 1)
                .setLastPage((hits.size() + limit - 1) / limit));
        Data out = new Data();
        out.setBuf(b.build().toByteArray());
        return out;
    }

    @Override
    public Data suggest(Data request) {
        Cat.SuggestInput in;
        try {
            in = Cat.SuggestInput.parseFrom(request.getBuf());
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
        List<String> tokens = tokens(in.getTerm());
        Cat.SuggestOutput.Builder b = Cat.SuggestOutput.newBuilder();
        if (!tokens.isEmpty()) {
            // The term is rebuilt from the normalized tokens, so runs of whitespace collapse to a
            // single space before the prefix test.
            String term = String.join(" ", tokens);
            // Names that start with the term come first; the rest keep catalogue order.
            List<Cat.Category> cats = new ArrayList<>();
            collectMatching(categories, tokens, cats);
            // Sorting on the boolean puts false (the name starts with the term) first; List.sort
            // is stable, so each group keeps its depth-first order, parents before children.
            cats.sort(Comparator.comparing(c -> !normalize(c.getName()).startsWith(term)));
            int categoryLimit = in.getCategoryLimit() > 0 ? in.getCategoryLimit() : DEFAULT_CATEGORY_LIMIT;
            for (Cat.Category c : cats.subList(0, Math.min(categoryLimit, cats.size()))) b.addCategoryCodes(c.getCode());

            List<String> codes = new ArrayList<>();
            // A product must contain every token in its name, standard name or code, but the
            // prefix test below looks only at the name.
            for (String code : products.keySet()) if (containsAll(texts.get(code), tokens)) codes.add(code);
            codes.sort(Comparator.comparing(code -> !normalize(products.get(code).getName()).startsWith(term)));
            int productLimit = in.getProductLimit() > 0 ? in.getProductLimit() : DEFAULT_PRODUCT_LIMIT;
            b.addAllProductCodes(codes.subList(0, Math.min(productLimit, codes.size())));
        }
        Data out = new Data();
        out.setBuf(b.build().toByteArray());
        return out;
    }

    /**
     * Every listed product has a sub, because the constructor required one. The price may be null,
     * and then any price filter fails.
     */
    private boolean passesFilters(Cat.Product p, Cat.SearchInput in, long now) {
        Cat.ProductSub sub = sub(p);
        Cat.ProductPrice price = price(p);
        if (in.getIsDiscounted() && !discountActive(price, now)) return false;
        if (in.getIsNew() && !sub.getIsNew()) return false;
        // The request chooses whether the range is tested against the case or the loose unit
        // price; either is taken at its discounted value while a discount runs.
        if (in.hasPrice() && !inRange(in.getPrice(), in.getPriceCaseLooseType() == Cat.SearchInput.PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_CASE
                ? casePrice(price, now) : loosePrice(price, now))) return false;
        if (in.hasCapacity() && !inRange(in.getCapacity(), p.getCapacity())) return false;
        // Taste and locality pass when the product's single value is among the requested ones; an
        // empty list applies no filter.
        if (in.getTasteCount() > 0 && !in.getTasteList().contains(p.getTaste())) return false;
        if (in.getLocalityCount() > 0 && !in.getLocalityList().contains(p.getLocality())) return false;
        // A requested value matches an enum value by its number as text, by its full name ignoring
        // case, or by the part of the name after an underscore: "1" matches number 1, and "ab"
        // matches a name ending in "_AB".
        if (in.getWaydrinkingCount() > 0 && p.getWaydrinkingList().stream().noneMatch(w -> in.getWaydrinkingList().stream().anyMatch(v ->
                v.equals(String.valueOf(w.getNumber())) || w.name().equalsIgnoreCase(v) || w.name().endsWith("_" + v.toUpperCase(Locale.ROOT))))) return false;
        // The product spans abv_from to abv_to, or is the single point abv_from when abv_to is 0
        // or less. A range passes if it overlaps that span at all, so the range "5" to "8" passes
        // abv_from 7 with abv_to 0.
        if (in.getAbvCount() > 0 && in.getAbvList().stream().noneMatch(r ->
                overlaps(r, p.getAbvFrom(), p.getAbvTo() > 0 ? p.getAbvTo() : p.getAbvFrom()))) return false;
        if (in.getHardnessCount() > 0) {
            // Hardness is text read through number, so a product whose hardness holds no digits
            // fails every hardness range.
            Double hardness = number(p.getHardness());
            if (hardness == null || in.getHardnessList().stream().noneMatch(r -> inRange(r, hardness))) return false;
        }
        if (!in.getDeliveryDate().isEmpty()) {
            // The sale window must reach into the delivery day.
            LocalDate day = LocalDate.parse(in.getDeliveryDate());
            long dayStart = day.atStartOfDay(ZONE).toInstant().toEpochMilli();
            long dayEnd = day.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
            // The day is half-open: a sale starting exactly at the next midnight is excluded,
            // while one ending exactly at this day's midnight is kept.
            if (millis(sub.getSaleStartDatetime()) >= dayEnd || millis(sub.getSaleEndDatetime()) < dayStart) return false;
        }
        return true;
    }

    private Comparator<String> sortOrder(Cat.SearchInput in, long now) {
        // nullsLast in both directions keeps products without a price at the end whether the sort
        // is ascending or descending.
        Comparator<Integer> asc = Comparator.nullsLast(Comparator.<Integer>naturalOrder());
        Comparator<Integer> desc = Comparator.nullsLast(Comparator.<Integer>reverseOrder());
        switch (in.getSort()) {
            case SORT_BEST_SELLING:
                // Orders by review count, the highest first.
                return Comparator.<String>comparingInt(c -> products.get(c).getStatistic().getReviewCount()).reversed();
            case SORT_LOOSE_PRICE_ASC:
                return Comparator.comparing(c -> loosePrice(price(products.get(c)), now), asc);
            case SORT_LOOSE_PRICE_DESC:
                return Comparator.comparing(c -> loosePrice(price(products.get(c)), now), desc);
            case SORT_CASE_PRICE_ASC:
                return Comparator.comparing(c -> casePrice(price(products.get(c)), now), asc);
            case SORT_CASE_PRICE_DESC:
                return Comparator.comparing(c -> casePrice(price(products.get(c)), now), desc);
            case SORT_NEWEST_SALES:
                // The latest sale start comes first.
                return Comparator.<String>comparingLong(c -> millis(sub(products.get(c)).getSaleStartDatetime())).reversed();
            default:
                return (a, b) -> 0;
        }
    }

    /**
     * Prefers the store's area entry, then the nationwide one, else null.
     */
    private Cat.ProductSub sub(Cat.Product p) {
        Cat.ProductSub sub = p.getSubsMap().get(area);
        return sub != null ? sub : p.getSubsMap().get(NATIONWIDE);
    }

    private Cat.ProductPrice price(Cat.Product p) {
        Cat.ProductPrice price = p.getPricesMap().get(area);
        return price != null ? price : p.getPricesMap().get(NATIONWIDE);
    }

    /** A discount runs from its start, when set, up to and including its end, which must be set. */
    private static boolean discountActive(Cat.ProductPrice price, long now) {
        return price != null && price.hasDiscountPriceEndTimestamp() && now <= millis(price.getDiscountPriceEndTimestamp())
                && (!price.hasDiscountPriceStartTimestamp() || millis(price.getDiscountPriceStartTimestamp()) <= now);
    }

    private static Integer loosePrice(Cat.ProductPrice price, long now) {
        if (price == null) return null;
        // While a discount runs, the discounted loose price is used even when it is 0.
        return discountActive(price, now) ? price.getDiscountLooseUnitPrice() : price.getLooseUnitPrice();
    }

    private static Integer casePrice(Cat.ProductPrice price, long now) {
        // A product with no case price (0) has none, so it passes no case range and sorts last.
        if (price == null || price.getCaseUnitPrice() <= 0) return null;
        return discountActive(price, now) ? price.getDiscountCaseUnitPrice() : price.getCaseUnitPrice();
    }

    private static long millis(Timestamp t) {
        // Nanoseconds below a millisecond are truncated: 2 s and 1999999 ns give 2001.
        return t.getSeconds() * 1000 + t.getNanos() / 1000000;
    }

    /** The digits of a bound, so "1,000円" reads as 1000; a bound without digits is open. */
    private static Double number(String s) {
        // Only digits and dots are kept, and a bound with no digits reads as null.
        String digits = s.replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? null : Double.valueOf(digits);
    }

    private static boolean inRange(Cat.SearchInput.RangeValue r, Number value) {
        if (value == null) return false;
        Double start = number(r.getStart());
        Double end = number(r.getEnd());
        double v = value.doubleValue();
        // Both bounds are inclusive: start "3" with an empty end accepts 3 and above.
        return (start == null || v >= start) && (end == null || v <= end);
    }

    private static boolean overlaps(Cat.SearchInput.RangeValue r, double from, double to) {
        Double start = number(r.getStart());
        Double end = number(r.getEnd());
        // The spans overlap unless one ends before the other starts: the range 5 to 8 overlaps a
        // product span of 7 to 7.
        return (start == null || to >= start) && (end == null || from <= end);
    }

    /** Width-folded (NFKC), lower-cased, with katakana read as hiragana. */
    static String normalize(String s) {
        String n = Normalizer.normalize(s, Normalizer.Form.NFKC).toLowerCase(Locale.ROOT);
        StringBuilder b = new StringBuilder(n.length());
        // NFKC runs first, so half-width katakana are widened before this shift. Katakana U+30A1
        // to U+30F6 move down by 0x60 to the matching hiragana; the long vowel mark U+30FC lies
        // outside the range and stays.
        for (char ch : n.toCharArray()) b.append(ch >= '\u30A1' && ch <= '\u30F6' ? (char) (ch - 0x60) : ch);
        return b.toString();
    }

    private static List<String> tokens(String term) {
        List<String> tokens = new ArrayList<>();
        // A blank or empty term splits into nothing but empty strings, which are skipped, so it
        // gives no tokens.
        for (String t : normalize(term).trim().split("\\s+")) if (!t.isEmpty()) tokens.add(t);
        return tokens;
    }

    private static boolean containsAll(String text, List<String> tokens) {
        // A plain substring test, so a token may match inside a longer word.
        return tokens.stream().allMatch(text::contains);
    }

    private static boolean containsAny(String text, List<String> tokens) {
        return tokens.stream().anyMatch(text::contains);
    }

    /** The mean over the terms of the share of each term's letter pairs found in the text. */
    private static double similarity(String text, List<String> tokens) {
        double sum = 0;
        for (String t : tokens) {
            // A one-character term scores 1 if the text contains it, else 0.
            if (t.length() < 2) {
                sum += text.contains(t) ? 1 : 0;
                continue;
            }
            int found = 0;
            // The term "abcd" has the pairs ab, bc and cd; if the text holds ab and cd, the term
            // scores 2/3. With a second term scoring 1, the mean is about 0.83. Callers pass only
            // non-empty token lists, so the division is defined.
            for (int i = 0; i + 2 <= t.length(); i++) if (text.contains(t.substring(i, i + 2))) found++;
            sum += (double) found / (t.length() - 1);
        }
        return sum / tokens.size();
    }

    private static void collectCodes(List<Cat.Category> list, Set<String> into) {
        for (Cat.Category c : list) {
            // A category's own codes go in before those of its subcategories.
            into.addAll(c.getProductCodesList());
            collectCodes(c.getSubCategoriesList(), into);
        }
    }

    private static Cat.Category find(String code, List<Cat.Category> list) {
        for (Cat.Category c : list) {
            // Depth-first, and the first match wins.
            if (c.getCode().equals(code)) return c;
            Cat.Category found = find(code, c.getSubCategoriesList());
            if (found != null) return found;
        }
        return null;
    }

    private static void collectMatching(List<Cat.Category> list, List<String> tokens, List<Cat.Category> into) {
        for (Cat.Category c : list) {
            // A category and its subcategories are tested independently, so a parent and its child
            // can both be listed.
            if (containsAll(normalize(c.getName()), tokens)) into.add(c);
            collectMatching(c.getSubCategoriesList(), tokens, into);
        }
    }

    /** Null when neither the category nor any category under it holds a listed product. */
    private Cat.Category prune(Cat.Category c) {
        // Other fields of the category are copied as they are; only listed codes and non-empty
        // pruned children are added back.
        Cat.Category.Builder b = c.toBuilder().clearProductCodes().clearSubCategories();
        for (String code : c.getProductCodesList()) if (products.containsKey(code)) b.addProductCodes(code);
        for (Cat.Category s : c.getSubCategoriesList()) {
            Cat.Category kept = prune(s);
            if (kept != null) b.addSubCategories(kept);
        }
        return b.getProductCodesCount() > 0 || b.getSubCategoriesCount() > 0 ? b.build() : null;
    }
}
