/*
 * Retrofit calls for coupons: two POST a caller-encoded RequestBody to service/method paths, and
 * one GETs a coupon menu from an address the caller supplies.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Coup
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface CouponApi {
    @POST("/coupon.UserCouponService/GetIssuedOrRedeemableUserCoupons")
    suspend fun getIssuedOrRedeemableUserCoupons(
        @Body body: RequestBody
    ): Response<Coup.GetIssuedOrRedeemableUserCouponsOutput>

    @GET
    suspend fun getCouponMenu(
        @Url url: String
    ): Response<Coup.CouponMenu>

    @POST("/coupon.UserCouponService/ClaimCoupon")
    suspend fun claimCoupon(
        @Body body: RequestBody
    ): Response<Coup.ClaimCouponOutput>
}
