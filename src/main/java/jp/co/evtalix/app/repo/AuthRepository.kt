/*
 * Wraps each auth-service endpoint in a suspend function that turns a Retrofit response into an
 * ApiResult. Every method runs the same loop: call the endpoint and return Success with the body
 * on a 2xx. On a first 401 it hands the request URL to LocalUser.handle401 and repeats the call
 * once if that returns true. Any other status, a second 401, or a false from handle401 becomes a
 * Failure wrapping an HttpException. Exceptions thrown inside the try go to
 * UiHelpers.wrapException instead of propagating, including network errors and a null body hitting
 * the not-null assertion. All methods share one lazily built service instance.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.auth.AgreeTC
import jp.co.evtalix.app.model.auth.ChangeEmail
import jp.co.evtalix.app.model.auth.ChangePassword
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.GetAuthCode
import jp.co.evtalix.app.model.auth.Login
import jp.co.evtalix.app.model.auth.Logout
import jp.co.evtalix.app.model.auth.Register
import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.model.auth.VerifyCode
import jp.co.evtalix.app.model.local.LocalUser
import app.network.error.ApiResult
import retrofit2.HttpException

/**
 * A singleton, so apiLazy and the service it builds are shared by every caller in the process.
 */
public object AuthRepository {
  /**
   * ServiceFactory(4) is the initializer for Kotlin's lazy, so its result is cached after the
   * first successful read of api; the default lazy mode is synchronized, so concurrent first calls
   * still end up with one instance.
   */
  private val apiLazy: Lazy<AuthService> = lazy(ServiceFactory(4))

  /**
   * Reading api forces apiLazy, so no service is built until the first request method runs.
   */
  private val api: AuthService
    get() = apiLazy.value

