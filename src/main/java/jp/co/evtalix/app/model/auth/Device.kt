/*
 * Holds four optional private device strings, each null by default.
 */
package jp.co.evtalix.app.model.auth

data class Device(
    private val id: String? = null,
    private val ip_address: String? = null,
    private val location: String? = null,
    private val user_agent: String? = null
)
