/*
 * Two parameterless GETs of fixed .pb marketing files; the leading slash resolves each path from
 * the base URL's host root.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Mktg
import retrofit2.Response
import retrofit2.http.GET

interface MktgApi {
    @GET("/mktg/v1/featured_products/featured_product_list.pb")
    suspend fun getFeaturedProductList(): Response<Mktg.FeaturedProductList>

    @GET("/mktg/v1/campaigns/campaign_list.pb")
    suspend fun getCampaignList(): Response<Mktg.CampaignList>
}
