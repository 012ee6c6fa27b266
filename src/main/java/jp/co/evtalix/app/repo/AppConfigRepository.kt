/*
 * Wraps two marketing API calls in ApiResult values: fetchConfig requests the campaign list and
 * fetchConfigFallback requests the featured product list. Each call sends its request, and on a
 * 401 it asks LocalUser.handle401 with the request URL and sends the request once more, so a call
 * makes at most two requests.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Mktg
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success

class AppConfigRepository {

    /**
     * Built from ServiceFactory on first use and then reused by both methods of this instance.
     */
    private val api by lazy(ServiceFactory<MktgApi>(5))

    suspend fun fetchConfig(): ApiResult<Mktg.CampaignList> {
        try {
            // On a 401 the token is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val response = api.getCampaignList()
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                // Gives up unless this is a first 401 that handle401 resolved; for example, 401
                // then 401 again ends here on the second pass because canRetry is now false.
                if (response.code() != 401 || !canRetry ||
                    !LocalUser.handle401(response.raw().request.url.toString())
                ) {
                    return Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Failure(e)
        }
    }

    suspend fun fetchConfigFallback(): ApiResult<Mktg.FeaturedProductList> {
        try {
            // On a 401 the token is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val response = api.getFeaturedProductList()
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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Failure(e)
        }
    }
}
