/*
 * Turns any value, null included, into a request body holding the bytes of its toString() form.
 * The shared companion media type picks the charset, and a charset=utf-8 parameter is added when
 * that type has none. Callers reach the converter only through the companion's single instance,
 * since the constructor is private.
 */
package app.converter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import java.nio.charset.Charset
import kotlin.text.Charsets

/**
 * Converts any value to a plain-text request body built from its string form.
 */
class StringConverter private constructor() : Converter<Any?, RequestBody> {
    override fun convert(value: Any?): RequestBody {
        var charset: Charset = Charsets.UTF_8
        var mediaType = mediaType
        if (null != mediaType) {
            val resolvedCharset = mediaType.charset(null)
            if (null == resolvedCharset) {
                // Adding the parameter keeps the header in step with the UTF-8 bytes written
                // below.
                mediaType = "$mediaType; charset=utf-8".toMediaType()
            } else {
                charset = resolvedCharset
            }
        }
        // A null value is encoded as the text "null".
        val bytes = value.toString().toByteArray(charset)
        return bytes.toRequestBody(mediaType, 0, bytes.size)
    }

    companion object {
        @JvmField
        val instance = StringConverter()

        @JvmField
        val mediaType = "text/plain; charset=UTF-8".toMediaTypeOrNull()
    }
}
