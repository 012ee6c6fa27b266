package app.adapter

import app.cache.ArrayPool
import app.concurrent.TaskRunner
import app.disposable.Disposable
import app.encoding.ByteEncoding
import app.errors.CompositeException
import app.exceptions.Exceptions
import app.image.FileEncoder
import app.image.Options
import app.json.JsonReader
import app.json.JsonToken
import app.loader.CachedModelLoader
import app.platform.Tracing
import app.reactive.Observer
import app.result.CallResult
import app.rpc.Metadata
import app.transport.ClientStream
import app.transport.TransportState
import com.google.gson.Strictness
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Optional

/**
 * Shared implementation whose role (stream encoder, loader factory, response converter
 * or observer) depends on [kind]; [delegate] holds the object each role works with.
 */
class ResultAdapter : FileEncoder, LoaderFactory, retrofit2.Converter<Any?, Any?>, Observer {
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
            3 -> okhttp3.internal.connection.n_2(TaskRunner.INSTANCE)
            4 -> LinkedHashSet<Any?>()
            else -> ModelCache(500L)
        }
    }

    constructor(gson: com.google.gson.d?, adapter: com.google.gson.s_2<*>?) {
        kind = 10
        delegate = adapter
    }

    override fun build(input: LoaderRegistry): HeadCategoriesViewHolder {
        return CachedModelLoader(delegate as ResultAdapter)
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: Any?): Any? {
        when (kind) {
            8 -> {
                // A null conversion result becomes an empty Optional.
                return Optional.ofNullable((delegate as retrofit2.Converter<okhttp3.m0_2?, *>).convert(value as okhttp3.m0_2?))
            }
            else -> {
                // The character reader is built once and stored back on the body, so later reads
                // reuse it; without a charset in the content type, UTF-8 is used.
                val source = (value as okhttp3.m0_2).a ?: run {
                    val newSource = okhttp3.l0_2(value.f(), value.d()?.a(Charsets.UTF_8) ?: Charsets.UTF_8)
                    value.a = newSource
                    newSource
                }
                return JsonReader(source).apply {
                    setStrictness(Strictness.LEGACY_STRICT)
                    try {
                        val result = (this@ResultAdapter.delegate as com.google.gson.s_2<*>).b(this)

                        // Any token left after the value is read makes the whole body fail, so a
                        // second JSON value or trailing text is rejected, not ignored.
                        if (peek() != JsonToken.END_DOCUMENT) throw com.google.gson.h_2("JSON document was not fully consumed.")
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
        Tracing.startTask()
        var url = "/${(delegate as ClientStream).method.fullMethodName}"
        if (bytes != null) {
            (delegate as ClientStream).useGet = true
            url += "?${ByteEncoding.DEFAULT.encode(bytes)}"
        }
        try {
            // Readiness is signalled only while holding the stream state's lock.
            synchronized((delegate as ClientStream).state.lock) {
                TransportState.streamReady((delegate as ClientStream).state, request, url)
            }
        } finally {
            Tracing.stopTask()
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        (delegate as Observer).onSubscribe(disposable)
    }

    override fun onError(e: Throwable?) {
        val observer = delegate as Observer
        try {
            if (e == null) {
                throw NullPointerException("error == null")
            }
            // An error becomes a normal emission followed by completion; if emitting throws, that
            // failure goes to onError, and if onError throws too, both are combined.
            observer.onNext(CallResult(0))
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

    override fun onNext(value: Any?) {
        // A null response is rejected before anything reaches the delegate.
        if ((value as retrofit2.Response<*>?) == null) {
            throw NullPointerException("response == null")
        }
        (delegate as Observer).onNext(CallResult(0))
    }

    override fun onComplete() {
        (delegate as Observer).onComplete()
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val data1: InputStream = data as InputStream
        val byteArrayPool = this.delegate as ArrayPool
        val buffer: ByteArray = byteArrayPool.get(ByteArray::class.java, 65536) as ByteArray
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
