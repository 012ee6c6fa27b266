/*
 * Holds seven optional private node attributes, each null by default and settable only through the
 * constructor.
 */
package jp.co.evtalix.app.model.auth

data class Attributes(
    private val autocomplete: String? = null,
    private val disabled: Boolean? = null,
    private val name: String? = null,
    private val node_type: String? = null,
    private val required: Boolean? = null,
    private val type: String? = null,
    private val value: String? = null
)
