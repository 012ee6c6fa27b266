/*
 * Runs one of several deferred callbacks, chosen by the kind value fixed at construction, against
 * a target and a payload kept as untyped fields. Kind 0 delivers a synchronous activity result to
 * a registry, and kinds 1 and 2 call library lambdas reached by reflection. Kind 3 and every other
 * kind check whether a text view has wrapped, switch its row between horizontal and vertical, and
 * record the choice in the adapter's per-position map. Casts happen only inside run, so a target
 * or payload of the wrong type throws ClassCastException when the runnable executes, not when it
 * is built.
 */
package androidx.activity

import android.content.IntentSender
import android.text.Layout
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.profileinstaller.DeviceProfileWriter
import androidx.viewbinding.ViewBinding
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.recycleview.adapter.AddressListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.AddressListAdapter2
import app.ui.binding.AddressBinding
import app.ui.binding.CardLayoutBinding

class ActivityCallbackRunnable : Runnable {
    /**
     * Selects the branch in run: 0, 1, 2 and 3 have their own branches, and any other value takes
     * the card-layout branch.
     */
    val kind: Int
    /**
     * Receiver or first argument of the callback; its required type is set by kind: a registry, a
     * DeviceProfileWriter, an AddressBinding or a CardLayoutBinding.
     */
    val target: Any?
    val index: Int
    /**
     * Second argument of the callback: the synchronous result, the send exception, the
     * profile-writer value, or the list adapter whose state map is updated.
     */
    val payload: Any?

    constructor(index: Int, kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.index = index
        this.payload = payload
    }

    /**
     * Used for the row-layout branches: the binding becomes target and the adapter becomes
     * payload, so kind 3 needs an AddressBinding with an AddressListAdapter, and any other kind
     * needs a CardLayoutBinding with an AddressListAdapter2; other pairings fail the casts in run.
     */
    constructor(binding: ViewBinding, adapter: BaseListAdapter, index: Int, kind: Int) {
        this.kind = kind
        this.target = binding
        this.payload = adapter
        this.index = index
    }

    override fun run() {
        when (kind) {
            // index is passed as the request code, so the registry routes the value to the
            // callback registered under that code.
            0 -> {
                // The library's body hands the synchronous result to ComponentActivity's registry.
                (target as ActivityResultRegistry).dispatchResult(
                    index,
                    (payload as ActivityResultContract.SynchronousResult<*>).value
                )
            }
            1 -> {
                // The library's body is a private member of ComponentActivity's registry object.
                val registryClass = Class.forName("androidx.activity.ComponentActivity\$activityResultRegistry\$1")
                // The synthetic lambda is static, so invoke gets null as receiver and the registry
                // instance as its first argument; a missing class or method throws out of run, and
                // an exception inside the lambda arrives wrapped in InvocationTargetException.
                registryClass.getDeclaredMethod(
                    "onLaunch\$lambda\$1", registryClass, Int::class.javaPrimitiveType, IntentSender.SendIntentException::class.java
                ).apply { isAccessible = true }.invoke(
                    null,
                    registryClass.cast(target),
                    index,
                    payload as IntentSender.SendIntentException
                )
            }
            // Unlike kind 1, this lambda is an instance method, so target is the receiver and
            // index and payload are its two arguments.
            2 -> {
                // The library's body is a private member of DeviceProfileWriter.
                DeviceProfileWriter::class.java.getDeclaredMethod("lambda\$result\$0", Int::class.javaPrimitiveType, Any::class.java)
                    .apply { isAccessible = true }.invoke(target as DeviceProfileWriter, index, payload)
            }
            3 -> {
                val addressBinding = target as AddressBinding
                val deliveryFromStore = addressBinding.deliveryFromStore as TextView
                // layout is null until the TextView has been laid out; that case is handled like a
                // single line and gives the horizontal arrangement.
                val layout: Layout? = deliveryFromStore.layout
                val adapter = payload as AddressListAdapter
                val linearLayout = addressBinding.deliveryContainer as LinearLayout
                val expandedStates = adapter.expandedStates
                val adapterPosition = index
                // Stack the row vertically once the delivery text wraps onto several lines.
                if (layout == null || layout.lineCount <= 1) {
                    // Example: text that fits on one line gives lineCount 1, so this position is
                    // stored as false, the row goes horizontal and the text gets an 8 dp start
                    // margin.
                    expandedStates[adapterPosition] = false
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    val spacing = 8.dpToPx().toInt()
                    val marginLayoutParams = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.marginStart = spacing
                    marginLayoutParams.marginEnd = 0
                    // Assigning the params back, rather than only changing them in place, makes
                    // the view request a new layout so the margin change takes effect.
                    deliveryFromStore.layoutParams = marginLayoutParams
                } else {
                    // Example: text wrapping to 2 lines stores true for this position, stacks the
                    // row vertically and clears both margins.
                    expandedStates[adapterPosition] = true
                    linearLayout.orientation = LinearLayout.VERTICAL
                    val marginLayoutParams = deliveryFromStore.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.marginStart = 0
                    marginLayoutParams.marginEnd = 0
                    deliveryFromStore.layoutParams = marginLayoutParams
                }
            }
            else -> {
                // Same rule as kind 3, applied to the card binding's footer text and content
                // container, with the result stored in the adapter's orientationByPosition map.
                val cardLayoutBinding = target as CardLayoutBinding
                val footerView = cardLayoutBinding.footerView as TextView
                val layout2: Layout? = footerView.layout
                val adapter = payload as AddressListAdapter2
                val linearLayout2 = cardLayoutBinding.contentView as LinearLayout
                val orientationByPosition = adapter.orientationByPosition
                val adapterPosition = index
                // Stack the row vertically once the delivery text wraps onto several lines.
                if (layout2 == null || layout2.lineCount <= 1) {
                    orientationByPosition[adapterPosition] = false
                    linearLayout2.orientation = LinearLayout.HORIZONTAL
                    val spacing = 8.dpToPx().toInt()
                    val marginLayoutParams = footerView.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.marginStart = spacing
                    marginLayoutParams.marginEnd = 0
                    footerView.layoutParams = marginLayoutParams
                } else {
                    orientationByPosition[adapterPosition] = true
                    linearLayout2.orientation = LinearLayout.VERTICAL
                    val marginLayoutParams = footerView.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.marginStart = 0
                    marginLayoutParams.marginEnd = 0
                    footerView.layoutParams = marginLayoutParams
                }
            }
        }
    }
}