  /**
   * Calls getRecoveryFlow with no arguments and expects a FlowResp body.
   */
  public suspend fun fetchNotices(): ApiResult<FlowResp> { try {
    // retry caps the loop at two requests: it starts false and turns true only after handle401
    // approves a retry. Once it is true, a 401 falls through to Failure.
    var retry = false
    while (true) {
      // Both branches make the same call with the same arguments, so the second attempt can differ
      // from the first only through effects outside this method.
      val response = if (retry) api.getRecoveryFlow() else api.getRecoveryFlow()
      // body()!! throws NullPointerException on a successful response with no body; the catch
      // below turns that into the wrapped error result, not a Success.
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      // Example: the first response is 401 and handle401 returns true, so retry becomes true and
      // the loop reissues the call. If that also returns 401, this test fails because retry is
      // true, and Failure is returned.
      if (response.code() == 401 && !retry) {
        // The URL string comes from the raw OkHttp request that produced this response, so
        // handle401 sees the exact endpoint that was rejected.
        val t = response.raw().request.url.toString()
        // A false result means no retry; control drops to the Failure return, which carries the
        // 401 response.
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      // Reached for any non-2xx status other than an approved first 401, for example a 403 or 500
      // on the first call, with the response kept inside the HttpException.
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    // Catches any Exception thrown by the call, the assertion or handle401. It returns whatever
    // wrapException builds, passing the exception as both the first and third argument alongside
    // the "error" string.
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Posts the token and GetAuthCode through submitVerification, with the same two-attempt 401
   * handling as above.
   */
  public suspend fun requestAuthCode(token: String, code: GetAuthCode): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.submitVerification(token, code) else api.submitVerification(token, code)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Sends token, userId and the ChangePassword body to changePassword, retrying once on an
   * approved 401.
   */
  public suspend fun changePassword(token: String, userId: String, password: ChangePassword): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.changePassword(token, userId, password) else api.changePassword(token, userId, password)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Fetches getLoginFlow without a token; a 401 here still goes through handle401 like the
   * token-bearing calls.
   */
  public suspend fun syncData(): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.getLoginFlow() else api.getLoginFlow()
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls requestEmailChange with the raw email string, unlike changeEmail, which wraps the string
   * in ChangeEmail.
   */
  public suspend fun refreshSession(token: String, email: String): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.requestEmailChange(token, email) else api.requestEmailChange(token, email)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls getSessionInfo and returns the body as nullable, so a 2xx with an empty body yields
   * Success(null) rather than a caught NullPointerException.
   */
  public suspend fun deleteAccount(token: String): ApiResult<SessionResp?> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.getSessionInfo(token) else api.getSessionInfo(token)
      if (response.isSuccessful) return ApiResult.Success(response.body())
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Submits Login through login and returns a SessionResp; a first 401 is also passed to handle401
   * before the method fails.
   */
  public suspend fun login(token: String, login: Login): ApiResult<SessionResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.login(token, login) else api.login(token, login)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls getWhoAmI with the token and returns its SessionResp, asserting the body is present.
   */
  public suspend fun refreshToken(token: String): ApiResult<SessionResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.getWhoAmI(token) else api.getWhoAmI(token)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Sends the AgreeTC body through agreeTerms for the given userId.
   */
  public suspend fun agreeTerms(token: String, userId: String, tc: AgreeTC): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.agreeTerms(token, userId, tc) else api.agreeTerms(token, userId, tc)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls getSettingsFlow with the token and returns its FlowResp.
   */
  public suspend fun fetchHistory(token: String): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.getSettingsFlow(token) else api.getSettingsFlow(token)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls getVerificationFlow with no arguments, so only handle401 can change what the retry
   * sends.
   */
  public suspend fun fetchStatus(): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.getVerificationFlow() else api.getVerificationFlow()
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls getRegistrationFlow with no arguments and returns its FlowResp.
   */
  public suspend fun fetchSettings(): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.getRegistrationFlow() else api.getRegistrationFlow()
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Submits Register through register and returns a SessionResp, asserting the body is present.
   */
  public suspend fun register(token: String, register: Register): ApiResult<SessionResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.register(token, register) else api.register(token, register)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Sends UpdateProfile for userId through updateProfile, with the same single-retry rule.
   */
  public suspend fun updateProfile(
    token: String,
    userId: String,
    profile: UpdateProfile,
  ): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.updateProfile(token, userId, profile) else api.updateProfile(token, userId, profile)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Submits the VerifyCode through submitVerificationCode.
   */
  public suspend fun verifyCode(token: String, code: VerifyCode): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.submitVerificationCode(token, code) else api.submitVerificationCode(token, code)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Builds a new ChangeEmail from email for each attempt, so a retry sends an equal but separate
   * body object.
   */
  public suspend fun changeEmail(token: String, email: String): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.submitEmailChange(token, ChangeEmail(email)) else api.submitEmailChange(token, ChangeEmail(email))
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Submits the VerifyCode through submitRecovery, the same payload type that verifyCode sends
   * through submitVerificationCode.
   */
  public suspend fun confirmCode(token: String, code: VerifyCode): ApiResult<FlowResp> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.submitRecovery(token, code) else api.submitRecovery(token, code)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Sends the token inside a Logout body rather than as its own parameter, and returns the
   * nullable String body unchanged, so an empty 2xx is Success(null).
   */
  public suspend fun logout(token: String): ApiResult<String?> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.logout(Logout(token)) else api.logout(Logout(token))
      if (response.isSuccessful) return ApiResult.Success(response.body())
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }

  /**
   * Calls deleteAccount with the token. The result is typed Any, and a missing body still trips
   * the not-null assertion and takes the catch path.
   */
  public suspend fun fetchUser(token: String): ApiResult<Any> { try {
    var retry = false
    while (true) {
      val response = if (retry) api.deleteAccount(token) else api.deleteAccount(token)
      if (response.isSuccessful) return ApiResult.Success(response.body()!!)
      if (response.code() == 401 && !retry) {
        val t = response.raw().request.url.toString()
        if (LocalUser.handle401(t)) {
          retry = true
          continue
        }
      }
      return ApiResult.Failure(HttpException(response))
    }
  } catch (e: Exception) {
    return UiHelpers.wrapException(e, "error", e)
  } }
}
