/*
 * Keeps the signed-in user's session and related per-user state. Each value sits in an in-memory
 * field that is filled from shared preferences on first read and written back on every set. The
 * user is stored as Gson JSON, and getLoggedUser feeds isSessionValid, isAnonymous and the
 * per-user payment and card keys. When the session is judged invalid or a token refresh fails,
 * clear() removes the user and resets cart, category, address, coupon, search and recent-product
 * state. The 401 handlers refresh the session token through AuthRepository and store the rebuilt
 * user.
 */
package jp.co.evtalix.app.model.local

import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import java.util.Base64
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.repo.AuthRepository
import jp.co.evtalix.app.repo.RecentProductsKeys
import jp.co.evtalix.app.repo.RecommendationRepo
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.PrefsHelper
import jp.co.evtalix.app.utils.SearchHistoryStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import retrofit2.HttpException
import app.network.error.ApiConfig
import app.network.error.BuildEnvironment
import app.network.error.Success

object LocalUser {
    private var cachedLoggedUser: LoggedUser? = null
    private const val KEY_USER_JSON = "user_json"
    /**
     * Once true, this stays true until clearAnonymousFlag resets it, and isAnonymous skips the
     * session check while it is set.
     */
    private var isAnonymousFlag = false
    private const val KEY_LAST_LOGIN_AT = "last_login_at"
    /**
     * -1 means not loaded yet, so the next getLastLoginAt goes to preferences.
     */
    private var cachedLastLoginAt: Long = -1L
    private var cachedLastPayment: Cart.PaymentType? = null
    private const val KEY_LAST_PAYMENT = "last_payment_"
    private var cachedLastCard: Pay.CardInfo? = null
    private const val KEY_LAST_CARD = "last_card_"
    private const val KEY_LAST_ACTIVE_AT = "lastActiveAtKey"
    private const val KEY_LAST_LOGOUT_AT = "last_logout_at"
    private var cachedLastLogoutAt: Long = -1L
    fun getLoggedUser(): LoggedUser? {
        // This only fills an empty cache, and an empty stored string means no user, so while no
        // user is stored every call reads preferences again.
        if (cachedLoggedUser == null) {
            val prefs = PrefsHelper.getPrefs("kak_user_pref_secure", true)
            val json = prefs?.getString(KEY_USER_JSON, "") ?: ""
            if (json.isNotEmpty()) {
                cachedLoggedUser = TheApp.instance.gson.fromJson(json, LoggedUser::class.java)
            }
        }
        return cachedLoggedUser
    }

    fun setLoggedUser(value: LoggedUser?) {
        cachedLoggedUser = value
        PrefsHelper.getPrefs("kak_user_pref_secure", true).edit().apply {
            // Null is stored as an empty string, which getLoggedUser treats as no user.
            putString(KEY_USER_JSON, value?.let { TheApp.instance.gson.toJson(it) } ?: "")
        }.apply()
    }

    /**
     * Property form of getLoggedUser and setLoggedUser, for Kotlin callers.
     */
    @get:JvmName("loggedUserValue")
    @set:JvmName("loggedUserValue")
    var loggedUser: LoggedUser?
        get() = getLoggedUser()
        set(value) = setLoggedUser(value)

    val isAnonymous: Boolean get() {
        // The session check runs only while the flag is false, and a failed check makes the flag
        // sticky.
        if (isAnonymousFlag) return true
        // re-check whether the stored session is still valid
        isAnonymousFlag = !isSessionValid()
        return isAnonymousFlag
    }

    fun isSessionValid(): Boolean {
        var logged = getLoggedUser() ?: return false
        val expiresAt = try {
            DateTime(logged.expiresAt)
        } catch (_: Exception) {
            // An expiry that cannot be parsed returns false without calling clear().
            return false
        }
        // how long the session stays valid without any activity
        val spanInSecs = when (ApiConfig.environment) {
            BuildEnvironment.dev -> 60 * 10
            BuildEnvironment.stg -> 30 * 24 * 3600
            BuildEnvironment.prod -> 30 * 24 * 3600
        }
        // Times here are whole seconds. With now = 10,000,000 in prod, targetTime is 7,408,000, so
        // the session counts as active only if the stored last-active value is at least that; the
        // -1 default for a missing value fails.
        val now = AppDateTimes.currentDateTime().millis / 1000L
        val targetTime = now - spanInSecs

        val lastActiveAt = PrefsHelper.getPrefsOrDefault()?.getLong(KEY_LAST_ACTIVE_AT, -1L) ?: -1L
        val selfReported = expiresAt.isAfterNow
        val serverReported = targetTime <= lastActiveAt
        // Either check failing logs the user out through clear(), so this check has side effects.
        if (!selfReported || !serverReported) {
            clear()
        }

        return selfReported && serverReported
    }

