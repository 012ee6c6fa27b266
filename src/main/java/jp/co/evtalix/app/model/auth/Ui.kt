/*
 * Groups UI data; only messages and nodes are readable outside.
 */
package jp.co.evtalix.app.model.auth

data class Ui(
    private val action : String? = null,
    val messages : List<Label>? = null,
    private val method : String? = null,
    val nodes : List<Node>? = null,
)
