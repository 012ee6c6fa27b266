package app.adapter

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.Strictness
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import io.grpc.Metadata
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.ResponseBody
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool
import retrofit2.adapter.rxjava3.Result
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * Shared implementation whose role (stream encoder, loader factory, response converter
 * or observer) depends on [kind]; [delegate] holds the object each role works with.
 */
class ResultAdapter : Encoder<Any>, ModelLoaderFactory<GlideUrl, InputStream>, retrofit2.Converter<Any?, Any?>, Observer<Any> {
    @JvmField
    val kind: Int

    @JvmField
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            2 -> ResultAdapter(0)
            // OkHttp's default pool: five idle connections kept for five minutes.
            3 -> RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES)
            4 -> LinkedHashSet<Any?>()
            else -> ModelCache<GlideUrl, GlideUrl>(500L)
        }
    }

    constructor(gson: Gson?, adapter: TypeAdapter<*>?) {
        kind = 10
        delegate = adapter
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(input: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
        return HttpGlideUrlLoader(delegate as ModelCache<GlideUrl, GlideUrl>)
    }

    override fun teardown() {}

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: Any?): Any? {
        when (kind) {
            8 -> {
                // A null conversion result becomes an empty Optional.
                return Optional.ofNullable((delegate as retrofit2.Converter<ResponseBody?, *>).convert(value as ResponseBody?))
            }
            else -> {
                // The character reader is built once and stored back on the body, so later reads
                // reuse it; without a charset in the content type, UTF-8 is used.
                val source = (value as ResponseBody).charStream()
                return JsonReader(source).apply {
                    setStrictness(Strictness.LEGACY_STRICT)
                    try {
                        val result = (this@ResultAdapter.delegate as TypeAdapter<*>).read(this)

                        // Any token left after the value is read makes the whole body fail, so a
                        // second JSON value or trailing text is rejected, not ignored.
                        if (peek() != JsonToken.END_DOCUMENT) throw JsonIOException("JSON document was not fully consumed.")
                        return result
                    } finally {
                        // The body is closed whether parsing succeeds or throws.
                        value.close()
                    }
                }
            }
        }
    }

    fun sendRequest(request: Metadata, bytes: ByteArray?) {
        // This body is the writeHeaders of grpc-okhttp's stream sink: the path is the method name,
        // a payload turns the call into a GET with the payload base64-encoded in the query, and
        // readiness is signalled only while holding the stream state's lock. The stream and its
        // sink are package-private in grpc-okhttp, so the sink is reached by reflection.
        val streamClass = Class.forName("io.grpc.okhttp.OkHttpClientStream")
        val sink = streamClass.getDeclaredField("sink").apply { isAccessible = true }.get(streamClass.cast(delegate))
        sink.javaClass.getDeclaredMethod("writeHeaders", Metadata::class.java, ByteArray::class.java)
            .apply { isAccessible = true }.invoke(sink, request, bytes)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSubscribe(disposable: Disposable) {
        (delegate as Observer<Any>).onSubscribe(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(e: Throwable) {
        val observer = delegate as Observer<Any>
        try {
            // A null error is rejected by the parameter's non-null check. An error becomes a normal
            // emission followed by completion; if emitting throws, that failure goes to onError,
            // and if onError throws too, both are combined.
            observer.onNext(Result.error<Any>(e))
        } catch (error: Throwable) {
            try {
                observer.onError(error)
            } catch (inner: Throwable) {
                Exceptions.throwIfFatal(inner)
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(CompositeException(error, inner))
            }
            return
        }
        observer.onComplete()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(value: Any) {
        // A null response is rejected before anything reaches the delegate.
        (delegate as Observer<Any>).onNext(Result.response(value as retrofit2.Response<*>))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete() {
        (delegate as Observer<Any>).onComplete()
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val data1: InputStream = data as InputStream
        val byteArrayPool = this.delegate as ArrayPool
        val buffer: ByteArray = byteArrayPool.get(65536, ByteArray::class.java)
        var os: OutputStream? = null
        var success = false
        try {
            os = FileOutputStream(file)
            while (true) {
                val read: Int = data1.read(buffer)
                if (read != -1) {
                    os.write(buffer, 0, read)
                } else {
                    // Closing inside the try lets a failed close count as an IOException, leaving
                    // success false; the second close in finally then does nothing harmful.
                    os.close()
                    success = true
                    break
                }
            }
        } catch (e: IOException) {
            if (android.util.Log.isLoggable("StreamEncoder", 3)) {
                android.util.Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (ignored: IOException) {
                }
            }
            // The 64 KiB buffer goes back to the pool on every path, including failure.
            byteArrayPool.put(buffer)
        }
        return success
    }
}
