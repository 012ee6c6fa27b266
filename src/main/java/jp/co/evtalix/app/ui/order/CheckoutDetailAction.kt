/*
 * A function object that takes one nullable argument and chooses, by its fixed kind, one of many
 * handlers for a CheckoutDetailFragment screen. The handlers fill the address and card sections,
 * open the card screen, card list dialog or maintenance page, limit payment choices, and build the
 * coupon list. They share the fragment's binding cast to CheckoutFormBinding, the fragment's
 * slotOrderViewModel items and the global Cart, whose paymentType picks several branches and whose
 * creditCard is written here. The argument's expected type depends on kind, and a wrong type fails
 * with a ClassCastException at the cast.
 */
package jp.co.evtalix.app.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.Cart.PaymentType
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.local.CheckoutCoup
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LocalUserPref
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ui.dialog.CreditCardListDialog
import jp.co.evtalix.app.ui.view.PaymentOption
import jp.co.evtalix.app.ui.web.MaintenanceActivity
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.RemoteConfigHelper
import org.joda.time.YearMonth

// แต่ละค่า kind คือ callback คนละตัวของ CheckoutDetailFragment
class CheckoutDetailAction(val fragment: CheckoutDetailFragment, val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds 0 to 10 each have their own branch, and every other value falls to the last branch,
     * which expects a Pair; most branches return Unit so the caller always gets a value.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            // The first callback runs CheckoutDetailAction2 with kind 2, and the second sends its
            // argument to kind 6 of this class, which opens MaintenanceActivity with that argument
            // as the url extra.
            RemoteConfigHelper.checkMaintenance(
                { CheckoutDetailAction2(fragment, 2)() },
                { CheckoutDetailAction(fragment, 6)(it) }
            )
            Unit
        }

        1 -> {
            // A null address clears the address, company, name and phone fields rather than
            // leaving old values.
            val address =
                p0 as Addr.IdAddressWithStoreCode?

            with(fragment.binding as CheckoutFormBinding) {
                minText.text = address?.let { addr ->
                    buildString {
                        append(getResourceString(R.string.zipcode_sign))
                        // Inserts a hyphen after the third digit, so a zipcode of 1234567 shows as
                        // 123-4567; an empty or null zipcode adds nothing after the sign.
                        append(if (addr.address.zipcode.orEmpty().isNotEmpty()) "${addr.address.zipcode!!.substring(0, 3)}-${addr.address.zipcode!!.substring(3)}" else "")
                        append(" ")
                        // Null address parts become empty strings and are joined with no
                        // separator.
                        append(addr.address.prefecture.orEmpty() + addr.address.city.orEmpty() + addr.address.town.orEmpty() + addr.address.chome.orEmpty() + addr.address.detailAddress.orEmpty())
                    }
                }

                // The company row is hidden whenever the company name is null or empty, including
                // when there is no address.
                recipientCompany.visibility = if (address?.address?.companyName.isNullOrEmpty()) GONE else VISIBLE
                recipientCompany.text = address?.address?.companyName ?: ""

                rateText.text =
                    if (address == null) "" else "${address.address.contactLastName} ${address.address.contactFirstName}"
                // The phone helper is optional; when it is null the phone number is not set.
                fragment.contactPhoneHelper?.value = address?.address?.phoneNumber ?: ""
            }
            Unit
        }

        2 -> {
            // The launcher is used when the fragment has one; startActivity runs only when
            // activityLauncher is null.
            fragment.activityLauncher?.launch(
                Intent(fragment.activity, CreditCardActivity::class.java)
            ) ?: fragment.startActivity(
                Intent(fragment.activity, CreditCardActivity::class.java)
            )
        }

        3 -> {
            // The dialog opens only when the view model has a current card; with no card this
            // branch does nothing.
            fragment.checkoutViewModel
                .currentCard()?.let {
                    val dialog = CreditCardListDialog()
                    dialog.arguments = Bundle()
                    dialog.show(fragment.childFragmentManager, CreditCardListDialog::class.simpleName)
                    dialog.cards = fragment.checkoutViewModel.cards
                    dialog.selectedCard = it
                    // The cards, selected card and parent reference are set after show, so the
                    // dialog gets them before it draws its view.
                    dialog.parentRef = com.bumptech.glide.MultiRoleHolder(fragment, 22)
                }
            Unit
        }

        4 -> {
            // The argument must be a PaymentOption; it is passed on wrapped with the fragment
            // rather than applied here.
            fragment.checkDeliveryOptions(
                false,
                ActionRunner(
                    11,
                    fragment, p0 as PaymentOption
                )
            )
        }

        5 -> {
            fragment.initViews()
            Unit
        }
        6 -> {
            val intent = Intent(fragment.activity, MaintenanceActivity::class.java)
            intent.putExtra("url", p0 as String)
            fragment.startActivity(intent)
        }
        7 -> {
            fragment.updateDeliveryOptions()
            fragment.updateTotals()
            Unit
        }
        8 -> {
            with(fragment.binding as CheckoutFormBinding) {
                // The argument must be a non-null Boolean, which switches the coupon apply button
                // on or off.
                applyCouponCode.isEnabled = p0 as Boolean
            }
        }
        9 -> {
            with(fragment.binding as CheckoutFormBinding) {
                val card = p0 as CreditCard?
                if (card == null) {
                    // With no card, the brand icons show in place of the card details, and the
                    // no-card error keeps its current visibility.
                    creditCardIconsGroup.visibility = VISIBLE
                    displayedCreditCard.visibility = GONE
                } else {
                    noCreditCardError.visibility = GONE
                    creditCardIconsGroup.visibility = GONE
                    displayedCreditCard.visibility = VISIBLE

                    val info = card.cardInfo
                    // An unlisted brand gives null, so the icon view keeps whatever image it had.
                    val icon = when (info.brand) {
                        Pay.Brand.VISA -> R.drawable.ic_visa
                        Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                        Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                        Pay.Brand.JCB -> R.drawable.ic_jcb
                        Pay.Brand.DCI -> R.drawable.ic_dci
                        else -> null
                    }
                    icon?.let {
                        (fragment.binding as CheckoutFormBinding).iconImage.setImageResource(it)
                    }
                    // Only the last four digits show, so 4111111111111234 becomes ...1234; a
                    // number of four characters or fewer is shown as it is.
                    val number = if (info.cardNumber.length > 4) "...${
                        info.cardNumber.substring(
                            info.cardNumber.length - 4
                        )
                    }" else info.cardNumber
                    totalText.text = number

                    val expDate = "${info.expiryMonth}/${info.expiryYear}"
                    cardExpiration.text = expDate

                    val currentYr = currentDateTime().let {
                        YearMonth(it.year, it.monthOfYear)
                    }
                    // isAfter is strict, so a card is still valid in its own expiry month and
                    // counts as expired from the next month on; expiry fields that are not numbers
                    // throw at toInt.
                    if (currentYr.isAfter(
                            YearMonth(
                                info.expiryYear.toInt(),
                                info.expiryMonth.toInt()
                            )
                        )
                    ) {
                        creditCardExpiredError.visibility = VISIBLE
                        cardExpiredText.visibility = VISIBLE
                        cardExpiration.visibility = GONE
                    } else {
                        creditCardExpiredError.visibility = GONE
                        cardExpiredText.visibility = GONE
                        cardExpiration.visibility = VISIBLE
                    }

                    // Fewer than one installment shows the revolving text; 3 installments fill the
                    // formatted string with 3.
                    val paymentMethod = if (card.installments < 1) getResourceString(R.string.pay_in_revolving) else getFormattedString(R.string.pay_in_x_installments, card.installments)
                    installmentText.text = paymentMethod
                }

                // Cart keeps the card, or null, only while credit card is the chosen payment type.
                if (Cart.paymentType == PaymentType.CreditCard) Cart.creditCard = card

                fragment.updatePaymentDisplay()
                fragment.updateConfirmButton()
            }
            Unit
        }

        10 -> {
            // The argument must be the list of SlotOrder to show; the restrictions below read
            // slotOrderViewModel.items, not this argument.
            fragment.orderListAdapter.submitList(p0 as List<SlotOrder>)

            val binding = fragment.binding as CheckoutFormBinding

            val orders = fragment.slotOrderViewModel.items
            // True only when there is at least one order and every item in every order is a cash
            // voucher; an empty order list gives false.
            val shouldLimitCashOnly = orders.isNotEmpty() && orders.all { order ->
                order.itemList.all { item ->
                    item.product.noteFlg == Cat.ProductNoteFlg.PRODUCT_NOTE_FLG_CASH_VOUCHER
                }
            }

            // ตรวจสอบว่าสินค้าเป็นแบบจองล่วงหน้าในพื้นที่ของผู้ใช้ (หรือ AREA_NATIONWIDE) หรือไม่
            fun isReservation(item: Item): Boolean {
                // Looks up the product sub for the user's address in subsMap and falls back to the
                // AREA_NATIONWIDE entry; a missing sub counts as not a reservation.
                val sub = item.product.subsMap
                    ?.let { map -> UserAddrProvider.lookupAddress(map) as Cat.ProductSub? }
                    ?: item.product.subsMap?.get("AREA_NATIONWIDE")
                return Cat.DeliveryType.DELIVERY_TYPE_RESERVATION == sub?.deliveryType
            }

            // --- การแสดงผลเงื่อนไขการชำระเงิน ---
            val shouldDisablePaymentMethod = orders.size > 1 ||
                    orders.any { order ->
                        order.itemList.any { item -> isReservation(item) }
                    } || shouldLimitCashOnly || !AppConfigProvider.isCodePaymentVaridFlg

            // shouldDisablePaymentMethod above is true for more than one order, any reservation
            // item, a cash-voucher-only cart, or a false config flag.
            val hasReservationItem = orders.any { order ->
                order.itemList.any { item -> isReservation(item) }
            }

            binding.idPaymentsDisableHint.visibility = if (hasReservationItem) VISIBLE else GONE
            // The mixed cash voucher hint shows only when some item is a cash voucher but the cart
            // is not all cash vouchers, so it never shows together with the cash-only hint.
            binding.codForCashVoucherHint.visibility = if (orders.any { order ->
                    order.itemList.any { item ->
                        item.product.noteFlg == Cat.ProductNoteFlg.PRODUCT_NOTE_FLG_CASH_VOUCHER
                    }
                } && !shouldLimitCashOnly
            ) VISIBLE else GONE
            binding.codForCashVoucherOnlyHint.visibility = if (shouldLimitCashOnly) VISIBLE else GONE
            val paymentItemCredit = binding.paymentItem
            val paymentItemBank = binding.secondPaymentItem

            if (shouldLimitCashOnly) {
                com.bumptech.glide.AppHelpers.disableAndDim(
                    arrayOf<View>(
                        binding.creditCardIconsGroup,
                        binding.displayedCreditCard,
                        binding.creditCardExpiredError
                    )
                )
                // Dims these credit card views to half opacity and disables them so they stop
                // taking input.
                arrayOf<View>(
                    binding.creditCardIconsGroup,
                    binding.displayedCreditCard,
                    binding.creditCardExpiredError
                ).forEach {
                    it.isEnabled = false
                    it.alpha = 0.5f
                }

                // The second payment item is disabled, and while the Cart type is credit card the
                // first item is checked.
                paymentItemBank.disabled = true

                if (Cart.paymentType == PaymentType.CreditCard) {
                    paymentItemCredit.check()
                }
            }

            if (shouldDisablePaymentMethod) {
                binding.idPaymentsRv.isEnabled = false
                // Clears the selection, then marks every option disabled and refreshes each
                // position; getOrNull skips positions past the end of items.
                fragment.paymentAdapter.apply {
                    clearSelection()
                    repeat(itemCount) { pos ->
                        (items.getOrNull(pos) as PaymentOption?)?.disabled = true
                        notifyItemChanged(pos)
                    }
                }
                // Only for the listed payment types is the payments group shown and an item
                // checked: the first item when the cart is cash-voucher only, otherwise the
                // second.
                when (Cart.paymentType) {
                    PaymentType.CreditCard,
                    PaymentType.LinePay,
                    PaymentType.PayPay,
                    PaymentType.Dbarai,
                    PaymentType.RakutenPay,
                    PaymentType.AuPay,
                    PaymentType.MerPay,
                    -> {
                        binding.paymentsGroup.visibility = VISIBLE
                        fragment.updatePaymentDisplay()

                        if (shouldLimitCashOnly) {
                            paymentItemCredit.check()
                        } else {
                            paymentItemBank.check()
                        }
                    }

                    else -> Unit
                }
            }
            // Both conditions must hold; since cash-voucher-only also makes
            // shouldDisablePaymentMethod true, this comes down to the cash-only case.
            if (shouldLimitCashOnly && shouldDisablePaymentMethod) {
                fragment.showPaymentsGroup()
            }

            fragment.updateDeliveryOptions()

            val availableCoupons = CouponManager.productsLiveData.value
            val currentOrder = fragment.slotOrderViewModel.items

            // With no coupons or no orders the coupon list is not rebuilt, and the adapter keeps
            // its last list.
            if (!availableCoupons.isNullOrEmpty() && currentOrder.isNotEmpty()) {
                // Only the first value of the cart summary is used, as the discount taken off the
                // order total below.
                val maxCoupon = fragment.slotOrderViewModel.buildCartSummary().first

                // 1. กรองคูปองที่ user มี (Redeemable)
                val userRedeemableCoupons = availableCoupons.filter { coupon ->
                    val matchingUserCoupon = CouponManager.userCoupons?.find { it.couponId == coupon.id }
                    // A coupon passes only if the user's coupon list has one with the same id
                    // marked redeemable; a null user list drops every coupon.
                    matchingUserCoupon?.redeemable == true
                }

                // 2. ตรวจสอบความถูกต้องของข้อมูลคูปอง (Validation)
                val validCoupons = userRedeemableCoupons
                    .filter { CouponManager.isValidNow(it) }
                    .filter { coupon ->
                        // ตรวจสอบโครงสร้างข้อมูลคูปอง
                        if (coupon.discount.hasAmount()) {
                            // กรณี Product Discount
                            if (coupon.discount.amount.hasEffectProduct()) {
                                // A product coupon with no matching rule is dropped; otherwise it
                                // is kept when any of its product codes is in the cart.
                                if (!coupon.discount.amount.effectProduct.hasProductMatchingRule()) return@filter false

                                val codes = coupon.discount.amount.effectProduct.productMatchingRule.productCodesList
                                val currentProductCodes = currentOrder.flatMap { s -> s.itemList.map { it.product.code } }

                                // ตรวจสอบว่ามีสินค้าที่ตรงตามเงื่อนไข (productCodes) อยู่ในตะกร้าหรือไม่
                                codes.any { currentProductCodes.contains(it) }
                            }
                            // กรณี Order Discount
                            else {
                                // A coupon whose amount has no product effect is kept only if it
                                // has an order effect; a coupon with no amount is dropped.
                                coupon.discount.amount.hasEffectOrder()
                            }
                        } else {
                            false
                        }
                    }
                    .filter { coupon ->
                        // ตรวจสอบเงื่อนไขการซื้อ (ยอดสั่งซื้อ / จำนวนชิ้น)
                        if (coupon.validityPurchaseList.isNotEmpty()) {
                            // Only the first purchase condition is checked; a minimum order amount
                            // passes here and is turned into a price gap later.
                            val purchaseAmount = coupon.validityPurchaseList.first()
                            when {
                                purchaseAmount.hasMinOrderAmount() -> true
                                purchaseAmount.hasMinProductCount() -> {
                                    CouponManager.meetsMinProductCount(purchaseAmount.minProductCount, currentOrder)
                                }
                                else -> false // เงื่อนไขไม่ถูกต้อง
                            }
                        } else {
                            true // ไม่มีเงื่อนไขการซื้อ
                        }
                    }

                // 3. จัดกลุ่มคูปองหลังผ่าน Validation
                val productCoupons = validCoupons.filter { it.discount.amount.hasEffectProduct() }

                // Order coupons are listed only when they have a minimum order amount; an order
                // coupon without one passes the filters but is not shown.
                val orderCouponItems = validCoupons.mapNotNull { coupon ->
                    if (coupon.discount.amount.hasEffectOrder()) {
                        val purchaseInfo = coupon.validityPurchaseList.firstOrNull()
                        if (purchaseInfo?.hasMinOrderAmount() == true) {
                            val minAmt = coupon.validityPurchaseList.first().minOrderAmount
                            val minAmount = minAmt.amount
                            // Cash voucher items add 0, so only other items' subtotals count
                            // toward the order total.
                            val orderTotal = currentOrder.sumOf { slot -> slot.itemList.sumOf { item ->
                                if (Cat.ProductNoteFlg.PRODUCT_NOTE_FLG_CASH_VOUCHER == item.product.noteFlg) 0 else item.subtotal
                            }}
                            // For an order total of 5000, a summary value of 300 and a minimum of
                            // 3000, the price gap is 1700; a negative result means the minimum is
                            // not reached.
                            val remaining = orderTotal - maxCoupon - minAmount
                            CheckoutCoup(coupon, priceGap = remaining)
                        } else null
                    } else null
                }

                // All product coupons share one grouped entry, each order coupon gets its own
                // entry, and the empty item goes first only when the list has entries.
                val emptyItem = CheckoutCoup(emptyList(), false, true)
                val finalDataList = mutableListOf<CheckoutCoup>()
                if (productCoupons.isNotEmpty()) {
                    finalDataList.add(CheckoutCoup(productCoupons, true))
                }
                if (orderCouponItems.isNotEmpty()) finalDataList.addAll(orderCouponItems)

                if (finalDataList.isNotEmpty()) finalDataList.add(0, emptyItem)

                fragment.couponAdapter.submitList(finalDataList)
                fragment.updateCouponVisibility()
            }

            // Totals are updated after the coupon list, and also when the coupon step was skipped.
            fragment.updateTotals()

            (fragment.binding as CheckoutFormBinding).apply {
                // Age confirmation shows when any item in any order is alcoholic.
                ageConfirmGroup.visibility = if (fragment.slotOrderViewModel
                        .items.any { order ->
                            order.itemList.any { item ->
                                item.product.liquorType == Cat.LiquorType.LIQUOR_TYPE_ALCOHOLIC
                            }
                        }
                ) VISIBLE else GONE

                cashVoucherGroup.visibility = if (fragment.slotOrderViewModel
                        .items.any { order ->
                            order.itemList.any { item ->
                                item.product.noteFlg == Cat.ProductNoteFlg.PRODUCT_NOTE_FLG_CASH_VOUCHER
                            }
                        }
                ) VISIBLE else GONE
            }
            Unit
        }

        else -> {
            // Only a Pair whose first value is exactly true does anything; the second value is not
            // read.
            val info = p0 as Pair<*, *>

            if (info.first == true) {
                var updated = false
                fragment.slotOrderViewModel.items.forEach { order ->
                    val contactName = order.deliveryOptions.receiptOption?.recipientName
                    // Names are first set to the logged-in user's display name, using an empty
                    // string if it is null.
                    if (contactName != LocalUser.getLoggedUser()?.let { it.identity?.traits?.displayName ?: "" }) {
                        order.deliveryOptions.receiptOption
                            ?.recipientName = LocalUser.getLoggedUser()?.let { it.identity?.traits?.displayName ?: "" } ?: ""
                        updated = true
                    }

                    // A recipient name saved with the last delivery options is applied after the
                    // display name, so it takes priority.
                    LocalUserPref.getLastDeliveryOptions()?.apply {
                        if (isRecipientNameSet() && order.deliveryOptions.receiptOption?.recipientName != recipientName) {
                            order.deliveryOptions.receiptOption?.recipientName = recipientName
                            updated = true
                        }
                    }
                }

                // The list refreshes once, and only if some order's name changed.
                if (updated) fragment.orderListAdapter.notifyDataSetChanged()
            }
            Unit
        }
    }
}
