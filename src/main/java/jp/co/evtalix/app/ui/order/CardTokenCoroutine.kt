/*
 * Requests a payment token for encrypted card data, using shop credentials chosen by build
 * environment, and posts the token paired with cardId to tokenResult.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.repo.TokenRetryRepository
import app.network.error.ApiConfig
import app.network.error.BuildEnvironment
import app.network.error.Failure
import app.network.error.Success

suspend fun OrderViewModel2.cardTokenCoroutine(encrypted: String, cardId: String) {
    loading.postValue(true)
    // Shop ID and API key depend on the build environment
    val shopCode = when (ApiConfig.environment) {
        BuildEnvironment.dev, BuildEnvironment.stg -> "YOUR_TEST_SHOP_ID"
        BuildEnvironment.prod -> "YOUR_SHOP_ID"
    }
    val apiKey = when (ApiConfig.environment) {
        BuildEnvironment.dev, BuildEnvironment.stg -> "YOUR_TEST_API_KEY"
        BuildEnvironment.prod -> "YOUR_API_KEY"
    }
    // On success, loading stays true, so the tokenResult observer has to clear it. Only a failure
    // resets loading here, and no error is posted.
    when (val result = TokenRetryRepository.fetchWithTokenRefresh(encrypted, shopCode, apiKey)) {
        is Success -> {
            val token = result.value
            tokenResult.postValue(token to cardId)
        }
        is Failure -> {
            loading.postValue(false)
        }
    }
}
