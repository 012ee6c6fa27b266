package androidx.compose.material.ripple

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.Actual_androidKt
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DefaultSpecialEffectsController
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
import com.rajat.pdfviewer.n_2
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.ktx.ViewExtensions
import jp.co.evtalix.app.ui.home.MainMenuFragment
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment
import jp.co.evtalix.app.ui.web.WebFragment
import adapter.AdapterBase
import rounding.PixelRounding
import app.ui.binding.ActivityWebviewBinding
import databinding.CodeInputBinding
import app.ui.binding.MainMenuBinding
import app.ui.binding.PriceRowBinding

/**
 * One Runnable type serves many posted tasks. id selects the action, and target is cast to the
 * type that branch needs. A target of the wrong type throws ClassCastException when the task runs,
 * not when it is posted.
 */
class DispatchingRunnable(@JvmField val target: Any?, @JvmField val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> RippleHostView.a(target as RippleHostView)
            1 -> Actual_androidKt.a(target as Function0<*>)
            2 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            3 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            4 -> Carousel.a(target as Carousel)
            5 -> DefaultSpecialEffectsController.g(target as ArrayList<*>)
            6 -> Fragment.a(target as Fragment)
            7 -> AFLogger.a(target as Function1<*, *>)
            8 -> WorkInitializer.b(target as WorkInitializer)
            9 -> BottomAppBar.a(target as View)
            10 -> MaterialButton.a(target as MaterialButton)
            11 -> CarouselLayoutManager.a(target as CarouselLayoutManager)
            12 -> DateSelector.d(target as EditText)
            13 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            14 -> ForegroundNotifier.a(target as ForegroundNotifier)
            15 -> FirebaseInstallations.d(target as FirebaseInstallations)
            16 -> ConfigRealtimeHttpClient.b(target as ConfigRealtimeHttpClient)
            17 -> {
                val holder = target as n_2
                // Only a VISIBLE view is changed; INVISIBLE is left as is.
                if (holder.a.visibility == View.VISIBLE) {
                    holder.a.visibility = View.GONE
                }
            }
            18 -> (target as PdfViewerActivity).init()
            19 -> {
                val view = target as PinchZoomRecyclerView
                val scale = view.d
                // p / scale binds before the subtraction. For example, q 2500, p 400 and d 2 give
                // offset 2300. With r 1000, that gives index 2 and pageOffset 300.
                val offset = view.q - view.p / scale
                val index = (offset / view.r).toInt()
                val adapter = view.adapter
                // Keeps position inside the adapter's range. With no adapter, the upper bound is
                // 0.
                val position = index.coerceIn(0, (adapter?.itemCount ?: 1) - 1)
                val pageOffset = PixelRounding.roundToInt(offset - view.r * position)
                val layoutManager = view.layoutManager
                val manager = if (layoutManager is LinearLayoutManager) layoutManager else null
                // The offset is passed negated, so the page is shifted by the computed remainder.
                // Layout managers other than LinearLayoutManager are not scrolled.
                manager?.scrollToPositionWithOffset(position, -pageOffset)
                view.m = 0.0f
                view.invalidate()
            }
            20 -> {
                val owner = target as AdapterBase
                // The flag is cleared before runScheduled(), so it reads false during that run.
                owner.scheduled = false
                owner.runScheduled()
            }
            21 -> {
                val binding = (target as MainMenuFragment).binding as MainMenuBinding?
                binding?.recyclerView?.scrollToPosition(0)
            }
            22 -> {
                val fragment = target as ChangeEmailVerifyFragment
                val context = fragment.context
                // context is null when the fragment is not attached, so the keyboard is requested
                // only while attached. binding!! throws if binding is null while context is not.
                if (context != null) {
                    val binding = fragment.binding!!
                    context.showKeyboard((binding as CodeInputBinding).code1)
                }
            }
            23 -> (target as ConstraintLayout).requestLayout()
            24 -> {
                val binding = target as PriceRowBinding
                val paint = (binding.measuredText as TextView).paint
                val measured = binding.measuredText as TextView
                val textWidth = paint.measureText(measured.text.toString())
                val width = measured.measuredWidth.toFloat()
                val resizable: View = binding.resizableText as TextView
                // Let the sibling take the remaining space only when the text does not fit.
                if (width < textWidth) {
                    val params = resizable.layoutParams as LinearLayout.LayoutParams
                    // Width 0 with weight 1 makes LinearLayout give the view the leftover space.
                    // WRAP_CONTENT with weight 0 sizes it to its own content.
                    params.width = 0
                    params.weight = 1.0f
                    resizable.layoutParams = params
                } else {
                    val params = resizable.layoutParams as LinearLayout.LayoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.weight = 0.0f
                    resizable.layoutParams = params
                }
                val content = binding.reviewContent
                // lineCount reflects the text layout and is 0 before the text has been laid out.
                val lineCount = content.lineCount
                val contentAll: View = binding.reviewContentAll as TextView
                // Above five lines, the text is clamped to five and the expand view is shown with
                // a handler built from this binding and 26. Otherwise the expand view is hidden.
                if (lineCount > 5) {
                    content.maxLines = 5
                    contentAll.visibility = View.VISIBLE
                    ViewExtensions.setOnClick(contentAll, UiEventDispatcher(binding, 26))
                } else {
                    contentAll.visibility = View.GONE
                }
            }
            // A null binding or title bar is skipped.
            25 -> (target as ActivityWebviewBinding?)?.titleBar?.setRightIconVisible(true)
            else -> (target as WebFragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
