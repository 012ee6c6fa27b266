package jp.co.evtalix.app.utils

/**
 * A KindedTriple has a type.
 */
class KindedTriple(
    val kind: String,
    val first: String?,
    val second: String?,
    val third: String?
)
