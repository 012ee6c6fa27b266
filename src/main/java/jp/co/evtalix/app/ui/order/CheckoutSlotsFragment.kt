package jp.co.evtalix.app.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.FragmentCheckoutSlotsBinding
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import java.math.BigDecimal
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.CartProductsAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger

class CheckoutSlotsFragment : BaseBindingFragment<FragmentCheckoutSlotsBinding>() {

    /**
     * Scoped to the activity, so CheckoutActivity's other steps share this slot and period state;
     * the favorite model below is scoped to this fragment only.
     */
    private val checkoutViewModelLazy = activityViewModels<OrderSlotViewModel>()
    val viewModel: OrderSlotViewModel get() = checkoutViewModelLazy.value

    val favoriteViewModelLazy = viewModels<FavoriteViewModel>()

    val cartAdapterLazy = lazy {
        CartProductsAdapter(cartItemClickListener = { productId ->
            jp.co.evtalix.app.ui.detail.ProductDetailActivity.start(requireContext(), productId)
        }, favoriteClickListener = { product ->
            favoriteViewModelLazy.value.onFavoriteClicked(product)
        })
    }

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCheckoutSlotsBinding {
        return FragmentCheckoutSlotsBinding::inflate
    }

    override fun initViews() {
        // Observers are bound to the view lifecycle, so a recreated view does not stack duplicate
        // observers.
        checkoutViewModelLazy.value.slotsLiveData.observe(viewLifecycleOwner) { onSlotsEffect(it) }
        checkoutViewModelLazy.value.periodsLiveData.observe(viewLifecycleOwner) { onPeriodEffect(it) }
        checkoutViewModelLazy.value.decorItemsLiveData.observe(viewLifecycleOwner) { onCartItemsEffect(it) }
    }

    override fun onBindingCreated(view: View, binding: FragmentCheckoutSlotsBinding) {
        applyWindowInsets(binding.root, null, false)

        binding.i.setOnClickListener {
            // Does nothing while no slot is selected.
            checkoutViewModelLazy.value.slotLiveData.value?.id?.also {
                (requireActivity() as CheckoutActivity).setSelectedSlot(it)
            }
        }

        binding.d.setOnClickListener {
            checkoutViewModelLazy.value.periodLiveData.value?.also {
                (requireActivity() as CheckoutActivity).setSelectedSlot(it.slot.id)
            }
        }

        // f and c mirror useAltCart, so exactly one of them starts selected.
        binding.f.isSelected = !checkoutViewModelLazy.value.useAltCart
        binding.c.isSelected = checkoutViewModelLazy.value.useAltCart

        activity?.also { context ->
            binding.b.also { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context)
                val itemDecorationCount = recyclerView.itemDecorationCount
                for (index in 0 until itemDecorationCount) {
                    recyclerView.removeItemDecorationAt(index)
                }
                recyclerView.addItemDecoration(ItemSpacingDecoration(0))
                (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                    // Turning off change animations stops rows from cross-fading when an item is
                    // updated in place.
                    supportsChangeAnimations = false
                }
                recyclerView.adapter = cartAdapterLazy.value
                cartAdapterLazy.value.setOnItemPurchaseStatusListener(OnItemPurchaseStatusListener { product ->
                    // 购买状态改变回调
                })
            }
        }

        binding.n.setOnClickCallback {
            checkoutViewModelLazy.value.slotLiveData.value?.also {
                (requireActivity() as CheckoutActivity).setSelectedSlot(it.id)
            }
            (requireActivity() as CheckoutActivity).hideLoading()
            (requireActivity() as CheckoutActivity).openFragment(Step.Address)
        }

