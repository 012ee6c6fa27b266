/*
 * Sets storeReady while clearing secure user prefs on the IO dispatcher, posts the result to
 * addressLock, then resets storeReady.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.local.LocalUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadCheck() {
    storeReady.postValue(true)

    val boolean = withContext(Dispatchers.IO) { LocalUser.clearSecureUserPrefs() }
    addressLock.postValue(boolean)
    storeReady.postValue(false)
}
