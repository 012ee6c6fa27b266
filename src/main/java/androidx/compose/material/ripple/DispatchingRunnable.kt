/*
 * Packages one of many deferred actions as a Runnable: id picks the action in run, and target is
 * the object it acts on, cast to whatever that branch needs. Most branches reach a private library
 * member by reflection, looking it up by name on every run; the rest call app views, fragments and
 * bindings directly. A target of the wrong type fails with ClassCastException, a member the loaded
 * library lacks fails with NoSuchMethodException or NoSuchFieldException, and any id outside 0 to
 * 25 takes the final back-press branch.
 */
package androidx.compose.material.ripple

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.appsflyer.AFLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.PinchZoomRecyclerView
import com.rajat.pdfviewer.PdfRendererView
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.home.MainMenuFragment
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment
import jp.co.evtalix.app.ui.web.WebFragment
import kotlin.math.roundToInt
import app.ui.binding.ActivityWebviewBinding
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding as CodeInputBinding
import app.ui.binding.MainMenuBinding
import app.ui.binding.PriceRowBinding

/**
 * run reads both fields each time it is called and never changes them.
 */
class DispatchingRunnable(@JvmField val target: Any?, @JvmField val id: Int) : Runnable {

    override fun run() {
        when (id) {
            // Where the library's body is a private member, it is reached by reflection. The Compose
            // classes are internal to their modules, so they are looked up by name.
            0 -> {
                // The private helper is static and takes the host view as its argument, so invoke
                // gets a null receiver and the cast target.
                val hostClass = Class.forName("androidx.compose.material.ripple.RippleHostView")
                hostClass.getDeclaredMethod("setRippleState\$lambda\$2", hostClass)
                    .apply { isAccessible = true }.invoke(null, hostClass.cast(target))
            }
            // Here target must be a Function0, passed as the static helper's only argument.
            1 -> Class.forName("androidx.compose.ui.Actual_androidKt")
                .getDeclaredMethod("postDelayed\$lambda\$0", Function0::class.java)
                .apply { isAccessible = true }.invoke(null, target as Function0<*>)
            2 -> {
                val managerClass = Class.forName("androidx.compose.ui.contentcapture.AndroidContentCaptureManager")
                managerClass.getDeclaredMethod("contentCaptureChangeChecker\$lambda\$0", managerClass)
                    .apply { isAccessible = true }.invoke(null, managerClass.cast(target))
            }
            3 -> {
                val serviceClass = Class.forName("androidx.compose.ui.text.input.TextInputServiceAndroid")
                serviceClass.getDeclaredMethod("sendInputCommand\$lambda\$1", serviceClass)
                    .apply { isAccessible = true }.invoke(null, serviceClass.cast(target))
            }
            // An instance method with no parameters, so target itself is the receiver.
            4 -> Carousel::class.java.getDeclaredMethod("lambda\$updateItems\$0")
                .apply { isAccessible = true }.invoke(target as Carousel)
            // The transition effect class is internal to the fragment library.
            5 -> Class.forName("androidx.fragment.app.DefaultSpecialEffectsController\$TransitionEffect")
                .getDeclaredMethod("createMergedTransition\$lambda\$14", ArrayList::class.java)
                .apply { isAccessible = true }.invoke(null, target as ArrayList<*>)
            6 -> Fragment::class.java.getDeclaredMethod("lambda\$performCreateView\$0")
                .apply { isAccessible = true }.invoke(target as Fragment)
            7 -> AFLogger::class.java.getDeclaredMethod("AFInAppEventType", Function1::class.java)
                .apply { isAccessible = true }.invoke(null, target as Function1<*, *>)
            8 -> WorkInitializer::class.java.getDeclaredMethod("lambda\$ensureContextsScheduled\$1")
                .apply { isAccessible = true }.invoke(target as WorkInitializer)
            9 -> BottomAppBar::class.java.getDeclaredMethod("lambda\$onLayout\$0", View::class.java)
                .apply { isAccessible = true }.invoke(null, target as View)
            // This body is Material 1.13's optical-centre update; Material 1.12.0 has no such member.
            10 -> MaterialButton::class.java.getDeclaredMethod("lambda\$setOpticalCenterEnabled\$1")
                .apply { isAccessible = true }.invoke(target as MaterialButton)
            11 -> CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState")
                .apply { isAccessible = true }.invoke(target as CarouselLayoutManager)
            // The lookup names View as the parameter type; an EditText target matches because
            // EditText is a View.
            12 -> DateSelector::class.java.getDeclaredMethod("lambda\$showKeyboardWithAutoHideBehavior\$1", View::class.java)
                .apply { isAccessible = true }.invoke(null, target as EditText)
            13 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            14 -> ForegroundNotifier.a(target as ForegroundNotifier)
            15 -> FirebaseInstallations::class.java.getDeclaredMethod("lambda\$getId\$1")
                .apply { isAccessible = true }.invoke(target as FirebaseInstallations)
            16 -> ConfigRealtimeHttpClient.b(target as ConfigRealtimeHttpClient)
            17 -> {
                // In Pdf-Viewer 2.1.1 the page number label is PdfRendererView's private pageNo.
                val pageNo = PdfRendererView::class.java.getDeclaredField("pageNo")
                    .apply { isAccessible = true }.get(target as PdfRendererView) as TextView
                // The label is hidden only when visible; INVISIBLE and GONE are left as they are.
                if (pageNo.visibility == View.VISIBLE) {
                    pageNo.visibility = View.GONE
                }
            }
            18 -> PdfViewerActivity::class.java.getDeclaredMethod("init")
                .apply { isAccessible = true }.invoke(target as PdfViewerActivity)
            19 -> {
                val view = target as PinchZoomRecyclerView
                // The zoom state is private to the library's view, so its fields are read by
                // reflection under the names this copy gives them.
                fun field(name: String) = PinchZoomRecyclerView::class.java.getDeclaredField(name).apply { isAccessible = true }
                // scale divides the value read from p before it is subtracted from q, so q 1500, p
                // 200 and scale 2 give offset 1400.
                val scale = field("d").getFloat(view)
                val offset = field("q").getFloat(view) - field("p").getFloat(view) / scale
                val pageHeight = field("r").getFloat(view)
                // With offset 1400 and pageHeight 600 the division truncates to index 2; a
                // pageHeight of 0 makes the quotient infinite, which toInt saturates before the
                // clamp below.
                val index = (offset / pageHeight).toInt()
                val adapter = view.adapter
                // Clamps index into 0 to itemCount - 1; a null adapter counts as one item and an
                // empty one also yields 0, so position is never negative.
                val position = index.coerceAtMost((adapter?.itemCount ?: 1) - 1).coerceAtLeast(0)
                // The remainder within the page, 1400 - 600 * 2 = 200 here, is passed negated so
                // that page's top sits that far above the start edge.
                val pageOffset = (offset - pageHeight * position).roundToInt()
                val layoutManager = view.layoutManager
                // Scrolling is skipped for any other layout manager, but the reset and invalidate
                // below still happen.
                val manager = if (layoutManager is LinearLayoutManager) layoutManager else null
                manager?.scrollToPositionWithOffset(position, -pageOffset)
                field("m").setFloat(view, 0.0f)
                view.invalidate()
            }
            20 -> {
                // The owner's class is not known here, so its flag and method are reached by name.
                val ownerClass = target!!.javaClass
                // getDeclaredField and getDeclaredMethod search only the target's own class, not
                // its superclasses, and the flag is cleared before runScheduled so it is already
                // false while that method runs.
                ownerClass.getDeclaredField("scheduled").apply { isAccessible = true }.setBoolean(target, false)
                ownerClass.getDeclaredMethod("runScheduled").apply { isAccessible = true }.invoke(target)
            }
            21 -> {
                val binding = (target as MainMenuFragment).binding as MainMenuBinding?
                binding?.recyclerView?.scrollToPosition(0)
            }
            22 -> {
                val fragment = target as ChangeEmailVerifyFragment
                val context = fragment.context
                // A fragment without a context is skipped; with a context, a null binding throws
                // NullPointerException at the !!.
                if (context != null) {
                    val binding = fragment.binding!!
                    context.showKeyboard((binding as CodeInputBinding).code1)
                }
            }
            23 -> (target as ConstraintLayout).requestLayout()
            24 -> {
                val binding = target as PriceRowBinding
                // The review row's reviewer name is both measured and resized.
                val paint = (binding.listView as TextView).paint
                val measured = binding.listView as TextView
                val textWidth = paint.measureText(measured.text.toString())
                // For a measured width of 200 and a text width of 260 the view gets width 0 and
                // weight 1, while 260 against 300 gives WRAP_CONTENT and weight 0; before the
                // first measure pass measuredWidth is 0, so any non-empty text takes the weighted
                // branch.
                val width = measured.measuredWidth.toFloat()
                val resizable: View = binding.listView as TextView
                // Let the sibling take the remaining space only when the text does not fit.
                if (width < textWidth) {
                    val params = resizable.layoutParams as LinearLayout.LayoutParams
                    params.width = 0
                    params.weight = 1.0f
                    // Assigning layoutParams back requests a new layout with the changed width and
                    // weight.
                    resizable.layoutParams = params
                } else {
                    val params = resizable.layoutParams as LinearLayout.LayoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.weight = 0.0f
                    resizable.layoutParams = params
                }
                val content = binding.labelText
                // lineCount comes from the current text layout and is 0 before one exists, so the
                // collapse below applies only once the text has been laid out.
                val lineCount = content.lineCount
                val contentAll: View = binding.dividerView as TextView
                // Six or more lines are capped at five, and dividerView is shown with a click
                // callback that hands the binding to UiEventDispatcher with id 26; five or fewer
                // lines hide it.
                if (lineCount > 5) {
                    content.maxLines = 5
                    contentAll.visibility = View.VISIBLE
                    contentAll.setOnClickCallback { UiEventDispatcher(binding, 26).invoke(it) }
                } else {
                    contentAll.visibility = View.GONE
                }
            }
            // Either a null binding or a null titleBar skips the call.
            25 -> (target as ActivityWebviewBinding?)?.titleBar?.setRightIconVisible(true)
            else -> (target as WebFragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
