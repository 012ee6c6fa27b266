/*
 * Lets Retrofit turn response bytes into protobuf lite messages and messages into request bytes.
 * Both factory methods accept only a plain Class implementing MessageLite and return null for
 * anything else, so Retrofit moves on to the next registered factory, which RetrofitFactory makes
 * Gson.
 */
package network

import com.google.protobuf.MessageLite
import com.google.protobuf.Parser
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads and writes the protobuf (javalite) messages generated into
 * jp.co.evtalix.app.model.proto. Any other type is left to the next converter factory.
 */
class ProtobufConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A parameterized type such as List<Foo> is not a Class, so it falls through to the next
        // factory.
        val messageClass = type as? Class<*> ?: return null
        if (!MessageLite::class.java.isAssignableFrom(messageClass)) return null
        // Every generated message class has a static parser().
        @Suppress("UNCHECKED_CAST")
        val parser = messageClass.getDeclaredMethod("parser").invoke(null) as Parser<MessageLite>
        // The parser is found by reflection once, when Retrofit asks for the converter; each
        // response then only parses, and use closes the body even when parsing throws.
        return Converter<ResponseBody, MessageLite> { body ->
            body.use { parser.parseFrom(it.bytes()) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val messageClass = type as? Class<*> ?: return null
        if (!MessageLite::class.java.isAssignableFrom(messageClass)) return null
        return Converter<MessageLite, RequestBody> { message ->
            message.toByteArray().toRequestBody(MEDIA_TYPE)
        }
    }

    private companion object {
        /**
         * Requests are sent as raw message bytes under the generic binary media type.
         */
        val MEDIA_TYPE = "application/octet-stream".toMediaType()
    }
}
