/*
 * Sends address create, read, list, update and delete requests to a remote service and returns
 * each outcome as an ApiResult of Success or Failure. Every method serializes its protobuf input
 * into an octet-stream body and calls the matching AddressApi2 method through getApi. If the reply
 * is 401, the method asks LocalUser.handle401 with the request URL and, when that returns true,
 * sends the same request once more. All methods share one lazily created API instance.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException
import retrofit2.Response

object AddressRepository
{
    // The lazy delegate runs its initializer on the first getApi call, not when the object is
    // loaded, and then reuses that one instance for all later calls.
    private val api = lazy(ServiceFactory<AddressApi2>(19))

    // Casts the lazily built value to AddressApi2, so every method below goes through this single
    // instance.
    fun getApi() = api.value as AddressApi2

    suspend fun createAddress(
        input: Addr.CreateAddressInput): ApiResult<Addr.CreateAddressOutput>
    {
        // Allows only one retry: it is cleared after the first attempt, so no method ever sends
        // more than two requests.
        var repeat = true

        return try {
            var response: Response<Addr.CreateAddressOutput>

            do {
                // The body is rebuilt from input on each pass, so the retry sends a fresh body
                // with the same bytes as the first attempt.
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().createAddress(body)

                if (response.isSuccessful) {
                    // A successful reply with a null body throws at the non-null assertion, and
                    // the catch below turns that into a wrapped error result.
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                // For example, a first reply of 401 with handle401 returning true sets retry to
                // true. A second 401 then fails because repeat is already false. A 500 fails at
                // once, and handle401 is never called because the && checks stop at the status
                // code.
                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            // Reached only after a non-retried failure, and it wraps the last response received,
            // which on a retry is the second one.
            Failure(HttpException(response))

        } catch (e: Exception) {
            // Any exception thrown while building the body, sending the request or reading the
            // reply is passed to UiHelpers.wrapException instead of being thrown to the caller.
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Same flow as createAddress, but idToken is passed as an extra argument to the API call.
    suspend fun createAddressWithToken(
        idToken: String,
        input: Addr.CreateAddressInput): ApiResult<Addr.CreateAddressOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.CreateAddressOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().createAddress(idToken, body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                // On a retry the same idToken string is sent again; only handle401 runs between
                // the two attempts.
                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            Failure(HttpException(response))

        } catch (e: Exception) {
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Deletes an address, using the same single-retry-on-401 loop and error wrapping as
    // createAddress.
    suspend fun deleteAddress(
        input: Addr.DeleteAddressInput): ApiResult<Addr.DeleteAddressOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.DeleteAddressOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().deleteAddress(body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            Failure(HttpException(response))

        } catch (e: Exception) {
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Fetches one address; the request and retry path match createAddress, with only the API
    // method and result types changed.
    suspend fun getAddress(
        input: Addr.GetAddressInput): ApiResult<Addr.GetAddressOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.GetAddressOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().getAddress(body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            Failure(HttpException(response))

        } catch (e: Exception) {
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Lists addresses using an explicit idToken, which is reused unchanged if a 401 triggers the
    // single retry.
    suspend fun getAddressesWithToken(
        idToken: String,
        input: Addr.GetAddressesInput): ApiResult<Addr.GetAddressesOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.GetAddressesOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().getAddresses(idToken, body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            Failure(HttpException(response))

        } catch (e: Exception) {
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Lists addresses without a token argument and relies on the same 401 handling through
    // LocalUser.handle401.
    suspend fun getAddresses(
        input: Addr.GetAddressesInput): ApiResult<Addr.GetAddressesOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.GetAddressesOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().getAddresses(body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            Failure(HttpException(response))

        } catch (e: Exception) {
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Updates an address with an explicit idToken; at most two requests are sent, both carrying
    // the same token.
    suspend fun updateAddressWithToken(
        idToken: String,
        input: Addr.UpdateAddressInput): ApiResult<Addr.UpdateAddressOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.UpdateAddressOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().updateAddress(idToken, body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            Failure(HttpException(response))

        } catch (e: Exception) {
            UiHelpers.wrapException(e, "error", e)
        }
    }

    // Updates an address without a token argument; the loop, the retry rule and the exception
    // wrapping are the same as in the other methods.
    suspend fun updateAddress(
        input: Addr.UpdateAddressInput): ApiResult<Addr.UpdateAddressOutput>
    {
        var repeat = true

        return try {
            var response: Response<Addr.UpdateAddressOutput>

            do {
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                response = getApi().updateAddress(body)

                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }

                // On 401, retry once if LocalUser.handle401 succeeds
                val request = response.raw().request

                val retry = response.raw().code == 401 && repeat && LocalUser.handle401(request.url.toString())

                repeat = false

            } while (retry)

            // After a failed retry, the HttpException carries the status of the second response,
            // not the first 401.
            Failure(HttpException(response))

        } catch (e: Exception) {
            // Network and parsing exceptions from either attempt end up here, so callers always
            // receive an ApiResult.
            UiHelpers.wrapException(e, "error", e)
        }
    }

}