        binding.p.setOnClickCallback {
            (requireActivity() as CheckoutActivity).hideLoading()

            if (binding.f.isSelected) {
                ToastUtil.info("Please select a slot to use")
                return@setOnClickCallback
            }

            val isError = if (binding.f.isSelected) {
                checkoutViewModelLazy.value.slotsLiveData.value.isNullOrEmpty()
            } else {
                checkoutViewModelLazy.value.slotLiveData.value == null
            }

            if (!isError) {
                // Commas and spaces are stripped and any decimal part dropped, so "1,234.50" gives
                // 1234. Text that still isn't an integer becomes 0, which fails the minimum check
                // below whenever the minimum is positive.
                val price = _binding.o.text.toString()
                    .replace(",", "")
                    .replace(" ", "")
                    .substringBeforeLast(".")
                    .toIntOrNull()
                    ?: 0

                // For example, a minimum of 3000 and a price of 2500 asks for ¥500 more.
                if (price < ServerConfig.DEFAULT.minCartPrice) {
                    val remainPrice = ServerConfig.DEFAULT.minCartPrice - price
                    ToastUtil.info("Order amount must be at least ¥${ServerConfig.DEFAULT.minCartPrice}.\n\nNeed to add ¥$remainPrice.")
                } else {
                    (requireActivity() as CheckoutActivity).setSelectedOrderType(
                        if (binding.f.isSelected) OrderType.UseSlot
                        else OrderType.UseAltSlot
                    )
                    (requireActivity() as CheckoutActivity).openFragment(Step.Confirm)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? CheckoutActivity)?.updateStep(0)
        AnalyticsLogger.logScreenView("お届け日時を選択", "checkout")
    }

    private fun onSlotsEffect(slots: List<OrderSlotView>) {
        _binding.f.text =
            "${
                if (slots.isEmpty()) "I want to set it"
                else "${slots[0].scheduledDate.formatTo("M/d(EE)")}\u3000${slots[0].periodName}で"
            }\nオムニー注文する"

        if (slots.isEmpty()) {
            // With no slots, the message in f replaces the date text set just above.
            _binding.show(_binding.l)
            _binding.hide(_binding.n)
            _binding.hide(_binding.c)

            _binding.f.text =
                "All available slots \nare reserved\n\nMonthly slots are available \nfrom a Business Office.\n\nPlease click here."

            _binding.e.text =
                "Select delivery slot from Business Office\n的WEB Partner (= license user)"
            _binding.i.text =
                "The login listed when applying for your membership."

            return
        }

        val slot = slots[0]
        _binding.show(_binding.k)
        _binding.hide(_binding.l)
        _binding.show(_binding.n)
        _binding.show(_binding.c)

        _binding.g.text =
            "${slot.scheduledDate.formatTo("M/d")}\n${slot.periodName}"
        _binding.j.text =
            "${slot.openingAt.formatTo("H:mm")}-${slot.closingAt.formatTo("H:mm")}"
        _binding.h.text = "担当Partner:${slot.partnerName}"
    }

    private fun onPeriodEffect(stocks: List<StockView>) {
        // The server value is optional; 12 months is used when it is absent.
        val months: Int = ServerConfig.DEFAULT.deliveryMonths ?: 12
        if (stocks.isEmpty()) {
            _binding.f.text = "I want to set it."
            _binding.e.text = String.format(
                getString(R.string.text_slot_available_with_month), "$months"
            )

            _binding.show(_binding.l)
            _binding.hide(_binding.m)
            _binding.hide(_binding.n)
            _binding.hide(_binding.k)
            _binding.hide(_binding.i)
            _binding.hide(_binding.c)
        } else {
            _binding.hide(_binding.l)
            _binding.show(_binding.m)
            _binding.show(_binding.n)
            _binding.hide(_binding.k)
            _binding.hide(_binding.i)
            _binding.show(_binding.c)
        }

        // The order is reversed, so the last stock received becomes the first spinner entry and
        // the default period.
        val list = stocks.reversed()
        // The adapter and its listener are created only once. The listener looks the adapter up on
        // each change, so it always reads the current stocks.
        val spinnerAdapter = _binding.d.adapter as? SlotSpinnerAdapter ?: run {
            SlotSpinnerAdapter(listOf()).also {
                _binding.d.spinnerAdapter = it
                _binding.d.onChangeSelectedListener = { index ->
                    val item = (_binding.d.adapter as? SlotSpinnerAdapter)?.getItemAt(index)
                    checkoutViewModelLazy.value.periodLiveData.value = item
                }
            }
        }

        // The spinner is reset to index 0 and periodLiveData is set to list[0], so both point at
        // the same entry after the stocks change. An empty list leaves periodLiveData unchanged.
        _binding.d.selectedIndex = 0

        spinnerAdapter.stocks = list

        if (list.isNotEmpty()) {
            checkoutViewModelLazy.value.periodLiveData.value = list[0]
        }
    }

    private fun onCartItemsEffect(items: List<DecorItem>) {
        cartAdapterLazy.value.submitList(items)

        // Decor items without any CartProductItem count as an empty cart.
        if (items.any { it is CartProductItem }) {
            _binding.show(_binding.b)
            _binding.hide(_binding.a)

            var totalPrice = items.total(true)
            // MinPurchasePrice is deducted and the result is clamped at zero, so 1200 minus 200
            // shows 1000, while 150 minus 200 shows 0.
            totalPrice = (totalPrice.subtract(ProductModel.MinPurchasePrice).max(BigDecimal.ZERO)).roundup()

            _binding.o.text = String.format(
                getString(R.string.slot_total_price),
                totalPrice.pricing(),
                ServerConfig.DEFAULT.minCartPrice.pricing(),
            )

            // Uses the same minCartPrice threshold as the check in the p click handler.
            _binding.p.isEnabled = totalPrice >= BigDecimal(ServerConfig.DEFAULT.minCartPrice)
        } else {
            _binding.hide(_binding.b)
            _binding.show(_binding.a)
        }
    }
}
