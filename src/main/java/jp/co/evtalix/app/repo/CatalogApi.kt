/*
 * Declares Retrofit suspend calls that fetch store inventory, the catalogue, category search
 * filters, homepage sections and product detail as protobuf messages, and co-purchased and
 * look-alike rankings as JSON lists or maps of string lists. Each call returns the raw Response,
 * so callers check the status themselves.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Sto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CatalogApi {
    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path in
     * the base URL.
     */
    @GET("/store/v1/stores/{storeCode}/inventory.pb")
    suspend fun getStoreInventory(@Path("storeCode") storeCode: String): Response<Sto.StoreInventory>

    @GET("/cat/v2/catalogue.pb")
    suspend fun getCatalogue(): Response<Cat.Catalogue>

    @GET("/recommendation/co-purchased/fallback_co_purchased_ranking_other.json")
    suspend fun getFallbackCoPurchasedRanking(): Response<List<String>>

    /**
     * The %26 is a percent-encoded ampersand kept in the literal path.
     */
    @GET("/recommendation/co-purchased/fallback_co_purchased_ranking_food%26snacks.json")
    suspend fun getFallbackCoPurchasedSnackRanking(): Response<List<String>>

    /**
     * clusterId is placed inside the file name.
     */
    @GET("/recommendation/co-purchased/cluster_{clusterId}_co_purchased_ranking_other.json")
    suspend fun getClusterCoPurchasedRanking(@Path("clusterId") clusterId: String): Response<Map<String, List<String>>>

    @GET("/recommendation/co-purchased/cluster_{clusterId}_co_purchased_ranking_food%26snacks.json")
    suspend fun getClusterCoPurchasedSnackRanking(@Path("clusterId") clusterId: String): Response<Map<String, List<String>>>

    @GET("/recommendation/v1/look-alike.json")
    suspend fun getLookAlikeRanking(): Response<Map<String, List<String>>>

    @GET("/cat/v1/category_search_filters.pb")
    suspend fun getCategorySearchFilters(): Response<Cat.CategorySearchFilters>

    @GET("/cat/v1/homepage_sections.pb")
    suspend fun getHomepageSections(): Response<Cat.HomepageSections>

    @GET("/cat/v2/products/{code}.pb")
    suspend fun getProductDetail(@Path("code") code: String): Response<Cat.ProductDetail>
}
