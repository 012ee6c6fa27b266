package jp.co.evtalix.app.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.FragmentCheckoutSlotsBinding
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.recycleview.adapter.CartProductsAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ViewHolderEventListener
import jp.co.evtalix.app.utils.AnalyticsLogger
import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.findFirstAvailablePeriodToday
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.dialog.DatePickerDialogFragment
import org.joda.time.DateTime

class CheckoutSlotsFragment : BaseBindingFragment<FragmentCheckoutSlotsBinding>() {

    /**
     * Scoped to the activity, so CheckoutActivity's other steps share this slot and period state;
     * the favorite model below is scoped to this fragment only.
     */
    private val checkoutViewModelLazy = activityViewModels<OrderSlotViewModel>()
    val viewModel: OrderSlotViewModel get() = checkoutViewModelLazy.value

    val favoriteViewModelLazy = viewModels<FavoriteViewModel>()

    /** Built by CheckoutSlotsInvoker 0: the cart rows with their favorite clicks. */
    val cartAdapterLazy = lazy { CheckoutSlotsInvoker(this, 0).invoke() as CartProductsAdapter }
    val cartAdapter: CartProductsAdapter get() = cartAdapterLazy.value

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCheckoutSlotsBinding {
        return CheckoutSlotsBindingInflater
    }

    override fun initViews() {
        // Observers are bound to the view lifecycle, so a recreated view does not stack duplicate
        // observers.
        checkoutViewModelLazy.value.slotsLiveData.observe(viewLifecycleOwner, Observer { CheckoutSlotsCallback(this, 0).invoke(it) })
        checkoutViewModelLazy.value.periodsLiveData.observe(viewLifecycleOwner, Observer { CheckoutSlotsCallback(this, 1).invoke(it) })
        checkoutViewModelLazy.value.decorItemsLiveData.observe(viewLifecycleOwner, Observer { CheckoutSlotsCallback(this, 2).invoke(it) })
    }

    override fun onBindingCreated(view: View, binding: FragmentCheckoutSlotsBinding) {
        applyWindowInsets(binding.root, null, false)

        // The two checks mirror useAltCart, so exactly one of them starts selected.
        binding.firstOptionCheck.isSelected = !checkoutViewModelLazy.value.useAltCart
        binding.secondOptionCheck.isSelected = checkoutViewModelLazy.value.useAltCart
        binding.deliveryAllCheckGroup.setOnClickListener(SlotOptionClickListener(binding, this, 0))
        binding.deliveryPriorityCheckGroup.setOnClickListener(SlotOptionClickListener(binding, this, 1))

        activity?.also { context ->
            binding.cartProductsRv.also { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context)
                // Index 0 each time: the list shrinks with every removal.
                repeat(recyclerView.itemDecorationCount) {
                    recyclerView.removeItemDecorationAt(0)
                }
                recyclerView.addItemDecoration(ItemSpacingDecoration(0))
                (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                    // Turning off change animations stops rows from cross-fading when an item is
                    // updated in place.
                    supportsChangeAnimations = false
                }
                recyclerView.adapter = cartAdapterLazy.value
            }
        }
        // A tapped slot becomes the period of its row's date group, which is redrawn marked and
        // without the missing-slot error.
        cartAdapter.pdfHelper = ViewHolderEventListener { eventId, dataIndex, _, data ->
            val period = data as? Slot.DeliveryTimePeriod
            val row = cartAdapter.currentList.getOrNull(dataIndex) as? DecorItem
            if (eventId == CartProductsAdapter.EVT_UNSELECT_SLOT && period != null && row != null) {
                val key = row.item.dateKey
                viewModel.periodByDate[key] = period
                viewModel.uiStateByDate[key]?.unselectSlotErrorVisible = false
                cartAdapter.slotAdapters[key]?.apply { selectedPeriod = period }?.notifyDataSetChanged()
                cartAdapter.notifyItemChanged(dataIndex)
            }
        }

        // A group's day field opens the date picker, as the home screen's does (DeliveryDateHandler):
        // from the first day with an open slot (else today) to the group's last listed day; the
        // chosen day goes to ActionHandler 3, which shows that day's slots.
        cartAdapter.datePickListener = { field, row ->
            val days = viewModel.selectionMap[row.item.dateKey].orEmpty()
            val day = { t: Timestamp? -> (t?.let { DateTime(it.seconds * 1000, AppDateTimes.defaultZone()) } ?: AppDateTimes.currentDateTime()).toString("yyyy-MM-dd") }
            DatePickerDialogFragment().apply {
                arguments = bundleOf("start_at" to day(findFirstAvailablePeriodToday(days)?.startAt), "end_at" to day(days.lastOrNull()?.date),
                    "selected_date" to viewModel.startTimeByDate[row.item.dateKey]?.toString("yyyy-MM-dd"))
                onDateSelected = { ActionHandler(field, 3, this@CheckoutSlotsFragment, row.item.dateKey)(it) }
            }.show(childFragmentManager, DatePickerDialogFragment::class.simpleName)
        }

        // Editing the cart asks whether to stop the checkout.
        binding.editCart.setOnClickCallback { CheckoutSlotsCallback(this, 3).invoke(it) }

        // Checks the slots (unpurchasable products, unselected groups, same-day conflicts, the
        // chilled limit) and then moves on to the detail step.
        binding.next.setOnClickCallback { OrderActionHandler(1, this, binding).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        (activity as? CheckoutActivity)?.updateStep(0)
        AnalyticsLogger.logScreenView("お届け日時を選択", "checkout")
    }
}
