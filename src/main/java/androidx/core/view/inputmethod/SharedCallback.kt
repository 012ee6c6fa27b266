/*
 * Routes many single-method library and app callback interfaces through one object. Each instance
 * pairs a target b with a selector a, and each override casts b to the type its branch expects and
 * delegates to it. Overrides that serve several roles pick a branch with a when on a, and any
 * unlisted value falls to the else branch. Overrides with a single role ignore a. The only state
 * is the two immutable fields, and a mismatched b and a pair throws ClassCastException at the
 * cast. Several branches reach private library methods by name through reflection.
 */
package androidx.core.view.inputmethod

import android.graphics.Canvas
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import io.reactivex.rxjava3.functions.Consumer
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener as ItemClickListener
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.address.AddressListCallbacks
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.address.UserAddressListFragment
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.auth.RegisterAddressCallback
import jp.co.evtalix.app.ui.auth.RegisterAddressPostcodeActivity
import jp.co.evtalix.app.ui.campaign.CampaignListFragment
import jp.co.evtalix.app.ui.campaign.CampaignListToWebDirections
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.order.CreditCardActivity
import jp.co.evtalix.app.ui.order.OrderCompletedActivity
import jp.co.evtalix.app.ui.order.OrderProcessActivity
import jp.co.evtalix.app.ui.recycleview.adapter.CampaignAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeliverySlotDialogs
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Shared callback holder: [a] selects which behaviour runs on [b].
 */
