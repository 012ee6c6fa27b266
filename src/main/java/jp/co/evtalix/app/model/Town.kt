/*
 * Holds a private town name with no accessor and an optional chome list.
 */
package jp.co.evtalix.app.model

class Town {
    private var town: String? = null
    var chomes: List<Chome>? = null
}
