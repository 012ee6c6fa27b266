package jp.co.evtalix.app.model.rc

/**
 * Terms and conditions update related data.
 */
data class TermsAndConditionsUpdate(
    val url: String?,
    val updatedOn: String?,
)
