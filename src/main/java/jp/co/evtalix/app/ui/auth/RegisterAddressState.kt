package jp.co.evtalix.app.ui.auth

import androidx.lifecycle.ViewModel

/**
 * The choices of the prefecture/city/town/chome picker (RegisterAddressMultilevelActivity), shared
 * by its levels: each level clears the names at and below it, and the last choice returns them as
 * an Address. level keeps the page the picker was entered at.
 */
class RegisterAddressState : ViewModel() {
    var level: Int = 0
    var prefectureName: String = ""
    var districtName: String = ""
    var cityName: String = ""
    var townName: String = ""
    var chomeName: String = ""
    var zipcode: String = ""
    var storeCode: String? = null
}
