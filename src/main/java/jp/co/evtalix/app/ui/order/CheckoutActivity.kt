/*
 * Hosts the checkout flow, a navigation host that moves between a delivery-slot step and an
 * order-detail step, and keeps the title bar and step progress bar in line with it. setupViews
 * subscribes to CheckoutViewModel events that drive step changes, the hand-off of a paid order and
 * scroll requests. bindContent wires the stop button, consumes back presses, skips the slot step
 * when the cart already has an available slot, and fills OrderSlotViewModel with slot periods from
 * the intent or from a fetch. Keyboard changes adjust the scroll view's bottom padding.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import app.ui.binding.ActivityCheckoutBinding
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.mine.FunctionAdapterObserver
import jp.co.evtalix.app.ui.view.StepProgressBar
import jp.co.evtalix.app.ui.view.TitleBar
import kotlinx.coroutines.launch
import androidx.core.view.updatePadding

class CheckoutActivity :
    BaseBindingActivity<ActivityCheckoutBinding>(::inflateCheckoutBinding) {

    val viewModelSlots: OrderSlotViewModel by viewModels()
    val viewModelDetail by viewModels<CheckoutViewModel>()

    override fun setupViews() {
        // The event payload is cast to Int, so anything else posted on updateStepLiveEvent throws
        // ClassCastException here.
        viewModelDetail.updateStepLiveEvent.observe(this, FunctionAdapterObserver({
            updateStep(it as Int)
        }, 0))
        // The placed order (CheckoutOrderOutput) moves on to the order process screen.
        viewModelDetail.paidLive.observe(this, FunctionAdapterObserver({
            CheckoutActionHandler(this, 1).invoke(it)
        }, 0))
        viewModelDetail.scrollToViewLiveEvent.observe(this, FunctionAdapterObserver({
            // Posted here and again inside scrollToView, so the offset is computed two queue
            // passes later rather than immediately.
            binding.scrollView.post {
                scrollToView(it as View)
            }
        }, 0))
    }

    override fun bindContent(binding: ActivityCheckoutBinding) {
        binding.titleBar.setOnRightIconClickListener {
            showStopDialog()
        }
        // With the system back button consumed, leaving goes through the stop dialog's confirm,
        // and stepping back goes through the title bar's left action set in updateStep.
        onBackPressedDispatcher.addCallback {
            // Swallows back presses
        }
        val nav = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Popping up to nav_checkout_slots inclusively removes the slot screen from the back
        // stack, so the detail screen cannot navigate back to slot selection.
        if (Cart.hasAvailableSlot()) {
            nav.navController.navigate(
                R.id.nav_checkout_detail, null, NavOptions.Builder()
                    .setPopUpTo(R.id.nav_checkout_slots, true)
                    .build()
            )
        }
        // The slots extra holds a serialized ListDeliveryTimeSlotsOutput protobuf; when it is
        // absent the result is null and the slots are fetched instead.
        val slotsData = intent.getByteArrayExtra("slots").run {
            if (this != null) {
                Slot.ListDeliveryTimeSlotsOutput.parseFrom(this)
            } else {
                null
            }
        }
        slotsData?.let {
            viewModelSlots.periodsLiveData.postValue(it.deliveryDayPeriodsList)
        } ?: run {
            // Without a selected store code nothing is fetched and periodsLiveData keeps its
            // current value.
            val currentStore = UserAddrProvider.selectedStoreCode
            if (currentStore.isBlank()) {
                return@run
            }
            viewModelSlots.viewModelScope.launch {
                fetchDeliverySlots(currentStore, viewModelSlots)
            }
        }
    }

    override fun onLayoutChanged(
        windowVisibleDisplayFrameWidth: Int,
        windowVisibleDisplayFrameHeight: Int,
        open: Boolean
    ) {
        // Padding is the given visible-frame height minus the gap from the scroll view's bottom to
        // the root view's bottom, floored at zero; e.g. scroll view at y 100, height 1500, root
        // height 2000 leaves a 400 gap, so a height of 900 gives 500 and 300 gives 0.
        val paddingBottom = if (open) {
            val viewLocation = IntArray(2)
            binding.scrollView.getLocationInWindow(viewLocation)
            val viewBottom = viewLocation[1] + binding.scrollView.height
            val display = binding.scrollView.rootView.height
            val actualDisplay = display - viewBottom
            maxOf(windowVisibleDisplayFrameHeight - actualDisplay, 0)
        } else {
            0
        }
        binding.scrollView.updatePadding(bottom = paddingBottom)
    }

    fun showStopDialog() {
        ConfirmDialog().apply {
            Bundle().apply {
                putString("title", getResourceString(R.string.title_stop_checkout))
                putString(
                    "message",
                    getResourceString(R.string.message_stop_checkout)
                )
                putString(
                    "positive_text",
                    getResourceString(R.string.stop_checkout)
                )
                putBoolean("has_cancel", true)
                setArguments(this)
            }
        }.apply {
            // onConfirm is assigned after show, whose fragment commit runs asynchronously;
            // confirming finishes the whole activity.
            show(supportFragmentManager, ConfirmDialog::class.simpleName)
        }.apply {
            onConfirm = {
                finish()
            }
        }
    }

    fun scrollToView(targetView: View) {
        binding.scrollView.post {
            val offset = computeOffsetTo(targetView, binding.scrollView)
            binding.scrollView.smoothScrollTo(0, offset)
        }
    }

    /**
     * The first jump always uses offset 0; the given offset goes only to ScrollToItemRunnable,
     * posted to run afterwards. Layout managers other than LinearLayoutManager skip the jump.
     */
    fun scrollToPosition(recyclerView: RecyclerView, pos: Int, offset: Int?) {
        val layoutManager = recyclerView.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pos, 0)
        recyclerView.post(
            ScrollToItemRunnable(
                recyclerView,
                pos,
                offset,
                binding,
                this,
            )
        )
    }

    fun updateStep(step: Int) {
        val nav = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        binding.titleBar.apply {
            // Step DEFAULT_STEP (0) shows the slot-choice title; every other step number shows the
            // detail title.
            title = if (step == DEFAULT_STEP) {
                getString(R.string.checkout_slots_choice)
            } else {
                getString(R.string.checkout_content_detail)
            }
            if (nav.navController.previousBackStackEntry != null) {
                hasBack = true
                setOnLeftClick {
                    nav.navController.navigateUp()
                }
            } else {
                hasBack = false
            }
        }
        binding.stepProgressBar.curStep = step
    }

    companion object {
        const val DEFAULT_STEP = 0
        /**
         * Sums each view's top, which is relative to its parent, up the chain until scrollView;
         * e.g. a view at top 40 inside a card at top 300 inside content at top 0 gives 340. The
         * view must be a descendant of scrollView, or the walk reaches a parent that is not a View
         * and the cast throws.
         */
        fun computeOffsetTo(view: View, scrollView: NestedScrollView): Int {
            var offset = 0
            var target: View = view
            while (target != scrollView) {
                offset += target.top
                target = target.parent as View
            }
            return offset
        }
    }
}

// Inflates activity_checkout and looks up its views; throws when a required view is missing.
private fun inflateCheckoutBinding(inflater: LayoutInflater): ActivityCheckoutBinding {
    val view = inflater.inflate(R.layout.activity_checkout, null, false)
    var missingId = R.id.scrollView
    run {
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollView) ?: return@run
        missingId = R.id.stepProgressBar
        val stepProgressBar =
            ViewBindings.findChildViewById<StepProgressBar>(view, R.id.stepProgressBar) ?: return@run
        missingId = R.id.titleBar
        val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar) ?: return@run
        // As in the profile binding, the root must be a LinearLayout and missingId names the first
        // absent view for the exception below.
        return ActivityCheckoutBinding(view as LinearLayout, scrollView, stepProgressBar, titleBar)
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}
