/*
 * Runs one deferred task chosen by the kind value, applying it to an untyped target with an
 * untyped payload. Kinds 0 to 12 forward to library callbacks: directly when the method is public,
 * otherwise through reflection on private or synthetic members looked up by name. Kinds 9 and 10
 * also drive the PDF viewer's error dialog and its download completion. Kinds 13 to 17 carry out
 * UI steps on the app's screens, and any other kind resumes a coroutine continuation. Casts and
 * reflective lookups happen only in run, so a mismatched payload or a missing member throws when
 * the task executes.
 */
package androidx.browser.trusted

import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.window.layout.WindowLayoutInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.rajat.pdfviewer.PdfViewerActivity
import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.evtalix.app.OnboardingActivity
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.ui.auth.RegisterCodeFragment
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment
import jp.co.evtalix.app.ui.order.CheckoutActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.ui.binding.ActivityCheckoutBinding
import app.ui.binding.ActivityOnboardingBinding
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding as AuthCodeViewHolder
import app.ui.binding.FragmentRegisterCodeBinding as RegisterCodeBinding

class DispatchTaskRunnable : Runnable {
    /**
     * Selects the branch in run: values 0 to 17 each have a branch, and anything else resumes a
     * continuation.
     */
    val kind: Int
    /**
     * Receiver or first argument of the task; its required type is set by kind.
     */
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Always yields kind 17: the checkout binding becomes target and the view to scroll to becomes
     * payload.
     */
    constructor(binding: ActivityCheckoutBinding, activity: CheckoutActivity, view: View) {
        this.kind = 17
        this.target = binding
        this.payload = view
    }

