/*
 * Checks the gosearch engine built from a small catalogue, a store inventory and a config, each
 * handed over as serialized protobuf bytes. Requests and responses pass through Data, whose buf
 * carries a serialized input message going in and the engine's serialized output coming back.
 * Every call builds a fresh engine, so no state carries over between tests. The cases cover a term
 * with no hits, hiragana matching katakana names, paging, products that need store stock, and
 * suggestions.
 */
package gosearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.Common;
import jp.co.evtalix.app.model.proto.Sto;
import org.junit.Test;

public class SearchEngineTest {

    /**
     * Builds an on-sale, targeted product whose sub and price entries are both keyed
     * AREA_NATIONWIDE; loosePrice becomes its loose unit price, which the price sort orders by.
     */
    private static Cat.Product product(String code, String name, Cat.DeliveryType delivery, int loosePrice) {
        return Cat.Product.newBuilder().setCode(code).setName(name)
                .setSaleStatus(Cat.SaleStatus.SALE_STATUS_ON_SALE)
                .putSubs("AREA_NATIONWIDE", Cat.ProductSub.newBuilder().setDeliveryType(delivery)
                        .setDisplayFlg(Cat.ProductDisplayFlg.PRODUCT_DISPLAY_FLG_TARGETED).build())
                .putPrices("AREA_NATIONWIDE", Cat.ProductPrice.newBuilder().setLooseUnitPrice(loosePrice).build())
                .build();
    }

    /** Beers b1..b5 (b5 sold only from stock, of which the store has none), water w1 and wine r1 in stock. */
    private static Engine engine() {
        Cat.Catalogue.Builder catalogue = Cat.Catalogue.newBuilder();
        // b1 to b4 deliver immediately and b5 only when in stock; prices run 100 times the index,
        // so b3 costs 300 and b5 costs 500.
        for (int i = 1; i <= 5; i++) {
            catalogue.putProducts("b" + i, product("b" + i, "アサヒ ビール " + i,
                    i == 5 ? Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK : Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_DELIVERY, 100 * i));
        }
        catalogue.putProducts("w1", product("w1", "天然水", Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_DELIVERY, 90));
        catalogue.putProducts("r1", product("r1", "赤ワイン", Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK, 900));
        catalogue.addCategories(Cat.Category.newBuilder().setCode("beer").setName("ビール")
                .addAllProductCodes(List.of("b1", "b2", "b3", "b4", "b5")));
        catalogue.addCategories(Cat.Category.newBuilder().setCode("wine").setName("ワイン").addProductCodes("r1"));
        // b5 has 0 in stock, below the minimum of 1 set in the config, while r1 has 3, so r1 can
        // be found and b5 cannot.
        Sto.StoreInventory inventory = Sto.StoreInventory.newBuilder().setArea(Common.Area.AREA_KANTO)
                .putInventory("b5", 0).putInventory("r1", 3).build();
        Cat.GosearchEngineConfig config = Cat.GosearchEngineConfig.newBuilder()
                .setStoreInventoryStockMin(1).setTermExactRelaxationMinResultCount(10)
                .setTermSpellingRelaxationMaxResultCount(10).setSimilarityThreshold(0.5).build();
        return Gosearch.newEngine(catalogue.build().toByteArray(), inventory.toByteArray(), config.toByteArray());
    }

    private static Cat.SearchOutput search(Cat.SearchInput.Builder input) throws Exception {
        Data request = new Data();
        request.setBuf(input.build().toByteArray());
        // A new engine per search, so each search starts from the same catalogue and inventory.
        return Cat.SearchOutput.parseFrom(engine().search(request).getBuf());
    }

    private static List<String> codes(Cat.SearchOutput out) {
        List<String> codes = new ArrayList<>();
        for (Cat.SearchOutput.Item item : out.getItemsList()) codes.add(item.getCode());
        return codes;
    }

    @Test
    public void termThatMatchesNothingHasNoHits() throws Exception {
        Cat.SearchOutput out = search(Cat.SearchInput.newBuilder().setTerm("zzzz"));
        assertEquals(0, out.getItemsCount());
        assertEquals(0, out.getInfo().getHitnum());
    }

    @Test
    public void termMatchesHiraganaAgainstKatakanaNames() throws Exception {
        // b5 matches the term too but is missing because it has no stock.
        assertEquals(List.of("b1", "b2", "b3", "b4"), codes(search(Cat.SearchInput.newBuilder().setTerm("びーる"))));
    }

    @Test
    public void pagesFollowOffsetAndLimit() throws Exception {
        // Descending price over the four visible beers gives b4, b3, b2, b1; offset 2 with limit 2
        // skips b4 and b3, leaving b2 and b1 on page 2 of 2, since 4 hits at 2 per page make 2
        // pages.
        Cat.SearchOutput out = search(Cat.SearchInput.newBuilder().setCategoryCode("beer")
                .setSort(Cat.SearchInput.Sort.SORT_LOOSE_PRICE_DESC).setOffset(2).setLimit(2));
        assertEquals(List.of("b2", "b1"), codes(out));
        assertEquals(4, out.getInfo().getHitnum());
        assertEquals(2, out.getInfo().getCurrentPage());
        assertEquals(2, out.getInfo().getLastPage());
    }

    @Test
    public void stockOnlyProductsNeedStoreInventory() throws Exception {
        // An input with no term or category lists every visible product, so r1 appears through its
        // stock and b5 stays out.
        List<String> all = codes(search(Cat.SearchInput.newBuilder()));
        assertTrue(all.contains("r1"));
        assertTrue(!all.contains("b5"));
        Data request = new Data();
        // The category list is filtered by stock the same way: beer's product codes lose b5.
        request.setBuf(Cat.GetCategoriesInput.getDefaultInstance().toByteArray());
        Cat.Category beer = Cat.GetCategoriesOutput.parseFrom(engine().getCategories(request).getBuf()).getCategories(0);
        assertEquals(List.of("b1", "b2", "b3", "b4"), beer.getProductCodesList());
    }

    @Test
    public void suggestsCategoriesAndProducts() throws Exception {
        Data request = new Data();
        // A term equal to the wine category's name suggests that category and its one product.
        request.setBuf(Cat.SuggestInput.newBuilder().setTerm("ワイン").build().toByteArray());
        Cat.SuggestOutput out = Cat.SuggestOutput.parseFrom(engine().suggest(request).getBuf());
        assertEquals(List.of("wine"), out.getCategoryCodesList());
        assertEquals(List.of("r1"), out.getProductCodesList());

        // setProductLimit(2) keeps only the first two of the four visible beers, b1 and b2.
        request.setBuf(Cat.SuggestInput.newBuilder().setTerm("ビール").setProductLimit(2).build().toByteArray());
        out = Cat.SuggestOutput.parseFrom(engine().suggest(request).getBuf());
        assertEquals(List.of("beer"), out.getCategoryCodesList());
        assertEquals(List.of("b1", "b2"), out.getProductCodesList());
    }
}
