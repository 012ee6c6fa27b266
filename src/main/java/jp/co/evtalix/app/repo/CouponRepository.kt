/*
 * Exposes three coupon API calls as ApiResult values through one shared object. claimCoupon and
 * fetchIssuedCoupons send protobuf inputs as octet-stream bodies, while fetchCouponMenu requests a
 * full URL built from ApiConfig.baseUrl(). Each call retries once after a 401 that
 * LocalUser.handle401 handles, and turns HTTP errors and thrown exceptions into Failure.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Coup
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import app.network.error.ApiConfig
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success

object CouponRepository {

    /**
     * Created on first access and shared by every caller, because the holder is a singleton
     * object.
     */
    private val couponApi by lazy(ServiceFactory<CouponApi>(9))

    suspend fun claimCoupon(couponCode2: String): ApiResult<Coup.ClaimCouponOutput> {
        // Built once, and the loop serializes it again into a fresh request body for each attempt.
        val input = Coup.ClaimCouponInput.newBuilder().setCouponCode(couponCode2).build()
        try {
            // On a 401 the token is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val response = couponApi.claimCoupon(
                    input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                )
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                // A second 401, any other error code, or a refusal from handle401 ends the loop
                // with the HTTP error.
                if (response.code() != 401 || !canRetry ||
                    !LocalUser.handle401(response.raw().request.url.toString())
                ) {
                    return Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: Exception) {
            return Failure(e)
        }
    }

    suspend fun fetchIssuedCoupons(): ApiResult<Coup.GetIssuedOrRedeemableUserCouponsOutput> {
        // Has no fields set, so it serializes to an empty request body.
        val input = Coup.GetIssuedOrRedeemableUserCouponsInput.newBuilder().build()
        try {
            // On a 401 the token is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val response = couponApi.getIssuedOrRedeemableUserCoupons(
                    input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                )
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                if (response.code() != 401 || !canRetry ||
                    !LocalUser.handle401(response.raw().request.url.toString())
                ) {
                    return Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: Exception) {
            return Failure(e)
        }
    }

    suspend fun fetchCouponMenu(): ApiResult<Coup.CouponMenu> {
        try {
            // On a 401 the token is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                // Passes the complete URL, base plus path, on every attempt.
                val response = couponApi.getCouponMenu(ApiConfig.baseUrl() + "/coupon/v1/coupon_menu.pb")
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                if (response.code() != 401 || !canRetry ||
                    !LocalUser.handle401(response.raw().request.url.toString())
                ) {
                    return Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: Exception) {
            return Failure(e)
        }
    }
}
