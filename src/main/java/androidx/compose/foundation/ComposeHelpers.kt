// Several helpers reach members that are internal to the Compose libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.foundation

import androidx.compose.foundation.text.selection.BaseTextPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.unsupported
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.internal.throwIllegalStateExceptionForNullCheck
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * Wraps pieces of Compose internals and plain string, hash and arithmetic work as top-level
 * functions that act only on their arguments and share no state. The two exception helpers call a
 * throwing library function first; their KotlinNothingValueException return is reached only if
 * that call comes back. The node helpers run the supplied content before closing or popping a
 * node, and the two reflective helpers look members up by name on every call.
 */
fun createUnsupportedPlaceholder(): RuntimeException {
    unsupported()
    return KotlinNothingValueException()
}

/**
 * Hands message to the library's null-check failure; the return exists only to give the function
 * its RuntimeException result type.
 */
fun throwNullCheckAndCreate(message: String): RuntimeException {
    throwIllegalStateExceptionForNullCheck(message)
    return KotlinNothingValueException()
}

fun restoreCanvasAndSetSize(restoreSave: Int, drawContext: DrawContext, intermediateSize: Long, originalSize: Int) {
    drawContext.canvas.restore()
    drawContext.size = Size(intermediateSize)
}

/**
 * endNode follows reusing, so the current node stays open while reusing runs for root.
 */
fun invokeAndEndNode(composer: Composer, root: Int, reusing: Function2<Composer, Int, Unit>) {
    reusing(composer, root)
    composer.endNode()
}

/**
 * Sets name to enabled in properties, then returns info.properties, which need not be the same
 * sequence.
 */
fun addBooleanPropertyAndGetList(
    enabled: Boolean,
    properties: ValueElementSequence,
    name: String,
    info: InspectorInfo
): ValueElementSequence {
    properties.set(name, enabled)
    return info.properties
}

/**
 * The raw float is wrapped as Dp, so the stored entry holds a Dp value rather than a bare number.
 */
fun addDpPropertyAndGetList(
    value: Float,
    properties: ValueElementSequence,
    name: String,
    info: InspectorInfo
): ValueElementSequence {
    properties.set(name, Dp(value))
    return info.properties
}

/**
 * Indexes from the back: offset 1 gives the last element, and offset 0 or above the size throws
 * IndexOutOfBoundsException.
 */
fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
    return list[list.size - offset]
}

/**
 * One step of a combined hash; combineIntHash(3, 7, 31) gives 31 * (3 + 7) = 310 because an Int
 * hashes to itself, and overflow wraps silently.
 */
fun combineDpHash(value: Float, factor: Int, prime: Int): Int {
    return prime * (Dp(value).hashCode() + factor)
}

/**
 * Here offset is the multiplier and the string's hash is added to value, so the roles differ from
 * the other two hash steps.
 */
fun combineStringHash(value: Int, offset: Int, prime: String): Int {
    return offset * (prime.hashCode() + value)
}

fun combineIntHash(value: Int, offset: Int, prime: Int): Int {
    return prime * (value.hashCode() + offset)
}

fun appendDpText(
    other: StringBuilder,
    suffix: String,
    value: Float
) {
    other.append(Dp(value).toString())
    other.append(suffix)
}

fun appendColorText(
    value: Long,
    suffix: String,
    other: StringBuilder
) {
    // toULong keeps the same 64 bits, which Color reads as its packed colour.
    other.append(Color(value.toULong()).toString())
    other.append(suffix)
}

fun scaleRemainder(
    displace: Float,
    min: Float,
    center: Float,
    scale: Float
): Float {
    // For displace 2, min 1, center 5 and scale 3 this gives (5 - 1 * 2) * 3 = 9.
    return (center - min * displace) * scale
}

fun horizontalCenterOffset(placeable: Placeable, allocatedSize: Int, maxSize: Int): Int {
    // Integer division: allocatedSize 100, width 40 and maxSize 2 give 30, results truncate toward
    // zero, and maxSize 0 throws ArithmeticException.
    return (allocatedSize - placeable.width) / maxSize
}

