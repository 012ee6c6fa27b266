package jp.co.evtalix.app.utils

/**
 * The customer type sent to analytics: [raw] for a personal (1) or corporate (2) customer.
 */
enum class CustomerType(val raw: String) {
    PERSONAL("personal"),
    CORPORATE("corporate")
}
