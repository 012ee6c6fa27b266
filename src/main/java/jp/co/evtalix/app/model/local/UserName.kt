/*
 * Holds a customer's name in kanji and katakana, with a customer type and an optional entrust
 * company name.
 */
package jp.co.evtalix.app.model.local

data class UserName(
    val customerType: Int,
    val lastNameKanji: String,
    val firstNameKanji: String,
    val lastNameKatakana: String,
    val firstNameKatakana: String,
    val entrustCompanyName: String?) {

    /**
     * Compares all six fields one by one, the same fields the data class equals uses.
     */
    fun isSameNameAs(other: UserName): Boolean {
        return this.customerType == other.customerType
                && this.firstNameKanji == other.firstNameKanji
                && this.lastNameKanji == other.lastNameKanji
                && this.firstNameKatakana == other.firstNameKatakana
                && this.lastNameKatakana == other.lastNameKatakana
                && this.entrustCompanyName == other.entrustCompanyName
    }

    companion object
}
