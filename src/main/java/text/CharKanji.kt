package text

/**
 * True for a CJK ideograph (Unicode script Han, which includes 々).
 */
fun Char.isKanji(): Boolean = Character.UnicodeScript.of(code) == Character.UnicodeScript.HAN
