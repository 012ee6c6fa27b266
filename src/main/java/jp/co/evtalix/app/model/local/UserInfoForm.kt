/*
 * Holds the editable fields of a user info form and compares forms in two ways. equals and
 * hashCode check every field exactly. isEquivalentTo treats null and empty strings alike and
 * compares names and addresses through their own helpers. The two can disagree: an addressName of
 * null and one of "" are equivalent but not equal.
 */
package jp.co.evtalix.app.model.local

class UserInfoForm {
    var addressName: String? = null
    var isDefault: Boolean = false
    /**
     * Starts as an empty name with customer type 1 and no entrust company, so userName is never
     * null.
     */
    var userName: UserName = UserName(1, "", "", "", "", null)
    var birthday: String? = null
    var gender: Int = 0
    var address: Address? = null
    var phoneNumber: String? = null
    var etcPhoneNumber: String? = null
    var promote: Boolean = false

    /**
     * Checks all nine fields, the same ones hashCode mixes in, so equal forms get equal hash
     * codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoForm) return false
        if (addressName != other.addressName) return false
        if (isDefault != other.isDefault) return false
        if (userName != other.userName) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false
        if (address != other.address) return false
        if (phoneNumber != other.phoneNumber) return false
        if (etcPhoneNumber != other.etcPhoneNumber) return false
        if (promote != other.promote) return false

        return true
    }

    /**
     * Compares the form field by field, treating null and empty strings as equal.
     */
    fun isEquivalentTo(other: UserInfoForm): Boolean {
        // Reaching the inner check means the values differ, and the pair is still accepted when
        // both are null or empty.
        if (addressName != other.addressName) {
            if (addressName.isNullOrEmpty() && other.addressName.isNullOrEmpty()) {
                // ok
            } else {
                return false
            }
        }
        if (isDefault != other.isDefault) return false
        // Names are compared through isSameNameAs rather than equals.
        if (!userName.isSameNameAs(other.userName)) return false
        if (birthday != other.birthday) {
            if (birthday.isNullOrEmpty() && other.birthday.isNullOrEmpty()) {
                // ok
            } else {
                return false
            }
        }
        if (gender != other.gender) return false
        // Address is not compared with equals but through concatAddress, addressLine and zipcode;
        // when both addresses are null, each check compares null with null and passes.
        if (address?.concatAddress() != other.address?.concatAddress()) return false
        if (address?.addressLine != other.address?.addressLine) return false
        if (address?.zipcode != other.address?.zipcode) return false
        // phoneNumber and etcPhoneNumber get the same null-or-empty leniency as addressName and
        // birthday.
        if (phoneNumber != other.phoneNumber) {
            if (phoneNumber.isNullOrEmpty() && other.phoneNumber.isNullOrEmpty()) {
                // ok
            } else {
                return false
            }
        }
        if (etcPhoneNumber != other.etcPhoneNumber) {
            if (etcPhoneNumber.isNullOrEmpty() && other.etcPhoneNumber.isNullOrEmpty()) {
                // ok
            } else {
                return false
            }
        }
        if (promote != other.promote) return false

        return true
    }

    /**
     * Folds the same fields as equals with the usual 31 multiplier, using 0 for each null field.
     */
    override fun hashCode(): Int {
        var result = addressName?.hashCode() ?: 0
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + (userName.hashCode())
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + gender
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (etcPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + promote.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserInfoForm(addressName=$addressName, isDefault=$isDefault, userName=$userName, " +
                "birthday=$birthday, gender=$gender, address=$address, phoneNumber=$phoneNumber, " +
                "etcPhoneNumber=$etcPhoneNumber, promote=$promote)"
    }
}
