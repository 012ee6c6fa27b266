/*
 * Wraps each order endpoint of a lazily created OrderApi in a suspend function that serializes a
 * protobuf input, posts it as an octet-stream body and turns the outcome into an ApiResult. Every
 * method runs the same loop. A successful response becomes Success with its body, and a 401 that
 * LocalUser.handle401 accepts triggers one more request. Any other status becomes Failure wrapping
 * an HttpException. Exceptions raised inside the loop are caught and returned as Failure, so
 * callers get a result value rather than an exception.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Ord
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import app.network.error.ApiResult

object OrderRepository {

    /**
     * ServiceFactory(13) is the initializer handed to lazy, so it runs on the first read of
     * orderApi and that instance is reused afterwards. Kotlin's default lazy mode synchronizes
     * this first initialization across threads.
     */
    val orderApiLazy: Lazy<OrderApi> = lazy(ServiceFactory(13))

    val orderApi: OrderApi
        get() = orderApiLazy.value

    // Each call lets LocalUser handle one 401 and then retries once.
    suspend fun cancelOrder(input: Ord.CancelOrderInput): ApiResult<Ord.CancelOrderOutput> {
        try {
            // This flag is cleared after the first accepted 401, so a second 401 falls through to
            // Failure and at most two requests are sent per call.
            var canRetry = true
            while (true) {
                // The input is serialized again on each pass, so the retry gets a new request body
                // with the same bytes.
                val response = orderApi.cancelOrder(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    // If a successful response has no body, the !! throws, and the catch below
                    // turns that into Failure.
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    // Trace: the first reply is 401 and handle401 returns true, so this flag drops
                    // and the loop repeats. A 200 next returns Success, while another 401 reaches
                    // the else branch. If handle401 returns false, the else branch runs on the
                    // first 401.
                    canRetry = false
                } else {
                    // This covers every non-2xx status other than a retried 401. The HttpException
                    // carries the Response, so callers can read its status code.
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the network call or by LocalUser.handle401.
            return ApiResult.Failure(e)
        }
    }

    /**
     * Same retry and error mapping as cancelOrder, posting to orderApi.checkoutOrder.
     */
    suspend fun checkoutOrder(input: Ord.CheckoutOrderInput): ApiResult<Ord.CheckoutOrderOutput> {
        try {
            var canRetry = true
            while (true) {
                val response = orderApi.checkoutOrder(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    canRetry = false
                } else {
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }

    /**
     * Posts to orderApi.getOrder. The API method name differs from this wrapper's, but the flow
     * matches cancelOrder.
     */
    suspend fun getHistoryOrder(input: Ord.GetHistoryOrderInput): ApiResult<Ord.GetHistoryOrderOutput> {
        try {
            var canRetry = true
            while (true) {
                val response = orderApi.getOrder(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    canRetry = false
                } else {
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }

    /**
     * Posts to orderApi.getListOrders with the same single-retry handling.
     */
    suspend fun getHistoryListOrders(input: Ord.GetHistoryListOrdersInput): ApiResult<Ord.GetHistoryListOrdersOutput> {
        try {
            var canRetry = true
            while (true) {
                val response = orderApi.getListOrders(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    canRetry = false
                } else {
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }

    /**
     * Same flow as cancelOrder, against orderApi.getOnGoingOrders.
     */
    suspend fun getOnGoingOrders(input: Ord.GetOnGoingOrdersInput): ApiResult<Ord.GetOnGoingOrdersOutput> {
        try {
            var canRetry = true
            while (true) {
                val response = orderApi.getOnGoingOrders(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    canRetry = false
                } else {
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }

    /**
     * Same flow as cancelOrder, against orderApi.getRecentlyBoughtProducts.
     */
    suspend fun getRecentlyBoughtProducts(input: Ord.GetRecentlyBoughtProductsInput): ApiResult<Ord.GetRecentlyBoughtProductsOutput> {
        try {
            var canRetry = true
            while (true) {
                val response = orderApi.getRecentlyBoughtProducts(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    canRetry = false
                } else {
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }

    /**
     * Same flow as cancelOrder, against orderApi.notifyAuthFinished.
     */
    suspend fun notifyAuthFinished(input: Ord.NotifyAuthFinishedInput): ApiResult<Ord.NotifyAuthFinishedOutput> {
        try {
            var canRetry = true
            while (true) {
                val response = orderApi.notifyAuthFinished(input.toByteArray().toRequestBody("application/octet-stream".toMediaType()))

                if (response.isSuccessful) {
                    val result = response.body()!!
                    return ApiResult.Success(result)
                } else if (response.code() == 401 && canRetry && LocalUser.handle401(response.raw().request.url.toString())) {
                    canRetry = false
                } else {
                    return ApiResult.Failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            return ApiResult.Failure(e)
        }
    }
}
