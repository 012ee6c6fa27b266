/*
 * Adapts one object to several unrelated library interfaces: the integer a picks the role an
 * instance plays, and b holds the state that role works on. Each constructor fixes a and fills b,
 * for example with a StringBuffer, an array of per-plural affix providers, a header name/value
 * array, a thread pool or an activity. Each method casts b to the type its role expects, so
 * calling a method that does not match the constructor used fails with a ClassCastException.
 * Several members reach private fields or constructors of ICU, Glide, OkHttp, PhotoView and RxJava
 * through reflection. Outside the constructors, only toString reads a.
 */
package com.bumptech.glide

import android.content.Context

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.ibm.icu.impl.StandardPlural
import com.ibm.icu.impl.number.DecimalFormatProperties
import com.ibm.icu.impl.number.AffixPatternProvider
import com.ibm.icu.impl.number.PatternStringParser
import com.ibm.icu.impl.number.PropertiesAffixPatternProvider
import com.ibm.icu.impl.UCharacterProperty
import com.ibm.icu.lang.UCharacter
import com.ibm.icu.text.CurrencyPluralInfo
import com.ibm.icu.text.PluralFormat
import com.ibm.icu.text.PluralRules
import com.ibm.icu.text.UTF16
import com.ibm.icu.util.VersionInfo

import androidx.appcompat.view.ContextThemeWrapper
import com.bumptech.glide.load.model.DataUrlLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.github.chrisbanes.photoview.PhotoViewAttacher
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.functions.Function

import okhttp3.Headers

import java.lang.reflect.Field
import java.text.ParsePosition
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.utils.DeeplinkManager

