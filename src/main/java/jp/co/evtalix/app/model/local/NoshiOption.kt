/*
 * Holds a noshi selection: checked flag, code, name, inside flag and four text lines, all empty by
 * default.
 */
package jp.co.evtalix.app.model.local

data class NoshiOption(
    var checked: Boolean = false,
    var noshiCode: String? = null,
    var noshiName: String? = null,
    var inside: Boolean = false,
    var line1: String? = null,
    var line2: String? = null,
    var line3: String? = null,
    var line4: String? = null
)
