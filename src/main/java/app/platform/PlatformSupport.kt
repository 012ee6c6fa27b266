// MeasureUnit.Factory is a protected interface of ICU's MeasureUnit.
@file:Suppress("INVISIBLE_REFERENCE")

package app.platform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.crypto.tink.subtle.EngineWrapper
import com.ibm.icu.impl.ICUBinary
import com.ibm.icu.util.Currency
import com.ibm.icu.util.MeasureUnit
import io.grpc.internal.GrpcUtil
import io.grpc.internal.SharedResourceHolder
import io.reactivex.rxjava3.functions.Consumer
import okhttp3.Protocol
import okio.Buffer
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * One class serves many interfaces at once. [kind] changes behaviour only in toString and
 * isDataVersionAcceptable, and every other method acts the same for all kinds. The bitmap methods
 * hand out new bitmaps and recycle returned ones rather than pooling them.
 */
class PlatformSupport(@JvmField val kind: Int) : ICUBinary.Authenticate, MeasureUnit.Factory, Consumer<Any>, DecodeCallbacks, BitmapPool,
    EngineWrapper<Any>, SharedResourceHolder.Resource<Any>, Lifecycle {
    override fun accept(value: Any) {
        // Nothing to do here
    }

    override fun toString(): String {
        // Only kind 5 reports itself as "EmptyConsumer"; other kinds use the default Object form.
        return if (kind != 5) super.toString() else "EmptyConsumer"
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String?, provider: Provider?): Any {
        val keyFactory: KeyFactory
        // With a null provider, KeyFactory's default provider lookup is used. An unknown algorithm
        // throws NoSuchAlgorithmException either way.
        if (provider == null) {
            keyFactory = KeyFactory.getInstance(algorithm)
        } else {
            keyFactory = KeyFactory.getInstance(algorithm, provider)
        }
        return keyFactory
    }

    override fun create(): Any {
        // Each call makes a new cached pool whose threads are named from this pattern.
        val factory: ThreadFactory = GrpcUtil.getThreadFactory("grpc-okhttp-%d", true)
        return Executors.newCachedThreadPool(factory)
    }

    /**
     * Expects the executor made by create; any other type fails the cast with ClassCastException.
     */
    override fun close(value: Any) {
        (value as ExecutorService).shutdown()
    }

    override fun onObtainBounds() {}
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun put(bitmap: Bitmap) {
        // Returned bitmaps are freed at once rather than kept for reuse.
        bitmap.recycle()
    }

    override fun trimMemory(level: Int) {}

    // As Glide's BitmapPoolAdapter: the pool holds nothing, so it has no size to scale.
    override fun getMaxSize(): Long = 0

    override fun setSizeMultiplier(sizeMultiplier: Float) {}

    /**
     * Only the leading bytes are read, so an empty array throws IndexOutOfBoundsException. Kinds 1
     * and 3 accept a first byte of 1, and kind 2 checks four bytes. Every other kind, including 5,
     * accepts a first byte of 5.
     */
    override fun isDataVersionAcceptable(bytes: ByteArray): Boolean {
        when (kind) {
            1 -> return bytes[0].toInt() == 1
            // The first four bytes read as a big-endian int must equal 0x06000000.
            2 -> return (bytes[0].toInt() shl 24) + (bytes[1].toInt() shl 16) + (bytes[2].toInt() shl 8) + bytes[3].toInt() == 100663296
            3 -> return bytes[0].toInt() == 1
        }
        return bytes[0].toInt() == 5
    }

    override fun clearMemory() {}

    override fun removeListener(listener: LifecycleListener) {}

    override fun addListener(listener: LifecycleListener) {
        // Listeners are started as soon as they are added, and nothing here ever stops them, so
        // removeListener has nothing to undo.
        listener.onStart()
    }

    /**
     * The key argument is not used; value becomes the currency code.
     */
    override fun create(key: String?, value: String?): MeasureUnit {
        // Currency's one-argument constructor is protected, so it is reached by reflection.
        return Currency::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(value)
    }

    /**
     * Works the same as get, because no pooled bitmap exists to hand back uncleared.
     */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap) {}

    companion object {


        /**
         * Drops HTTP_1_0 and keeps the others in order, using each protocol's string form. For
         * example, [HTTP_1_0, HTTP_2, HTTP_1_1] gives ["h2", "http/1.1"].
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ArrayList<String> {
            val protocolIds = ArrayList<String>(protocols.size)
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    protocolIds.add(protocol.toString())
                }
            }
            return protocolIds
        }

        @JvmStatic
        fun protocolsToAlpn(protocols: List<Protocol>): ByteArray {
            val array = Buffer()
            for (protocol in encodeProtocols(protocols)) {
                val length = protocol.length
                array.writeByte(length)
                array.writeUtf8(protocol)
            }
            return array.readByteArray()
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Android runtimes, ART included, report "Dalvik" as java.vm.name.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * Binary search over the newline-separated [rules] for the line that equals the
         * dot-joined [labels] starting at [labelIndex]; returns null when none matches.
         */
        @JvmStatic
        fun findDomainRule(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // [lo, hi) is the byte range still searched. The rules must be sorted, and every line,
            // the last one included, must end with '\n', because the scan below runs forward to
            // that byte.
            var lo = 0
            var hi = rules.size
            while (lo < hi) {
                // Starts at the byte midpoint of the range (lo 0, hi 20 gives 10), then walks back
                // to the start of the line that holds it.
                var mid = lo + hi shr 1
                // Search for a '\n'.
                while (mid > -1 && rules[mid] != '\n'.code.toByte()) {
                    mid--
                }
                // Steps past the '\n' just found, or from -1 to 0 when the walk reached the start
                // of the array.
                mid++

                // Search for the '\n' that ends this line.
                var end = 1
                // end starts at 1, so every line is taken to be at least one byte long.
                while (rules[mid + end] != '\n'.code.toByte()) {
                    end++
                }
                // This equals end, the line's length without its '\n'.
                val publicSuffixLength = mid + end - mid

                // Compare the labels, joined by dots, with the line. Bytes are compared
                // as unsigned values.
                var compareResult: Int
                var start = 0
                var labelByteIndex = 0
                var currentLabel = labelIndex
                var dot = false
                // Steps through label bytes and line bytes together, inserting '.' between labels.
                // The loop stops at the first difference, at the end of the line, or after the
                // last label byte.
                while (true) {
                    val byte0: Int
                    if (dot) {
                        dot = false
                        byte0 = '.'.code
                    } else {
                        byte0 = labels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    compareResult = byte0 - (rules[mid + start].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    start++
                    labelByteIndex++
                    if (start == publicSuffixLength) {
                        break
                    }
                    if (labels[currentLabel].size == labelByteIndex) {
                        if (currentLabel == labels.size - 1) {
                            break
                        }
                        // labelByteIndex becomes -1 so that the increment after the dot brings it
                        // to 0 for the next label.
                        dot = true
                        currentLabel++
                        labelByteIndex = -1
                    }
                }

                // The labels sort before this line, so only earlier lines stay in range; mid - 1
                // ends the range at the previous line's '\n'.
                if (compareResult < 0) {
                    hi = mid - 1
                } else if (compareResult > 0) {
                    // Moves the range past this line and its '\n'.
                    lo = mid + publicSuffixLength + 1
                } else {
                    // Every compared byte matched, so the side with bytes left sorts later. With
                    // labels co, uk against the line co, 2 label bytes are left against 0, so the
                    // search moves to later lines.
                    val publicSuffixBytesLeft = publicSuffixLength - start
                    var labelBytesLeft = labels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[index].size
                    }
                    if (labelBytesLeft < publicSuffixBytesLeft) {
                        hi = mid - 1
                    } else if (labelBytesLeft > publicSuffixBytesLeft) {
                        lo = mid + publicSuffixLength + 1
                    } else {
                        // Found a match.
                        return String(rules, mid, publicSuffixLength, StandardCharsets.UTF_8)
                    }
                }
            }
            // The range emptied without finding a line that matches exactly.
            return null
        }
    }
}
