/*
 * Declares Retrofit suspend endpoints for a flow-based self-service auth API. A client first GETs
 * a flow, then POSTs that flow's id as the "flow" query parameter together with the body for one
 * step. Calls after the bootstrap group also send the session token in the X-Session-Token header.
 * Each method returns the raw Response, so callers check the status and read the body themselves.
 */
package jp.co.evtalix.app.repo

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {
    // ── Bootstrap flows (no token) ────────────────────────────────────────────
    @GET("/self-service/login/api")    suspend fun getLoginFlow(): Response<FlowResp>
    @GET("/self-service/registration/api") suspend fun getRegistrationFlow(): Response<FlowResp>
    @GET("self-service/recovery/api")  suspend fun getRecoveryFlow(): Response<FlowResp>
    @GET("/self-service/verification/api") suspend fun getVerificationFlow(): Response<FlowResp>

    // ── Login / Logout ────────────────────────────────────────────────────────
    @POST("/self-service/login")
    suspend fun login(@Query("flow") flow: String, @Body data: Login): Response<SessionResp>

    @HTTP(method = "DELETE", path = "/self-service/logout/api", hasBody = true)
    @Headers("Content-Type: application/json")
    suspend fun logout(@Body data: Logout): Response<String>

    // ── Registration ─────────────────────────────────────────────────────────
    @POST("/self-service/registration")
    suspend fun register(@Query("flow") flow: String, @Body data: Register): Response<SessionResp>

    // ── Verification ──────────────────────────────────────────────────────────
    @POST("/self-service/verification")
    suspend fun submitVerification(@Query("flow") flow: String, @Body data: GetAuthCode): Response<FlowResp>

    /**
     * This posts to the same path and flow as submitVerification, and only the body type differs,
     * so the body's fields decide which verification step the server handles.
     */
    @POST("/self-service/verification")
    suspend fun submitVerificationCode(@Query("flow") flow: String, @Body data: VerifyCode): Response<FlowResp>

    // ── Recovery ──────────────────────────────────────────────────────────────
    @POST("self-service/recovery")
    suspend fun submitRecovery(@Query("flow") flow: String, @Body data: VerifyCode): Response<FlowResp>

    // ── Authenticated endpoints ───────────────────────────────────────────────
    @GET("/session/info")
    suspend fun getSessionInfo(@Header("X-Session-Token") token: String): Response<SessionResp>

    /**
     * This needs a valid session token. A 401 here would signal that the token is no longer
     * accepted.
     */
    @GET("sessions/whoami")
    suspend fun getWhoAmI(@Header("X-Session-Token") token: String): Response<SessionResp>

    /**
     * Returns a settings flow whose id the caller passes as "flow" to agreeTerms, updateProfile
     * and changePassword.
     */
    @GET("/self-service/settings/api")
    suspend fun getSettingsFlow(@Header("X-Session-Token") token: String): Response<FlowResp>

    /**
     * The three settings calls share one POST path and differ only by body class, so the
     * serialized fields select the change the server applies.
     */
    @POST("/self-service/settings")
    suspend fun agreeTerms(
        @Header("X-Session-Token") token: String,
        @Query("flow") flow: String,
        @Body data: AgreeTC
    ): Response<FlowResp>

    @POST("/self-service/settings")
    suspend fun updateProfile(
        @Header("X-Session-Token") token: String,
        @Query("flow") flow: String,
        @Body data: UpdateProfile
    ): Response<FlowResp>

    @POST("/self-service/settings")
    suspend fun changePassword(
        @Header("X-Session-Token") token: String,
        @Query("flow") flow: String,
        @Body data: ChangePassword
    ): Response<FlowResp>

    /**
     * This is a GET, so the new address travels as a query parameter instead of in a body. The
     * returned flow is what submitEmailChange continues.
     */
    @GET("/self-service/change-email")
    suspend fun requestEmailChange(
        @Header("X-Session-Token") token: String,
        @Query("new_email") newEmail: String
    ): Response<FlowResp>

    @POST("/self-service/change-email")
    suspend fun submitEmailChange(
        @Header("X-Session-Token") token: String,
        @Body data: ChangeEmail
    ): Response<FlowResp>

    /**
     * This DELETE sends no body and needs only the token. Its response body is left untyped as
     * Any.
     */
    @HTTP(method = "DELETE", path = "/self-service/account")
    suspend fun deleteAccount(@Header("X-Session-Token") token: String): Response<Any>
}
