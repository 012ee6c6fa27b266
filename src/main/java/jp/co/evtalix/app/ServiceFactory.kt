/*
 * Builds one object per call, chosen by an integer kind: Retrofit API clients for each backend, a
 * search-engine config driven by Remote Config, a Gson instance, list adapters, a Geocoder, or a
 * side effect on the cart. Its function type lets it be passed to lazy, which then builds the
 * object once on first access. Hosts are picked from ApiConfig.environment, so dev, stg and prod
 * builds talk to different servers. The caller must pair each kind with the matching T, because
 * the final cast is unchecked.
 */
package jp.co.evtalix.app

import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import jp.co.evtalix.app.TheApp as AppContextProvider
import java.util.Locale
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.repo.AddressApi
import jp.co.evtalix.app.repo.AddressApi2
import jp.co.evtalix.app.repo.AppConfigApi
import jp.co.evtalix.app.repo.AuthService
import jp.co.evtalix.app.repo.CardApi
import jp.co.evtalix.app.repo.CartService
import jp.co.evtalix.app.repo.CatalogApi
import jp.co.evtalix.app.repo.CatalogueLoader
import jp.co.evtalix.app.repo.ContentService
import jp.co.evtalix.app.repo.CouponApi
import jp.co.evtalix.app.repo.CreditCardTokenApi
import jp.co.evtalix.app.repo.DeliveryTimeSlotService
import jp.co.evtalix.app.repo.FavoriteService
import jp.co.evtalix.app.repo.MktgApi
import jp.co.evtalix.app.repo.MmtApi
import jp.co.evtalix.app.repo.OrderApi
import jp.co.evtalix.app.repo.ReviewApi
import jp.co.evtalix.app.repo.UserTagService
import jp.co.evtalix.app.ui.cart.CartRowClickListener
import jp.co.evtalix.app.ui.recycleview.adapter.AddressListAdapter2
import jp.co.evtalix.app.ui.recycleview.adapter.CartEmptyAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotListAdapter
import jp.co.evtalix.app.utils.RemoteConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import network.RetrofitFactory
import app.network.error.ApiConfig
import app.network.error.BuildEnvironment

/**
 * kind is fixed at construction; every invoke re-evaluates the when, so calling the same factory
 * twice builds two separate clients or adapters.
 */
