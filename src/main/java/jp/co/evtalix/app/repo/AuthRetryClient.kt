package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.CityData
import jp.co.evtalix.app.model.Prefectures
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.ZipCode
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

// là tầng tích hợp tiện lợi để gọi AddressApi có tự động retry auth (401)

// Các helper methods này gọi LocalUser.handle401 khi gặp lỗi xác thực rồi gọi lại request một lần.
object AuthRetryClient {
    /**
     * The service is built on first use and reused by all three calls.
     */
    private val apiLazy =
        lazy(ServiceFactory<AddressApi>(20))

    suspend fun callWithAuthRetry(
        param: String,
    ): ApiResult<CityData> {
        // Hàm này nhận 1 string rồi gọi API fetchCityData(...)
        // Quy trình:
        //  1. Gọi "fetchCityData".
        //  2. Nếu thành công → trả về Success kèm body.
        //  3. Nếu fail, kiểm tra lỗi HTTP 401:
        //     ✅ Gọi hàm LocalUser.handle401 với URL của request.
        //     ✅ Nếu thành công → tự động retry lại API một lần nữa.
        //  4. Nếu vẫn fail, trả Failure kèm HttpException gốc.
        //  5. Nếu có exception → bọc lại qua UiHelpers.wrapException.
        var shouldRetry = true
        try {
            var response = apiLazy.value.fetchCityData(param)
            // The loop runs at most twice: after one refresh shouldRetry is false, so a second 401
            // returns Failure.
            while (!response.isSuccessful) {
                if (response.code() != 401 || !shouldRetry) {
                    return Failure(HttpException(response))
                }
                // The URL comes from the request actually sent, so handle401 sees the real
                // endpoint.
                val originalReq = response.raw().request
                val url = originalReq.url.toString()

                // If handle401 reports failure, the original 401 response is returned and no retry
                // is made.
                if (!LocalUser.handle401(url)) {
                    return Failure(HttpException(response))
                }

                shouldRetry = false
                response = apiLazy.value.fetchCityData(param)
            }
            // A successful response with a null body throws here and is returned through the catch
            // below as a wrapped exception.
            return Success(response.body()!!)
        } catch (ex: java.lang.Exception) {
            // Wrap the exception and return it.
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Same single 401 retry as callWithAuthRetry, for fetchZipcodeAddresses.
     */
    suspend fun callAltWithAuthRetry(
        param: String,
    ): ApiResult<ZipCode.ZipcodeAddresses> {
        var shouldRetry = true
        try {
            var response = apiLazy.value.fetchZipcodeAddresses(param)
            while (!response.isSuccessful) {
                if (response.code() != 401 || !shouldRetry) {
                    return Failure(HttpException(response))
                }
                val originalReq = response.raw().request
                val url = originalReq.url.toString()
                if (!LocalUser.handle401(url)) {
                    return Failure(HttpException(response))
                }
                shouldRetry = false
                response = apiLazy.value.fetchZipcodeAddresses(param)
            }
            return Success(response.body()!!)
        } catch (ex: java.lang.Exception) {
            // Wrap the exception and return it.
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }

    /**
     * Same single 401 retry as callWithAuthRetry, for fetchPrefectures, which takes no argument.
     */
    suspend fun callNoArgWithAuthRetry(): ApiResult<Prefectures> {
        var shouldRetry = true
        try {
            var response = apiLazy.value.fetchPrefectures()
            while (!response.isSuccessful) {
                if (response.code() != 401 || !shouldRetry) {
                    return Failure(HttpException(response))
                }
                val originalReq = response.raw().request
                val url = originalReq.url.toString()
                // let LocalUser handle the unauthorized request
                if (!LocalUser.handle401(url)) {
                    return Failure(HttpException(response))
                }
                shouldRetry = false
                // retry once after successful refresh
                response = apiLazy.value.fetchPrefectures()
            }

            return Success(response.body()!!)
        } catch (ex: java.lang.Exception) {
            // Wrap the exception and return it.
            return UiHelpers.wrapException(ex, "error", ex)
        }
    }
}