    override fun run() {
        when (kind) {
            // Where the library's body is a private member, it is reached by reflection.
            0 -> {
                // Instance lambda: the pool is the receiver and the Uri is its only argument.
                TrustedWebActivityServiceConnectionPool::class.java.getDeclaredMethod("lambda\$connect\$0", Uri::class.java)
                    .apply { isAccessible = true }.invoke(target as TrustedWebActivityServiceConnectionPool, payload as Uri)
            }
            1 -> {
                ViewTransition::class.java.getDeclaredMethod("lambda\$applyTransition\$0", Array<View>::class.java)
                    .apply { isAccessible = true }.invoke(target as ViewTransition, payload as Array<View>)
            }
            2 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)
            }
            // DispatchQueue, ExtensionEmbeddingBackend and SidecarWindowBackend are internal to their
            // libraries, so their classes are looked up by name.
            3 -> {
                val queueClass = Class.forName("androidx.lifecycle.DispatchQueue")
                // The lambda is static, so null is the receiver and the queue instance is passed
                // as its first argument; kinds 4 and 5 follow the same shape.
                queueClass.getDeclaredMethod("dispatchAndEnqueue\$lambda\$2\$lambda\$1", queueClass, Runnable::class.java)
                    .apply { isAccessible = true }.invoke(null, queueClass.cast(target), payload as Runnable)
            }
            4 -> {
                val wrapperClass = Class.forName("androidx.window.embedding.ExtensionEmbeddingBackend\$SplitListenerWrapper")
                // The payload must be an ArrayList, a narrower type than the List the lambda
                // declares, or the cast throws before the call.
                wrapperClass.getDeclaredMethod("accept\$lambda\$1", wrapperClass, List::class.java)
                    .apply { isAccessible = true }.invoke(null, wrapperClass.cast(target), payload as ArrayList<*>)
            }
            5 -> {
                val wrapperClass = Class.forName("androidx.window.layout.adapter.sidecar.SidecarWindowBackend\$WindowLayoutChangeCallbackWrapper")
                wrapperClass.getDeclaredMethod("accept\$lambda\$0", wrapperClass, WindowLayoutInfo::class.java)
                    .apply { isAccessible = true }.invoke(null, wrapperClass.cast(target), payload as WindowLayoutInfo)
            }
            6 -> {
                JobInfoSchedulerService::class.java.getDeclaredMethod("lambda\$onStartJob\$0", JobParameters::class.java)
                    .apply { isAccessible = true }.invoke(target as JobInfoSchedulerService, payload as JobParameters)
            }
            7 -> {
                DeviceCacheManager.a(target as DeviceCacheManager, payload as Context)
            }
            8 -> {
                AppStartTrace.a(target as AppStartTrace, payload as TraceMetric.Builder)
            }
            9 -> {
                val pdfViewerActivity = target as PdfViewerActivity
                // The viewer keeps its progress toggle and its localized texts private.
                PdfViewerActivity::class.java.getDeclaredMethod("showProgressBar", Boolean::class.javaPrimitiveType)
                    .apply { isAccessible = true }.invoke(pdfViewerActivity, false)
                // Reads a private String field of the viewer by name; the field may hold null, and
                // a missing name throws NoSuchFieldException.
                val text = { name: String ->
                    PdfViewerActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(pdfViewerActivity) as String?
                }
                val throwable = payload as Throwable
                val isUnknownHost = throwable is UnknownHostException
                // Exception type is checked before the message, so an UnknownHostException whose
                // message mentions an incomplete download still gets the no-internet text. Message
                // tests are case-sensitive substring matches, and a null message skips them all
                // and falls through to the generic text.
                val errorMessage = when {
                    isUnknownHost -> text("error_no_internet_connection")
                    throwable is SocketTimeoutException -> "Network timeout! Please check your connection."
                    throwable is FileNotFoundException -> "File not found on the server."
                    throwable.message?.let { it.contains("Invalid content type received", false) } == true ->
                        "The server returned a non-PDF file. Please check the URL."
                    throwable.message?.let { it.contains("Downloaded file is not a valid PDF", false) } == true ->
                        "The file appears to be corrupted or is not a valid PDF."
                    throwable.message?.let { it.contains("Incomplete download", false) } == true ->
                        "The download was incomplete. Please check your internet connection and try again."
                    throwable.message?.let { it.contains("Failed to download after", false) } == true ->
                        "Failed to download the PDF after multiple attempts. Please check your internet connection."
                    else -> "An unexpected error occurred: " + throwable.localizedMessage
                }
                // Only network and download failures offer a retry button.
                val b = isUnknownHost ||
                    throwable is SocketTimeoutException ||
                    throwable.message?.let { it.contains("Failed to download", false) } == true ||
                    throwable.message?.let { it.contains("Incomplete download", false) } == true
                // The builder gets its title and message first; the retry button is added only
                // when the retry condition holds, and the cancel button is always added.
                val message = AlertDialog.Builder(pdfViewerActivity)
                    .setTitle(text("pdf_viewer_error"))
                    .setMessage(errorMessage)
                // Example: a SocketTimeoutException gets the timeout text plus a retry button,
                // while a FileNotFoundException gets its own text and only the cancel button. The
                // broader "Failed to download" test also matches messages containing "Failed to
                // download after".
                if (b) {
                    // The viewer's own retry reloads the document on the UI thread.
                    val retry = PdfViewerActivity::class.java.getDeclaredMethod(
                        "onPdfError\$lambda\$4", PdfViewerActivity::class.java,
                        android.content.DialogInterface::class.java, Int::class.javaPrimitiveType,
                    ).apply { isAccessible = true }
                    // The retry method is looked up before the button is added, so a missing
                    // method throws while the dialog is being built rather than when the button is
                    // tapped; the listener passes the activity, the dialog and the button id to
                    // the static lambda.
                    message.setPositiveButton(text("pdf_viewer_retry")) { dialog, which ->
                        retry.invoke(null, pdfViewerActivity, dialog, which)
                    }
                }
                // A null listener on the cancel button means a tap only dismisses the dialog,
                // which AlertDialog does after any button click.
                message.setNegativeButton(text("pdf_viewer_cancel"), null).show()
            }
            10 -> {
                val pdfViewerActivity2 = target as PdfViewerActivity
                PdfViewerActivity::class.java.getDeclaredMethod("showProgressBar", Boolean::class.javaPrimitiveType)
                    .apply { isAccessible = true }.invoke(pdfViewerActivity2, false)
                // The path is written into the viewer's private field before the menu item is
                // read, after the progress bar has been hidden.
                PdfViewerActivity::class.java.getDeclaredField("downloadedFilePath")
                    .apply { isAccessible = true }.set(pdfViewerActivity2, payload as String)
                // While n is null, o(true) is not called, and only s is set. Pdf-Viewer 2.1.1 has
                // no pending flag (s): its menu reads downloadedFilePath when it is created.
                val menuItem = PdfViewerActivity::class.java.getDeclaredField("menuItem")
                    .apply { isAccessible = true }.get(pdfViewerActivity2) as android.view.MenuItem?
                if (menuItem != null) {
                    // If the menu has not been created yet, menuItem is null and nothing is
                    // enabled here.
                    menuItem.isEnabled = true
                }
            }
            11 -> {
                // Static lambda taking the policy and the violation; kind 12 calls the sibling
                // lambda, which takes a String instead of the policy.
                FragmentStrictMode::class.java.getDeclaredMethod(
                    "handlePolicyViolation\$lambda\$0", FragmentStrictMode.Policy::class.java, Violation::class.java
                ).apply { isAccessible = true }.invoke(null, target as FragmentStrictMode.Policy, payload as Violation)
            }
            12 -> {
                FragmentStrictMode::class.java.getDeclaredMethod(
                    "handlePolicyViolation\$lambda\$1", String::class.java, Violation::class.java
                ).apply { isAccessible = true }.invoke(null, target as String, payload as Violation)
            }
            // The onboarding activity supplies the resources used to resolve the transparent
            // colour.
            13 -> {
                (target as ActivityOnboardingBinding).backgroundView
                    .setBackgroundColor(
                        (payload as OnboardingActivity).resources.getColor(android.R.color.transparent)
                    )
            }
            // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system
            // may decline to show the keyboard.
            14 -> {
                (target as InputMethodManager).showSoftInput(payload as EditText, InputMethodManager.SHOW_IMPLICIT)
            }
            15 -> {
                // context is null once the fragment is detached, and in that case the keyboard
                // request is skipped.
                val context = (target as RegisterCodeFragment).context
                if (context != null) {
                    val code1 = (payload as RegisterCodeBinding).code1
                    context.showKeyboard(code1)
                }
            }
            16 -> {
                // Same guard as kind 15, applied to the first code field of the change-email
                // verification screen.
                val context = (target as ChangeEmailVerifyFragment).context
                if (context != null) {
                    val code1 = (payload as AuthCodeViewHolder).code1
                    context.showKeyboard(code1)
                }
            }
            17 -> {
                val scrollView = (target as ActivityCheckoutBinding).scrollView
                // The horizontal position stays 0; the vertical target comes from computeOffsetTo
                // for the payload view within this scroll view, and smoothScrollTo animates to it.
                scrollView.smoothScrollTo(0, CheckoutActivity.computeOffsetTo(payload as View, scrollView))
            }
            else -> {
                // resumeUndispatched resumes the continuation with Unit on the current thread
                // instead of dispatching through the given dispatcher, so the coroutine continues
                // inside this run call.
                @OptIn(ExperimentalCoroutinesApi::class)
                with(target as CancellableContinuation<Unit>) { (payload as CoroutineDispatcher).resumeUndispatched(Unit) }
            }
        }
    }
}
