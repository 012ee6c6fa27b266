/*
 * Wraps each catalog endpoint in a suspend method that returns an ApiResult instead of a raw
 * Retrofit Response. Every method runs the same loop. A 2xx response becomes Success with its
 * body. A first 401 asks LocalUser.handle401 with the failing URL and repeats the request once if
 * it returns true. Any other response becomes Failure holding an HttpException. Anything thrown
 * during the call, the refresh or body handling goes to UiHelpers.wrapException. The only shared
 * state is the lazily created service, and each call keeps its own retry flag, so concurrent calls
 * do not affect each other's retry.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Sto
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

/**
 * Wraps the catalog API calls. A 401 response is retried once if the
 * session could be refreshed for the request URL.
 */
object ApiRepository {

    /**
     * Built on first access through the ServiceFactory(7) delegate, then reused by every method in
     * this object.
     */
    private val service: CatalogApi by lazy(ServiceFactory(7))

    suspend fun fetchUserProfile(): ApiResult<Cat.Catalogue> {
        try {
            // Local to this call, so the one-retry limit applies per invocation and is not shared
            // across methods.
            var retrySpent = false
            while (true) {
                val response = service.getCatalogue()
                // raw() is the OkHttp response, whose isSuccessful is true only for codes 200
                // through 299, so redirects and errors take the else branch.
                if (response.raw().isSuccessful) {
                    // A null body makes !! throw inside the try, so that case reaches
                    // wrapException rather than being returned as Success.
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    // Trace: the first 401 with handle401 true sets retrySpent and loops. A second
                    // 401 fails this check and drops to Failure, so the request is sent at most
                    // twice.
                    if (statusCode == 401 && !retrySpent) {
                        // Taken from the request that actually produced the 401, so handle401 can
                        // decide based on the exact endpoint.
                        val requestUrl = response.raw().request.url.toString()
                        // When this returns false the loop is not repeated and the 401 is reported
                        // as Failure straight away.
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    // Reached for every non-2xx code other than a retryable first 401, for example
                    // a 500 or a 401 after the retry was spent. The Response is kept inside the
                    // HttpException for callers.
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            // Catches exceptions from the network call, from handle401 and from the null-body case
            // alike. Whatever ApiResult wrapException builds is what the caller receives.
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Same single-retry loop as above, calling getCategorySearchFilters and typed to
     * Cat.CategorySearchFilters.
     */
    suspend fun fetchAccount(): ApiResult<Cat.CategorySearchFilters> {
        try {
            var retrySpent = false
            while (true) {
                val response = service.getCategorySearchFilters()
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Calls getFallbackCoPurchasedSnackRanking and returns its body as a list of strings. An empty
     * list is still Success.
     */
    suspend fun fetchSettings(): ApiResult<List<String>> {
        try {
            var retrySpent = false
            while (true) {
                val response = service.getFallbackCoPurchasedSnackRanking()
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Calls getFallbackCoPurchasedRanking. The 401 handling and error mapping match
     * fetchUserProfile step for step.
     */
    suspend fun fetchOrders(): ApiResult<List<String>> {
        try {
            var retrySpent = false
            while (true) {
                val response = service.getFallbackCoPurchasedRanking()
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Calls getHomepageSections, and the result type is Cat.HomepageSections.
     */
    suspend fun fetchPayments(): ApiResult<Cat.HomepageSections> {
        try {
            var retrySpent = false
            while (true) {
                val response = service.getHomepageSections()
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * The id is passed unchanged to getProductDetail on both attempts, so a refreshed retry asks
     * for the same product.
     */
    suspend fun fetchCart(id: String): ApiResult<Cat.ProductDetail> {
        try {
            var retrySpent = false
            while (true) {
                // Each loop pass sends a fresh request, because a Retrofit Response cannot be
                // replayed.
                val response = service.getProductDetail(id)
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Returns a map from string keys to string lists from getClusterCoPurchasedSnackRanking for
     * the given id. An empty map counts as Success.
     */
    suspend fun fetchFavorites(id: String): ApiResult<Map<String, List<String>>> {
        try {
            var retrySpent = false
            while (true) {
                // On a retry the same id is reused.
                val response = service.getClusterCoPurchasedSnackRanking(id)
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Same shape as fetchFavorites but calls getClusterCoPurchasedRanking, and it keeps its own
     * retry flag.
     */
    suspend fun fetchNotifications(id: String): ApiResult<Map<String, List<String>>> {
        try {
            var retrySpent = false
            while (true) {
                val response = service.getClusterCoPurchasedRanking(id)
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Calls getStoreInventory with the given id, and the result type is Sto.StoreInventory.
     */
    suspend fun fetchHistory(id: String): ApiResult<Sto.StoreInventory> {
        try {
            var retrySpent = false
            while (true) {
                // A 401 here causes handle401 to receive this inventory request's URL, including
                // the id.
                val response = service.getStoreInventory(id)
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Takes no argument and returns the map body of getLookAlikeRanking under the same one-retry
     * rule.
     */
    suspend fun fetchCoupons(): ApiResult<Map<String, List<String>>> {
        try {
            var retrySpent = false
            while (true) {
                val response = service.getLookAlikeRanking()
                if (response.raw().isSuccessful) {
                    return Success(response.body()!!)
                } else {
                    val statusCode = response.raw().code
                    if (statusCode == 401 && !retrySpent) {
                        val requestUrl = response.raw().request.url.toString()
                        if (LocalUser.handle401(requestUrl)) {
                            retrySpent = true
                            continue
                        }
                    }
                    // As in every method, HttpException is built only from a non-2xx response,
                    // which is what its constructor accepts.
                    return Failure(HttpException(response))
                }
            }
        } catch (ex: Exception) {
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }
}