class SharedCallback(
    @JvmField val b: Any,
    @JvmField val a: Int
) : InputConnectionCompat.OnCommitContentListener,
    FragmentResultListener,
    NavigationBarView.OnItemSelectedListener,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    Consumer<Any>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ObjectConstructor<Any?>,
    OnApplyWindowInsetsListener,
    ItemClickListener,
    OnSuccessListener<Any?> {
    /**
     * SuccessContinuation branch, which ignores a. It casts b to a FetchResponse and o to a
     * nullable ConfigContainer, then returns ConfigFetchHandler.b's result with an unchecked cast
     * to Task.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        return ConfigFetchHandler.b(b as ConfigFetchHandler.FetchResponse, o as ConfigContainer?) as Task<Any?>
    }

    /**
     * Continuation branch. A value of 14 or 15 picks a fixed target, and every other value, not
     * one specific code, reaches FirebaseRemoteConfig.d with b cast to a Task.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (a) {
            14 -> SessionReportingCoordinator.b(b as SessionReportingCoordinator, task)
            15 -> Utils.b(b as CountDownLatch, task)
            else -> FirebaseRemoteConfig.d(b as Task<*>, task)
        }
    }

    /**
     * getOrNull turns an out-of-range position into a no-op in both branches. A value of 26 means
     * b is a UserAddressListFragment showing delivery periods; any other value means the adapter
     * must be a CampaignAdapter and b a CampaignListFragment.
     */
    @Suppress("DEPRECATION")
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (a) {
            26 -> {
                val period = adapter.items.getOrNull(position) as Slot.DeliveryTimePeriod?
                if (period != null) {
                    val fragment = b as UserAddressListFragment
                    // Selection is compared by startAt, not by identity, so a different object for
                    // the same slot still counts as selected. Tapping the selected period clears
                    // it. With no selection the right side is null, so a period with a non-null
                    // startAt goes to the else branch.
                    if (period.startAt == fragment.slotViewModel.selectedPeriod?.startAt) {
                        fragment.slotViewModel.selectedPeriod = null
                        // The adapter keeps its own selectedPeriod field, so it is synced from the
                        // view model before notifyDataSetChanged rebinds every row.
                        fragment.slotAdapter.selectedPeriod = fragment.slotViewModel.selectedPeriod
                        fragment.slotAdapter.notifyDataSetChanged()
                    } else {
                        // A new period is not stored here. An ActionRunner built with selector 4,
                        // the fragment and the period is wrapped in AddressListCallbacks and
                        // handed to the deadline dialog, which owns the next step.
                        val action = ActionRunner(4, fragment, period)
                        // The analytics event is logged on every tap of a new period, before the
                        // dialog is shown and whatever the user then picks.
                        AnalyticsLogger.logSelectDeliverySlot("delivery_info", "お届け先と日時を選択", period)
                        DeliverySlotDialogs.showSlotDeadlineDialog(
                            period, false, fragment.getChildFragmentManager(), AddressListCallbacks(fragment, action)
                        )
                    }
                }
            }

            else -> ((adapter as CampaignAdapter).items.getOrNull(position) as Mktg.Campaign?)?.let { campaign ->
                val title = campaign.getTitle()
                // Navigation runs before logging, so if navigate throws, no promotion event is
                // recorded for that tap.
                val url = campaign.getUrl()
                (b as CampaignListFragment).findNavController()
                    .navigate(CampaignListToWebDirections(title, url))
                val imageUrl = campaign.getImageUrl()
                // The id is stringified for the analytics parameter, so an id of 42 is logged as
                // "42".
                val campaignId = campaign.getId().toString()
                AnalyticsLogger.logSelectPromotion(
                    "campaign", "キャンペーン", "campaign_banner", imageUrl, campaignId, campaign.getTitle()
                )
            }
        }
    }

    /**
     * Rx Consumer branch. A value of 16 sends a nullable TriggeredInAppMessage to
     * FirebaseInAppMessaging.a. Both 17 and the default cast message to
     * FetchEligibleCampaignsResponse and differ only in receiver, so any a other than 16 or 17
     * reaches TestDeviceHelper.
     */
    override fun accept(message: Any) {
        when (a) {
            16 -> FirebaseInAppMessaging.a(b as FirebaseInAppMessaging, message as TriggeredInAppMessage?)
            17 -> (b as AnalyticsEventsManager).updateContextualTriggers(message as FetchEligibleCampaignsResponse?)
            else -> (b as TestDeviceHelper).processCampaignFetch(message as FetchEligibleCampaignsResponse?)
        }
    }

    /**
     * Transformer branch, which ignores a. It passes b and the nullable SessionEvent to
     * EventGDTLogger.a and returns that result unchanged.
     */
    override fun apply(from: Any?): Any? {
        return EventGDTLogger.a(b as EventGDTLogger, from as SessionEvent?)
    }

    /**
     * Gson ObjectConstructor branch. A value of 23 means b is a Constructor called with no
     * arguments. Any other value means b is a Class that UnsafeAllocator allocates without running
     * a constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        when (a) {
            23 -> {
                val constructor = b as Constructor<*>
                return try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    // Each reflective failure is rethrown unchecked, naming the constructor via
                    // ReflectionHelper.constructorToString. The InvocationTargetException case
                    // attaches e.cause, so the stack trace shows the constructor's own exception,
                    // not the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(
                            constructor
                        ) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // This can happen if constructor throws an exception
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(
                            constructor
                        ) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    // Unlike the two catches above, this message does not name the constructor,
                    // and it keeps the original exception as cause.
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }

            else -> {
                // b is cast before the try, so a b that is not a Class throws ClassCastException
                // unwrapped rather than the RuntimeException below.
                val rawType = b as Class<Any>

                try {
                    return UnsafeAllocator.INSTANCE.newInstance(rawType)
                } catch (e: Exception) {
                    // Any Exception from allocation becomes one RuntimeException carrying the type
                    // name and the original cause; Errors are not caught.
                    throw RuntimeException(
                        "Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    /**
     * SynchronizationGuard critical section. Values 4 and 5 call store methods directly and return
     * their results. Value 6 and any other value invoke private lambda methods on Uploader and
     * WorkInitializer by reflection, and return what invoke yields, which is null for a void
     * method.
     */
    override fun execute(): Any? {
        return when (a) {
            4 -> (b as EventStore).cleanUp()
            5 -> (b as ClientHealthMetricsStore).loadClientMetrics()
            // The method is looked up by exact name on every call and takes no parameters. Setting
            // isAccessible is needed because it is private, and exceptions it throws arrive
            // wrapped in InvocationTargetException.
            6 -> Uploader::class.java.getDeclaredMethod("lambda\$logAndUpdateState\$6")
                .apply { isAccessible = true }.invoke(b as Uploader)
            else -> WorkInitializer::class.java.getDeclaredMethod("lambda\$ensureContextsScheduled\$0")
                .apply { isAccessible = true }.invoke(b as WorkInitializer)
        }
    }

    /**
     * Deferred handler. Values 12 and 13 forward the provider to Crashlytics helpers, and any
     * other value goes to ProxyAnalyticsConnector.a. For 13, b must be a
     * CrashlyticsRemoteConfigListener even though the static call is on RemoteConfigDeferredProxy.
     */
    override fun handle(provider: Provider<Any?>?) {
        when (a) {
            12 -> CrashlyticsNativeComponentDeferredProxy.b(b as CrashlyticsNativeComponentDeferredProxy, provider)
            13 -> RemoteConfigDeferredProxy.a(b as CrashlyticsRemoteConfigListener, provider)
            else -> ProxyAnalyticsConnector.a(b as ProxyAnalyticsConnector, provider)
        }
    }

    override fun onApplyWindowInsets(v: View, rawInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = rawInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        val bottomInsets = rawInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val imeBottomInset = rawInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val isImeShow = rawInsets.isVisible(WindowInsetsCompat.Type.ime())
        val activity = b as BaseBindingActivity<*>
        val root = activity.binding.root
        // Left and right padding are kept, and the IME inset never enters the padding. With a
        // status bar of 24 px and a navigation bar of 48 px, a listed activity gets top 24 and
        // bottom 0, and any other activity gets top 24 and bottom 48.
        if (activity is MainActivity ||
            activity is CheckoutActivity ||
            activity is UserAddressActivity ||
            activity is RegisterAddressPostcodeActivity ||
            activity is CreditCardActivity ||
            activity is OrderProcessActivity ||
            activity is OrderCompletedActivity ||
            activity is LoginRegisterActivity
        ) root.setPadding(
            root.getPaddingLeft(),
            insets.top,
            root.getPaddingRight(),
            0
        ) else root.setPadding(
            root.getPaddingLeft(),
            insets.top,
            root.getPaddingRight(),
            bottomInsets
        )

        // Runs after setPadding for every activity, with the raw navigation-bar bottom, IME bottom
        // and IME visibility, whichever padding branch was taken.
        activity.onLayoutChanged(bottomInsets, imeBottomInset, isImeShow)
        // The insets are returned unconsumed, so the same values are still dispatched to child
        // views.
        return rawInsets
    }

    /**
     * The private static method is invoked with a null receiver and b as its View argument, so b
     * must be a View. Its Boolean result becomes the commit result.
     */
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // The library's own listener body is a private member of InputConnectionCompat.
        return InputConnectionCompat::class.java.getDeclaredMethod(
            "lambda\$createOnCommitContentListenerUsingPerformReceiveContent\$0",
            View::class.java, InputContentInfoCompat::class.java, Int::class.javaPrimitiveType, Bundle::class.java
        ).apply { isAccessible = true }.invoke(null, b as View, inputContentInfo, flags, opts) as Boolean
    }

    /**
     * b may be any two-argument function, which receives the request key and bundle positionally;
     * its result is discarded and a is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(s: String, bundle: Bundle) {
        (b as Function2<Any?, Any?, Any?>).invoke(s, bundle)
    }

    /**
     * Delegates to NavigationUI with b as the NavController. The returned Boolean tells the
     * navigation bar whether to show the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.onNavDestinationSelected(item, b as NavController)
    }

    /**
     * A value of 27 passes the raw response to a one-argument function. Any other value needs a
     * String response for RegisterAddressCallback, so a null or non-String response fails the
     * cast.
     */
    override fun onSuccess(response: Any?) {
        when (a) {
            27 -> (b as Function1<Any?, Any?>).invoke(response)
            else -> (b as RegisterAddressCallback).invoke(response as String)
        }
    }

    /**
     * The private method is an instance method invoked with b as receiver. The view and the
     * possibly null arguments pass through unchanged, and the Boolean result is returned.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The library's own command body is a private member of BottomSheetDragHandleView.
        return BottomSheetDragHandleView::class.java.getDeclaredMethod(
            "lambda\$onBottomSheetStateChanged\$0", View::class.java, AccessibilityViewCommand.CommandArguments::class.java
        ).apply { isAccessible = true }.invoke(b, view, arguments) as Boolean
    }

    /**
     * A value of 10 draws through MaskableFrameLayout, and any other value through NavigationView.
     * The canvas is handed straight to the private method, and its result is dropped.
     */
    override fun run(canvas: Canvas) {
        when (a) {
            // Both library bodies are private members (each draws the view's children with its
            // superclass's dispatchDraw).
            10 -> MaskableFrameLayout::class.java.getDeclaredMethod("lambda\$dispatchDraw\$1", Canvas::class.java)
                .apply { isAccessible = true }.invoke(b as MaskableFrameLayout, canvas)
            else -> NavigationView::class.java.getDeclaredMethod("lambda\$dispatchDraw\$0", Canvas::class.java)
                .apply { isAccessible = true }.invoke(b as NavigationView, canvas)
        }
    }
}
