/*
 * Holds one chome entry with its zip code and several store codes, all nullable.
 */
package jp.co.evtalix.app.model

/**
 * 丁目
 */
class Chome {

    var zipcode: String? = null
    var handlingStoreCode: String? = null
    private var storeCode: String? = null
    var chome : String? = null
    private var chargeStoreCode: String? = null
}