    fun clear() {
        // The user is removed first, so the per-user payment and card keys fall back to their bare
        // prefixes; only the in-memory payment and card values are dropped, and their stored
        // entries stay.
        setLoggedUser(null)
        // Passing -1 also records the current time as the logout time.
        setLastLoginAt(-1L)
        cachedLastPayment = null
        cachedLastCard = null
        isAnonymousFlag = true
        LocalUserPref.setLastDeliveryOptions(null)
        Cart.clearCartLocal()
        Cart.getCartUpdated().postValue(System.currentTimeMillis())
        Cart.hasRestoreCart = false
        CategoryProvider.reset()
        UserAddrProvider.resetSetup()
        CouponManager.refreshEnabled = true
        CategoryProvider.resetIfIdle()
        UserAddrProvider.clearSelectionIfIdle()
        if (CouponManager.refreshEnabled) {
            CouponManager.couponMenu = null
            CouponManager.userCoupons = null
            CouponManager.productsLiveData.postValue(ArrayList())
            CouponManager.refreshEnabled = false
        }
        SearchHistoryStore.clearSearchHistory()
        // This runs asynchronously, so clear() returns before the recent-products list is emptied.
        GlobalScope.launch {
            RecommendationRepo.dataStore.edit {
                it[RecentProductsKeys.recentProductsKey] = Gson().toJson(emptyList<Any>())
            }
        }
    }

    fun clearSecureUserPrefs(): Boolean {
        cachedLoggedUser = null
        val editor = PrefsHelper.getPrefs("kak_user_pref_secure", true).edit()
        editor.clear()
        // This removes every key in that store synchronously and returns whether the write
        // succeeded; other caches such as last login or payment keep their values.
        return editor.commit()
    }

    suspend fun handle401(url: String): Boolean = suspendCoroutine { coroutine ->
        if (url.contains(ApiConfig.authUrl(), ignoreCase = false)) {
            clear()
            TheApp.instance.openLoginScreen()
            coroutine.resume(false)
        } else {
            GlobalScope.launch {
                // With no stored user, the refresh is tried with an empty token.
                val refreshToken = this@LocalUser.getLoggedUser()?.sessionToken ?: ""
                when (val response = AuthRepository.refreshToken(refreshToken)) {
                    is Success -> {
                        val it = response.value
                        // If any of the five fields is missing, the stored user becomes null, yet
                        // the call still resumes with true.
                        setLoggedUser(
                            if (it.sessionToken != null && it.session?.expiresAt != null &&
                                it.session?.tokenized != null && it.status != null && it.session?.identity != null
                            )
                                LoggedUser(
                                    sessionToken = it.sessionToken!!,
                                    expiresAt = it.session?.expiresAt!!,
                                    tokenized = it.session?.tokenized!!,
                                    status = it.status!!,
                                    identity = it.session?.identity!!
                                )
                            else null
                        )
                        coroutine.resume(true)
                    }

                    else -> {
                        clear()
                        TheApp.instance.openLoginScreen()
                        coroutine.resume(false)
                    }
                }
            }
        }
    }