internal class ServiceFactory<T>(@JvmField val kind: Int) : () -> T {
    // T is the type the caller expects for its kind, e.g. lazy<CartService>(ServiceFactory(6)).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        // Kinds 0, 27 and 28 act for their side effect and return Unit, so T must be Unit for
        // them; here the current time is posted to the refresh-cart-products LiveData, notifying
        // its observers with a new timestamp.
        0  -> {
            Cart.getRefreshCartProducts().postValue(System.currentTimeMillis())
            Unit
        }
        // A Gson with default settings, unlike the underscore naming used for announcements.
        1  -> com.google.gson.Gson()
        // The config starts empty; the Remote Config key search_engine decides whether the
        // NaviPlus suggest and search clients are filled in.
        2  -> Cat.GosearchEngineConfig.newBuilder().apply {
                val name = RemoteConfigHelper.remoteConfig?.getString("search_engine")
                // A null or blank value falls through to the NaviPlus setup; otherwise the name is
                // trimmed and lowercased, so " QOR " counts as qor.
                if (!name.isNullOrBlank()) {
                    val engine = name.trim().lowercase()
                    // "qor" keeps the config empty; anything else sets up the NaviPlus clients
                    if (engine != "naviplus" && engine == "qor") return@apply
                }
                // The suggest client gets a host and account id per environment, with dev and stg
                // sharing the demo values.
                suggestClientConfig = Cat.GosearchEngineConfig.SuggestClientConfig.newBuilder().apply {
                    naviplusHost = when (ApiConfig.environment) {
                        BuildEnvironment.dev, BuildEnvironment.stg -> "demo4-f-s.suggest.example"
                        BuildEnvironment.prod -> "shop-f-s.suggest.example"
                    }
                    naviplusAccountId = when (ApiConfig.environment) {
                        BuildEnvironment.dev, BuildEnvironment.stg -> "YOUR_DEMO_ACCOUNT_ID"
                        BuildEnvironment.prod -> "YOUR_ACCOUNT_ID"
                    }
                    // These calls return the builder unchanged, so the suggest client carries only
                    // its host and account id.
                    useDefaultSuggestFields()
                    useDefaultSuggestOptions()
                }.build()
                // The search client's endpoint is the CATService Search method on each
                // environment's catalogue host; all three environments differ.
                searchClientConfig = Cat.GosearchEngineConfig.SearchClientConfig.newBuilder().apply {
                    catSearchUrl = when (ApiConfig.environment) {
                        BuildEnvironment.dev -> "https://api.cat.shop.dev-backend.example/cat.CATService/Search"
                        BuildEnvironment.stg -> "https://api.cat.stg.shop.commerce-backend.example/cat.CATService/Search"
                        BuildEnvironment.prod -> "https://api.cat.prod.shop.commerce-backend.example/cat.CATService/Search"
                    }
                    useDefaultSearchFields()
                    useDefaultSearchOptions()
                }.build()
            }.build()
        // The second RetrofitFactory argument is the protobuf flag, and only the auth client of
        // kind 4 passes true; kinds 3, 7, 8 and 12 share the general host from
        // ApiConfig.apiHost().
        3  -> RetrofitFactory(
                ApiConfig.apiHost(), false
            ).create(AppConfigApi::class.java)
        4  -> RetrofitFactory(
            ApiConfig.authHost(), true
        ).create(AuthService::class.java)
        5  -> RetrofitFactory(
            ApiConfig.marketingHost(), false
        ).create(MktgApi::class.java)
        // Kinds 6, 9 to 11, 13, 14 and 16 to 20 pick their host inline from the environment rather
        // than from ApiConfig, so a host change for these services has to be made here.
        6  -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.cart.stg.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.cart.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.cart.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(CartService::class.java)
        7  -> RetrofitFactory(
            ApiConfig.apiHost(), false
        ).create(CatalogApi::class.java)
        8  -> RetrofitFactory(
            ApiConfig.apiHost(), false
        ).create(ContentService::class.java)
        9  -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.coupon.user.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.coupon.user.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.coupon.user.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(CouponApi::class.java)
        10 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.favorite.user.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.favorite.user.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.favorite.user.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(FavoriteService::class.java)
        // The card token client uses one host for dev and stg and another for prod.
        11 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev, BuildEnvironment.stg -> "https://pt01.mul-pay.jp"
                BuildEnvironment.prod -> "https://p01.mul-pay.jp"
            },
            protobuf = false
        ).create(CreditCardTokenApi::class.java)
        12 -> RetrofitFactory(
            ApiConfig.apiHost(), false
        ).create(MmtApi::class.java)
        13 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.order.ord.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.order.ord.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.order.ord.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(OrderApi::class.java)
        14 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.pay.ord.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.pay.ord.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.pay.ord.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(CardApi::class.java)
        // Returns the LiveData at once, still empty; CatalogueLoader fills it later from a
        // coroutine on the main thread, so callers must observe it rather than read its value
        // right away.
        15 -> {
            val results = MutableLiveData<List<Cat.Product>>()
            // The coroutine runs in a fresh MainScope of its own, independent of any caller's
            // scope.
            MainScope().launch(Dispatchers.Main) { CatalogueLoader(results).load() }
            results
        }
        16 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.review.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.review.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.review.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(ReviewApi::class.java)
        17 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.slot.delivery.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.slot.delivery.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.slot.delivery.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(DeliveryTimeSlotService::class.java)
        18 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.tag.user.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.tag.user.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.tag.user.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(UserTagService::class.java)
        19 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://api.address.user.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://api.address.user.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://api.address.user.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(AddressApi2::class.java)
        20 -> RetrofitFactory(
            host = when (ApiConfig.environment) {
                BuildEnvironment.dev -> "https://zipcode.test.ec.shop.dev-backend.example"
                BuildEnvironment.stg -> "https://zipcode.ec.stg.shop.commerce-backend.example"
                BuildEnvironment.prod -> "https://zipcode.ec.prod.shop.commerce-backend.example"
            },
            protobuf = false
        ).create(AddressApi::class.java)
        // Adapters come back new and unbound; kinds 24 and 26 and any unknown kind all give a
        // FooterAdapter.
        21 -> HomeSlotListAdapter()
        22 -> AddressListAdapter2()
        // Geocoder bound to the application context with the Japanese locale, so address results
        // come back in Japanese where available.
        23 -> Geocoder(AppContextProvider.theApp(), Locale.JAPAN)
        24 -> FooterAdapter()
        25 -> {
            val adapter = CartEmptyAdapter()
            // Clicks on the searchProduct child view are routed to a CartRowClickListener for this
            // adapter, with 0 as its second argument.
            adapter.addChildClickListener(R.id.searchProduct, CartRowClickListener(adapter, 0))
            adapter
        }
        26 -> FooterAdapter()
        // Kinds 27 and 28 both just recompute the cart total through Cart.updateTotalPrice and
        // return Unit.
        27 -> {
            Cart.updateTotalPrice()
            Unit
        }
        28 -> {
            Cart.updateTotalPrice()
            Unit
        }
        else -> FooterAdapter()
    } as T
}

// The gosearch engine config has no field or option lists for its clients, so these keep the
// builders' proto defaults.
private fun Cat.GosearchEngineConfig.SuggestClientConfig.Builder.useDefaultSuggestFields() = this

/**
 * Like the function above, returns its receiver untouched, so it can sit in the builder's apply
 * block without changing any field.
 */
private fun Cat.GosearchEngineConfig.SuggestClientConfig.Builder.useDefaultSuggestOptions() = this

private fun Cat.GosearchEngineConfig.SearchClientConfig.Builder.useDefaultSearchFields() = this

private fun Cat.GosearchEngineConfig.SearchClientConfig.Builder.useDefaultSearchOptions() = this
