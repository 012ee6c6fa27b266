/*
 * Only id is public; reason and message stay private, and all three are optional.
 */
package jp.co.evtalix.app.model.auth

data class Err(
    val id: String? = null,
    private val reason: String? = null,
    private val message: String? = null
)