fun verticalCenterOffset(placeable: Placeable, allocatedSize: Int, maxSize: Int): Int {
    return (allocatedSize - placeable.height) / maxSize
}

fun divideRemainder(
    displace: Float,
    min: Float,
    center: Float,
    scale: Float
): Float {
    // Float division, so scale 0 gives an infinite or NaN result instead of throwing.
    return (center - min * displace) / scale
}

fun newStringBuilderWith(initial: String): StringBuilder {
    return StringBuilder().append(initial)
}

fun appendFloatAndToString(
    builder: StringBuilder,
    suffix: String,
    value: Float
): String {
    builder.append(value)
    builder.append(suffix)
    // The returned string holds everything already in builder, not just value and suffix.
    return builder.toString()
}

fun concatThreeStrings(first: String, second: String, third: String): String {
    return first + second + third
}

fun concatTwoStrings(first: String, second: String): String {
    return first + second
}

fun concatLongToString(value: Long, prefix: String): String {
    // prefix comes first in the output: prefix "id=" and value 5 give "id=5".
    return StringBuilder(prefix).append(value).toString()
}

fun concatIntsAndStrings(
    invoker: Int,
    prefix: String,
    middle: String,
    other: Int
): String {
    return StringBuilder(prefix).append(invoker).append(middle).append(other).toString()
}

fun concatIntBetween(first: Int, second: String, third: String): String {
    // The string second leads: (5, "a", "b") gives "a5b".
    return StringBuilder(second).append(first).append(third).toString()
}

fun appendStringAndCharToString(
    value: Char,
    secondSuffix: String,
    builder: StringBuilder
): String {
    builder.append(secondSuffix)
    builder.append(value)
    return builder.toString()
}

fun resetCachedXAndGetTextLength(selection: BaseTextPreparedSelection<*>): Int {
    selection.state.resetCachedX()
    return selection.text.length
}

fun removeFromEnd(vector: MutableVector<*>, endOffset: Int): Any? {
    return vector.removeAt(vector.size - endOffset)
}

fun invokeAndEndNodeWithTrace(composer: Composer, root: Int, reusing: Function2<Composer, Int, Unit>): Boolean {
    reusing(composer, root)
    composer.endNode()
    return isTraceInProgress()
}

fun placeWithMotionFrame(
    scope: Placeable.PlacementScope,
    placeable: Placeable,
    offsetPlaceable: Placeable,
    span: Long
): Long {
    // Both library members are private or protected, so they are reached by reflection.
    Placeable.PlacementScope::class.java.getDeclaredMethod("handleMotionFrameOfReferencePlacement", Placeable::class.java)
        .apply { isAccessible = true }.invoke(scope, placeable)
    val apparentToRealOffset = Placeable::class.java.getDeclaredMethod("getApparentToRealOffset-nOcc-ac")
        .apply { isAccessible = true }.invoke(offsetPlaceable) as Long
    // IntOffset addition adds x and y separately, and packedValue packs the sum back into one
    // long.
    return (IntOffset(span) + IntOffset(apparentToRealOffset)).packedValue
}

/**
 * reusing runs on invoker before a node is popped from stack, and the popped node is what is
 * returned.
 */
fun invokeAndPopNode(root: Int, message: String, reusing: Function1<Modifier.Node, Unit>, invoker: Modifier.Node, stack: MutableVector<Modifier.Node>): Modifier.Node? {
    reusing(invoker)
    // pop is private to the library's DelegatableNode file, so it is reached by reflection.
    return Class.forName("androidx.compose.ui.node.DelegatableNodeKt")
        .getDeclaredMethod("pop", MutableVector::class.java)
        .apply { isAccessible = true }.invoke(null, stack) as Modifier.Node?
}

fun getAggregateChildKinds(invoker: LayoutNode): Int {
    return invoker.nodes.head.aggregateChildKindSet
}
