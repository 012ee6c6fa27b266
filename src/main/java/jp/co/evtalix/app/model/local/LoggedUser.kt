/*
 * Holds the signed-in user's session token, expiry, status, optional identity and optional default
 * address.
 */
package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.model.auth.Identity

data class LoggedUser(
    val sessionToken: String,
    val expiresAt: String,
    val tokenized: String,
    var status: String,
    var identity: Identity?,
    var defaultAddress: Address? = null
)
