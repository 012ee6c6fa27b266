package chars

import java.nio.charset.Charset

/**
 * Character checks for the name inputs.
 */
object CharUtils {
    private val shiftJis = Charset.forName("Shift_JIS")

    /**
     * True for a character that Shift_JIS (JIS X 0208) cannot encode, such as a platform-dependent
     * or rare kanji.
     */
    @JvmStatic
    fun isInvalidChar(c: Char): Boolean = !shiftJis.newEncoder().canEncode(c)

    /**
     * True for a half-width character: one that Shift_JIS encodes in a single byte (ASCII and
     * half-width katakana).
     */
    @JvmStatic
    fun isHalfWidth(c: Char): Boolean = !isInvalidChar(c) && c.toString().toByteArray(shiftJis).size == 1
}