class MultiRoleHolder : AffixPatternProvider, Function<Any, Any>, CompletableObserver,
    FirebaseInAppMessagingClickListener, ModelLoaderFactory<Any, Any> {
    // a selects the role this instance plays; b holds the state for that role.
    @JvmField
    val a: Int

    @JvmField
    var b: Any? = null

    /**
     * Sets only the role, so b stays null until someone assigns it directly through the public
     * field.
     */
    constructor(kind: Int, flag: Boolean) {
        this.a = kind
    }

    /**
     * General form: the caller supplies both the role number and the state, and must make sure the
     * state matches the casts made by that role's methods.
     */
    constructor(value: Any?, kind: Int) {
        this.a = kind
        this.b = value
    }

    // One affix provider per standard plural form, parsed from the currency plural patterns.
    constructor(pluralInfo: CurrencyPluralInfo, properties: DecimalFormatProperties) {
        a = 5
        // The array is indexed by StandardPlural ordinal, so getString, length and charAt can pick
        // a provider from the low eight bits of their flags.
        val providers = arrayOfNulls<PropertiesAffixPatternProvider>(StandardPlural.COUNT)
        b = providers
        // One scratch copy is reused for every plural, so the caller's properties are never
        // touched. Each provider is built right after its pattern is parsed, before the next
        // plural's parse overwrites the affix fields.
        val pluralProperties = DecimalFormatProperties()
        pluralProperties.copyFrom(properties)
        for (plural in StandardPlural.VALUES) {
            PatternStringParser.parseToExistingProperties(pluralInfo.getCurrencyPluralPattern(plural.keyword), pluralProperties, 0)
            // ICU's constructor for one set of properties is package-private.
            providers[plural.ordinal] = PropertiesAffixPatternProvider::class.java
                .getDeclaredConstructor(DecimalFormatProperties::class.java)
                .apply { isAccessible = true }.newInstance(pluralProperties)
        }
    }

    /**
     * The map is copied and wrapped, so later changes to the builder's map do not show through and callers
     * cannot modify it.
     */
    @Suppress("EXPOSED_PARAMETER_TYPE")
    constructor(source: GlideExperiments.Builder) {
        a = 0
        // The builder keeps its map in a private field.
        val experiments = GlideExperiments.Builder::class.java.getDeclaredField("experiments")
            .apply { isAccessible = true }.get(source) as Map<*, *>
        b = Collections.unmodifiableMap(HashMap(experiments))
    }

    constructor(context: Context) {
        a = 26
        b = ContextThemeWrapper(context, 0)
    }

    constructor(text: String) {
        a = 9
        // Role 9 is a mutable text buffer that e, g, q and toString work on.
        this.b = StringBuffer(text)
    }

    constructor(bundle: Headers.Builder) {
        this.a = 16
        // OkHttp keeps the builder's names and values in a module-internal list.
        val list = Headers.Builder::class.java.getMethod("getNamesAndValues\$okhttp").invoke(bundle) as ArrayList<String>
        // The list is copied into a String array of alternating names and values, which toString
        // prints in pairs for role 16.
        this.b = list.toArray(arrayOfNulls<String>(list.size))
    }

    constructor(activity: BaseBindingActivity<*>) {
        this.a = 19
        // Role 19 keeps the activity that messageClicked passes to the deeplink handler.
        this.b = activity
    }

    constructor(field: Field) {
        a = 1
        this.b = field
        // Makes the field accessible once, at construction, so later reflective access through
        // this holder is not blocked by the field's visibility.
        field.setAccessible(true)
    }

    constructor(kind: Int) {
        this.a = kind
        // Roles 6 and 29 get fixed state; every other kind gets a fresh ICU UniqueList.
        when (kind) {
            // ICU's impl class held here (obfuscated k3) could not be identified, and nothing reads
            // this role's state, so it stays a plain object.
            6 -> b = Any()
            // Glide's data-URL stream factory, which keeps the decoder its loaders share.
            29 -> b = DataUrlLoader.StreamFactory<Any>()
            else -> {
                // ICU's UniqueList is private to ICUCurrencyMetaInfo.
                val type = Class.forName("com.ibm.icu.impl.ICUCurrencyMetaInfo\$UniqueList")
                // Both collection fields are given new empty instances, so each holder starts
                // empty and shares no collection with any other holder.
                val handle = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                type.getDeclaredField("seen").apply { isAccessible = true }.set(handle, HashSet<Any?>())
                type.getDeclaredField("list").apply { isAccessible = true }.set(handle, ArrayList<Any?>())
                b = handle
            }
        }
    }

    constructor(threadFactory: ThreadFactory) {
        a = 14
        // Zero core threads, no upper bound, a 60-second idle timeout and a SynchronousQueue. Each
        // task goes straight to an idle thread or to a newly started one, and idle threads exit
        // after a minute, so an unused pool shrinks to no threads.
        this.b = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    /**
     * Does nothing, so the factory held in b is not told about the teardown.
     */
    override fun teardown() {
    }

    /**
     * Tells whether the code point was assigned in a Unicode version no later than the VersionInfo
     * held in b.
     */
    fun a(i: Int): Boolean {
        // 1114111 is U+10FFFF, the largest code point, so any value outside 0..U+10FFFF throws
        // IllegalArgumentException.
        require(!(i < 0 || i > 1114111)) { "Codepoint out of bounds" }
        val props = UCharacterProperty.INSTANCE.getAdditional(i, 0)
        // The age comes from the top byte of additional-property word 0: bits 28 to 31 give the
        // major version and bits 24 to 27 the minor one. A top byte of 0x61, for example, yields
        // version 6.1.
        val age = VersionInfo.getInstance((props shr 28) and 15, (props shr 24) and 15, 0, 0)
        // VersionInfo caches its instances, so this is the same object as UnicodeSet's NO_VERSION.
        if (age !== VersionInfo.getInstance(0, 0, 0, 0)) {
            val limit = b as VersionInfo
            // VersionInfo.compareTo compares the two values as unsigned ints without overflow:
            // halves are compared first, then the low bit breaks a tie. The result is true when
            // age is no later than the limit in b.
            if (age.compareTo(limit) <= 0) {
                return true
            }
        }
        // Reached for unassigned code points, whose age is 0.0, and for code points added after
        // the limit.
        return false
    }

    /**
     * Sorts the list in place with the comparator in b and returns that same list object, so the
     * argument must be a mutable list.
     */
    override fun apply(o: Any): Any {
        val nameList = o as MutableList<Any?>
        val comparator = b as Comparator<Any?>
        Collections.sort(nameList, comparator)
        return nameList
    }

    /**
     * Returns the plural keyword, such as "one" or "other", that the rules of the PluralFormat in
     * b select for the given operand.
     */
    fun b(o: Any?, d: Double): String {
        val comparisonStyle = o as PluralRules.IFixedDecimal
        // PluralFormat keeps its rules in a private field.
        val pluralRules = PluralFormat::class.java.getDeclaredField("pluralRules")
            .apply { isAccessible = true }.get(b as PluralFormat) as PluralRules
        return pluralRules.select(comparisonStyle)
    }

    override fun positiveHasPlusSign(): Boolean {
        // Answers that do not depend on the plural form come from the OTHER provider, and the same
        // holds for the other flag queries below.
        return (b as Array<PropertiesAffixPatternProvider>)[StandardPlural.OTHER.ordinal].positiveHasPlusSign()
    }

    override fun hasNegativeSubpattern(): Boolean {
        return (b as Array<PropertiesAffixPatternProvider>)[StandardPlural.OTHER.ordinal].hasNegativeSubpattern()
    }

    /**
     * Returns the code point at index i and joins a surrogate pair whether i points at its lead
     * half or its trail half. For a buffer holding U+1F600 as D83D DE00, both index 0 and index 1
     * return 0x1F600. An unpaired surrogate comes back as its own code unit.
     */
    fun e(i: Int): Int {
        if (i < 0 || i >= (b as StringBuffer).length) {
            throw StringIndexOutOfBoundsException(i)
        }
        val s = b as StringBuffer
        val c = s[i]
        // Masking with -2048 clears the low 11 bits, and 55296 is 0xD800, so this tests for any
        // surrogate from U+D800 to U+DFFF. Values up to U+DBFF are lead surrogates.
        if ((c.code and -2048) == 55296) {
            if (c <= '\udbff') {
                if (s.length != i + 1) {
                    val trail: Char = s.get(i + 1)
                    if (UTF16.isTrailSurrogate(trail.code)) {
                        return Character.toCodePoint(c, trail)
                    }
                }
            } else if (i - 1 >= 0) {
                val lead: Char = s.get(i - 1)
                if (UTF16.isLeadSurrogate(lead.code)) {
                    return Character.toCodePoint(lead, c)
                }
            }
        }
        return c.code
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(key: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        return (b as ModelLoaderFactory<Any, Any>).build(key)
    }

    /**
     * Copies the characters from start to limit and inserts the copy at dest, leaving the source
     * range in place. With "abc", g(0, 2, 3) gives "abcab". An empty range at a valid index does
     * nothing.
     */
    fun g(start: Int, limit: Int, dest: Int) {
        val stringBuffer = b as StringBuffer
        if (start == limit && start >= 0 && start <= stringBuffer.length) {
            return
        }
        // The copy is taken before the insert, so a dest inside the source range still inserts the
        // text as it was.
        val chars = CharArray(limit - start)
        if (start != limit) {
            stringBuffer.getChars(start, limit, chars, 0)
        }
        stringBuffer.delete(dest, dest)
        stringBuffer.insert(dest, chars, 0, chars.size)
    }

    override fun getString(i: Int): String {
        // The low eight bits of i hold the plural ordinal and select that form's provider; the
        // full value is passed on unchanged.
        return (b as Array<PropertiesAffixPatternProvider>)[i and 255].getString(i)
    }

    /**
     * Throws a NullPointerException if the OTHER slot was never filled; otherwise it always
     * returns true.
     */
    override fun hasBody(): Boolean {
        (b as Array<PropertiesAffixPatternProvider?>)[StandardPlural.OTHER.ordinal]!!
        return true
    }

    override fun currencyAsDecimal(): Boolean {
        return (b as Array<PropertiesAffixPatternProvider>)[StandardPlural.OTHER.ordinal].currencyAsDecimal()
    }

    override fun length(flags: Int): Int {
        return (b as Array<PropertiesAffixPatternProvider>)[flags and 255].length(flags)
    }

    override fun charAt(flags: Int, index: Int): Char {
        return (b as Array<PropertiesAffixPatternProvider>)[flags and 255].charAt(flags, index)
    }

    override fun containsSymbolType(i: Int): Boolean {
        return (b as Array<PropertiesAffixPatternProvider>)[StandardPlural.OTHER.ordinal].containsSymbolType(i)
    }

    override fun hasCurrencySign(): Boolean {
        return (b as Array<PropertiesAffixPatternProvider>)[StandardPlural.OTHER.ordinal].hasCurrencySign()
    }

    /**
     * Passes the clicked action's URL, together with the activity from the role 19 constructor, to
     * the deeplink handler.
     */
    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        DeeplinkManager.handleDeeplink(
            b as BaseBindingActivity<*>,
            action.actionUrl
        )
    }

    override fun negativeHasMinusSign(): Boolean {
        return (b as Array<PropertiesAffixPatternProvider>)[StandardPlural.OTHER.ordinal].negativeHasMinusSign()
    }

    /**
     * Scales by f around the focus point (f2, f3). Zooming in stops once the current scale reaches
     * the maximum, but any f below 1 is always applied.
     */
    fun o(f: Float, f2: Float, f3: Float) {
        val controller = b as PhotoViewAttacher
        if (controller.scale < controller.maxScale || f < 1.0f) {
            // The attacher keeps its zoom matrix private.
            val matrix = PhotoViewAttacher::class.java.getDeclaredField("zoomMatrix")
                .apply { isAccessible = true }.get(controller) as android.graphics.Matrix
            matrix.postScale(f, f, f2, f3)
            // The bounds check runs after every applied scale, so it sees the updated matrix.
            controller.checkMatrixBounds()
        }
    }

    // b is RxJava 2's CompletableResumeNext.ResumeNextObserver; its downstream is package-private.
    override fun onComplete() {
        (b!!.javaClass.getDeclaredField("downstream").apply { isAccessible = true }.get(b) as CompletableObserver).onComplete()
    }

    /**
     * Errors go to the same downstream observer as completion, and that observer is read again by
     * reflection on every call.
     */
    override fun onError(e: Throwable) {
        (b!!.javaClass.getDeclaredField("downstream").apply { isAccessible = true }.get(b) as CompletableObserver).onError(
            e
        )
    }

    // The observer is its own disposable slot.
    @Suppress("UNCHECKED_CAST")
    override fun onSubscribe(token: Disposable) {
        // replace swaps in the new disposable without disposing the one it displaces.
        DisposableHelper.replace(
            b as AtomicReference<Disposable>, token
        )
    }

    // Reads characters up to limit while they carry the required binary properties;
    // returns null and leaves the position unchanged when nothing matches.
    fun p(s: String, position: ParsePosition, limit: Int): String? {
        val parsePosition: ParsePosition = position
        val index = parsePosition.getIndex()
        var end = index
        // The first character must have both binary properties 16 and 15; each later character
        // needs only property 15.
        while (end < limit) {
            val charAt: Char = s.get(end)
            if (end == index && !UCharacter.hasBinaryProperty(
                    charAt.code,
                    16
                ) || !UCharacter.hasBinaryProperty(charAt.code, 15)
            ) {
                break
            }
            end++
        }
        if (end == index) {
            return null
        }
        // With index 2 and limit 6, if characters 2 to 4 pass and character 5 fails, the position
        // moves to 5 and the substring from 2 to 5 is returned.
        parsePosition.index = end
        return s.substring(index, end)
    }

    /**
     * StringBuffer.replace trims an end past the buffer's length down to that length.
     */
    fun q(start: Int, end: Int, str: String) {
        (b as StringBuffer).replace(start, end, str)
    }

    fun r(str: String) {
        // Only names ending in .res are recorded, minus that four-character suffix, so "root.res"
        // is added as "root".
        if (str.endsWith(".res")) {
            val entry = str.substring(0, str.length - 4)
            // b is ICU's class-loader scan (ICUResourceBundle's PrivilegedAction); the names it
            // collects are its captured, private set.
            ((b as Any).javaClass.getDeclaredField("val\$names").apply { isAccessible = true }.get(b) as MutableSet<String>).add(
                entry
            )
        }
    }

    /**
     * Roles 9 and 16 print their state; every other role falls back to Object's identity string.
     */
    override fun toString(): String {
        when (a) {
            9 -> return (b as StringBuffer).toString()
            16 -> {
                // Pairs of entries printed as "key: value" lines.
                val builder: StringBuilder = StringBuilder()
                val array = b as Array<String?>
                // The integer division drops an odd trailing entry, so five entries print two
                // lines.
                val length: Int = array.size / 2
                for (i: Int in 0..<length) {
                    val keyIndex = i * 2
                    var str: String? = null
                    builder.append(
                        (if ((keyIndex >= 0) && (keyIndex < array.size)) array[keyIndex] else null)
                    )
                    builder.append(": ")
                    val valueIndex = keyIndex + 1
                    if (valueIndex >= 0 && valueIndex < array.size) {
                        str = array[valueIndex]
                    }
                    builder.append(str)
                    builder.append("\n")
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }
}
