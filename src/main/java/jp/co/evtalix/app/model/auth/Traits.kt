/*
 * Holds a customer's profile traits in nullable fields, most of them private, with companion codes
 * for sex and customer type. Getters expose selected fields, displayName and fullName join the
 * name parts, and email and oftenuseDeliveryAddress can be changed after construction.
 */
package jp.co.evtalix.app.model.auth

data class Traits(
    private val address                 : String? = null,
    val birthday                : String? = null,
    var email                   : String? = null,
    val sex                     : Int? = null,
    private val customer_type          : Int? = null,
    private val client_company         : String? = null,
    private val request_mail_type      : Int? = null,
    private val first_name                : String? = null,
    private val first_name_kana           : String? = null,
    private val last_name                 : String? = null,
    private val last_name_kana            : String? = null,
    private val nickname                : String? = null,
    private var oftenuse_delivery_address : Long? = null,
    private val other_phone_number      : String? = null,
    private val phone_number            : String? = null,
    private val postcode                : String? = null,
    private val invoice_payment_applied : Boolean? = null,

) {
    companion object {
        const val SEX_MALE            = 1    // 性別：男性
        const val SEX_FEMALE          = 2    // 性別：女性
        const val SEX_UNKNOWN         = 3    // 性別：不明

        /**
         * These are the codes that customer_type holds; CUSTOMER_TYPE_CORPORATE is what makes
         * displayName prefer the company name.
         */
        const val CUSTOMER_TYPE_INDIVIDUAL = 1    // お客様分類：個人
        const val CUSTOMER_TYPE_CORPORATE  = 2    // お客様分類：法人

    }

    /**
     * お客様分類
     */
    val customerType: Int?
        get() {
            return customer_type
        }

    /**
     * 表示用お客様氏名
     */
    val displayName : String?
        get() {
            // A corporate customer with a non-blank client_company shows that name. Otherwise
            // last_name and first_name are joined with no separator, so last_name "A" and
            // first_name "B" give "AB". A missing part is rendered as the text "null".
            return if ( customer_type == CUSTOMER_TYPE_CORPORATE && !client_company.isNullOrBlank() )
            {
                return client_company
            }
            else {
                "${last_name}${first_name}"
            }
        }

    /**
     * お客様氏名
     */
    val fullName: String?
        get() {
            // Uses the same parts as displayName, but with a space between them and never the
            // company name. The result is never null.
            return "${last_name} ${first_name}"
        }

    /**
     * 請求書を送って欲しい
     */
    val invoicePaymentApplied: Boolean?
        get() {
            return this.invoice_payment_applied
        }

    val requestMailType: Int?
        get() {
            return request_mail_type
        }

    /**
     * お気に入り住所
     */
    var oftenuseDeliveryAddress: Long?
        get() {
            return oftenuse_delivery_address
        }
        set(o: Long?) {
           // Writes the private backing field, so the new value takes part in this instance's
           // equals and in copies.
           oftenuse_delivery_address = o
        }

}