    fun handle401Error(
        exception: Throwable,
        viewModelScope: CoroutineScope,
        completionHandler: (Boolean) -> Unit
    ) {
        // Only an HTTP 401 starts a refresh; any other error reports false at once. Unlike
        // handle401, a failed refresh here does not call clear().
        if (exception is HttpException && exception.code() == 401) {
            viewModelScope.launch {
                val refreshToken = getLoggedUser()?.sessionToken ?: ""

                when (val response = AuthRepository.refreshToken(refreshToken)) {
                    is Success -> {
                        val it = response.value
                        setLoggedUser(
                            if (it.sessionToken != null && it.session?.expiresAt != null &&
                                it.session?.tokenized != null && it.status != null && it.session?.identity != null
                            )
                                LoggedUser(
                                    sessionToken = it.sessionToken!!,
                                    expiresAt = it.session?.expiresAt!!,
                                    tokenized = it.session?.tokenized!!,
                                    status = it.status!!,
                                    identity = it.session?.identity!!
                                )
                            else null
                        )
                        completionHandler.invoke(true)
                    }

                    else -> {
                        completionHandler.invoke(false)
                    }
                }
            }
        } else {
            completionHandler.invoke(false)
        }
    }

    fun clearAnonymousFlag() {
        isAnonymousFlag = false
    }

    fun getLastLoginAt(): Long {
        // Without a logged user this returns -1, whatever is cached.
        if (getLoggedUser() == null) return -1
        if (cachedLastLoginAt == -1L) {
            cachedLastLoginAt = PrefsHelper.getPrefsOrDefault()?.getLong(KEY_LAST_LOGIN_AT, -1L) ?: -1L
        }
        return cachedLastLoginAt
    }
    fun setLastLoginAt(timestamp: Long) {
        cachedLastLoginAt = timestamp
        // -1 marks a logout, and the logout time in milliseconds is saved and cached. Any real
        // login time resets the stored logout time to -1.
        if (timestamp == -1L) {
            val logoutAt = System.currentTimeMillis()
            cachedLastLogoutAt = logoutAt
            PrefsHelper.editPrefs {
                putLong(KEY_LAST_LOGOUT_AT, logoutAt)
            }
        } else {
            cachedLastLogoutAt = -1L
            PrefsHelper.editPrefs {
                putLong(KEY_LAST_LOGOUT_AT, -1L)
            }
        }
        PrefsHelper.editPrefs {
            putLong(KEY_LAST_LOGIN_AT, timestamp)
        }
    }
    fun getLastLogoutAt(): Long {
        // A stored -1 leaves the cache at -1, so preferences are read on each call until a logout
        // is recorded.
        if (cachedLastLogoutAt == -1L) {
            cachedLastLogoutAt = PrefsHelper.getPrefsOrDefault()?.getLong(KEY_LAST_LOGOUT_AT, -1L) ?: -1L
        }
        return cachedLastLogoutAt
    }
    fun getLastPayment(): Cart.PaymentType? {
        if (cachedLastPayment == null) {
            val paymentStr = PrefsHelper.getPrefsOrDefault()?.getString(lastPaymentKey, "") ?: ""
            if (paymentStr.isNotEmpty()) {
                // The stored text is the enum name written by setLastPayment.
                cachedLastPayment = Cart.PaymentType.valueOf(paymentStr)
            }
        }
        return cachedLastPayment
    }
    fun setLastPayment(value: Cart.PaymentType?) {
        cachedLastPayment = value
        PrefsHelper.editPrefs {
            putString(lastPaymentKey, cachedLastPayment?.name ?: "")
        }
    }
    fun getLastCard(): Pay.CardInfo? {
        if (cachedLastCard == null) {
            val cardBase64 = PrefsHelper.getPrefsOrDefault()?.getString(lastCardKey, "") ?: ""
            if (cardBase64.isNotEmpty()) {
                // The card is kept as its protobuf bytes, encoded in Base64.
                cachedLastCard = Pay.CardInfo.parseFrom(Base64.getDecoder().decode(cardBase64))
            }
        }
        return cachedLastCard
    }
    fun setLastCard(value: Pay.CardInfo?) {
        cachedLastCard = value
        PrefsHelper.editPrefs {
            putString(lastCardKey, value?.let { Base64.getEncoder().encodeToString(it.toByteArray()) } ?: "")
        }
    }

    /**
     * Each key is the prefix plus the logged user's identity id, so values are kept per user; with
     * no user, the bare prefix is used.
     */
    val lastCardKey get() = KEY_LAST_CARD + (getLoggedUser()?.identity?.id ?: "")

    private val lastPaymentKey get() = KEY_LAST_PAYMENT + (getLoggedUser()?.identity?.id ?: "")
}
