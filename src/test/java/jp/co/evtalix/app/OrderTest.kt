/*
 * Drives checkout end to end in a Robolectric app against a stub backend that is reset before each
 * test. Each test builds its own AppRunner and reaches checkout through shared helpers, covering
 * slot choice, the details step, payment, coupons, noshi, age confirmation, the step bar and
 * leaving checkout. The results of the noshi and slot-list screens are handed back by hand with
 * receiveResult, using the intent that started the screen and the code and data it set. Some tests
 * fix the Joda clock, either past a slot's deadline or into tomorrow, and the @After method
 * restores the system clock so that no fixed time reaches the next test.
 */
package jp.co.evtalix.app

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.order.OrderCompletedActivity
import jp.co.evtalix.app.ui.order.NoshiCategoryActivity
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import org.robolectric.Shadows.shadowOf
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.OrderTestData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.joda.time.DateTimeUtils
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.PaymentItem
import java.time.format.DateTimeFormatter
import java.time.ZoneId
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
        // A new process has not restored the saved cart yet; an earlier test in this JVM has.
        Cart.hasRestoreCart = false
    }

    @Test
    fun aCashOnDeliveryOrderIsPlacedAndTheCompletedScreenShowsItsNumber() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        // the slot screen opens on today; the day field picks tomorrow, whose slots then show
        pickDay(runner, checkout, tomorrow())
        // The day field shows the month and day followed by a Japanese weekday abbreviation for
        // the picked day.
        assertEquals(tomorrow().format(DateTimeFormatter.ofPattern("M/d (E)", Locale.JAPAN)), checkout.findViewById<InputLayout>(R.id.datePicker).text)
        // The first text of the first slot row must be the 10 to 12 o'clock slot.
        assertEquals(checkout.getString(R.string.slot_hours, "10", "12"), texts(checkout.findViewById<RecyclerView>(R.id.slotsRv).getChildAt(0)).first())
        firstSlotToDetails(runner, checkout)
        payOnDelivery(runner, checkout)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val done = runner.settle()
        assertTrue(done is OrderCompletedActivity)
        // The order number is searched for across every visible text in the completed screen's
        // window.
        assertTrue(texts(done.window.decorView).any { it.contains("EV00000001") })
        // the address, amount and payment rows are labelled
        assertTrue(texts(done.window.decorView).containsAll(listOf(R.string.checkout_address_title, R.string.checkout_total, R.string.checkout_payments_title).map { done.getString(it) }))
    }

    @Test
    fun theNextMemberSigningInIsNotOfferedTheLastOnesPayment() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        placeCashOrder(runner, checkout)
        // he logs out on My page, and she signs in there with rice in her saved cart
        val main = runner.settle()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        main.findViewById<View>(R.id.tvLogout).tap()
        runner.settle()
        // Confirms the logout dialog.
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        // The cart is seeded before sign-in, so her cart already holds the rice when she reaches
        // checkout.
        OrderTestData.saveCart("hanako.sato@example.com", "100001", 1)
        signInFromMyPage(runner, main, "Hanako123", "hanako.sato@example.com")
        val hers = cartToCheckout(runner, main)
        firstSlotToDetails(runner, hers)
        // her first order opens the payment list, rather than taking his cash on delivery
        assertTrue(hers.findViewById<View>(R.id.paymentsGroup).isShown)
    }

    @Test
    fun anEmptiedContactPhoneOnceFixedLetsTheOrderGoThrough() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        payOnDelivery(runner, checkout)
        val phone = listOf(R.id.contactPhonePart1, R.id.contactPhonePart2, R.id.contactPhonePart3).map { checkout.findViewById<TitleErrorEdit>(it) }
        // Emptying all three parts leaves the contact phone incomplete.
        phone.forEach { it.setText("") }
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        runner.settle()
        // the incomplete-content message, then the phone's own error
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        // Once the dialog is closed, the phone's own error text is on show.
        assertTrue(checkout.findViewById<View>(R.id.contactPhoneErrorText).isShown)
        // zip pairs each part with its digits, 03, 1234 and 5678 in turn.
        phone.zip(listOf("03", "1234", "5678")).forEach { (part, digits) -> part.setText(digits) }
        runner.settle(1)
        // Filling every part clears the error without another confirm.
        assertFalse(checkout.findViewById<View>(R.id.contactPhoneErrorText).isShown)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        // The corrected order now goes through to the completed screen.
        assertTrue(runner.settle() is OrderCompletedActivity)
    }

    @Test
    fun theOpenedNoshiOptionStillShowsTheNoshiChosenOnTheNoshiScreen() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        // The first order row of the details step; its noshi option is unfolded and ticked, and
        // then the noshi screen is opened from it.
        val order = checkout.findViewById<RecyclerView>(R.id.orderListRv).getChildAt(0)
        order.findViewById<View>(R.id.noshi).tap()
        order.findViewById<View>(R.id.noshiCheck).tap()
        order.findViewById<View>(R.id.chooseNoshi).tap()
        val noshis = runner.settle()
        // Ticks the first noshi listed and confirms.
        noshis.findViewById<RecyclerView>(R.id.noshiRv).getChildAt(0).findViewById<View>(R.id.checkbox).tap()
        noshis.findViewById<View>(R.id.confirmButton).tap()
        runner.settle()
        // Delivers the noshi screen's result to checkout.
        shadowOf(checkout).receiveResult(noshis.intent, shadowOf(noshis).resultCode, shadowOf(noshis).resultIntent)
        runner.settle()
        // Once a noshi has come back, the category field shows while the option stays open.
        assertTrue(checkout.findViewById<RecyclerView>(R.id.orderListRv).getChildAt(0).findViewById<View>(R.id.noshiCategory).isShown)
    }

    @Test
    fun aWalletChosenThroughTheDeliveryOptionsNoticeReplacesTheCard() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        // a first order: the payments are listed and the card is chosen
        val card = checkout.findViewById<PaymentItem>(R.id.secondPaymentItem)
        assertTrue(card.checked)
        val wallets = checkout.findViewById<RecyclerView>(R.id.idPaymentsRv)
        // Taps the wallet row's text. A notice about delivery options follows and is confirmed.
        rowWithText(wallets, checkout.getString(R.string.pay_pay)).findViewById<View>(R.id.text).tap()
        runner.settle()
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        assertTrue((rowWithText(wallets, checkout.getString(R.string.pay_pay)) as PaymentItem).checked)
        // Choosing the wallet must uncheck the card, so the two are not both checked.
        assertFalse(card.checked)
    }

    @Test
    fun aNoshiChosenOnTheNoshiScreenShowsOnTheOrder() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        val order = checkout.findViewById<RecyclerView>(R.id.orderListRv).getChildAt(0)
        assertTrue(texts(order).contains(checkout.getString(R.string.checkout_option_noshi)))
        // the option's row unfolds its labelled check
        assertFalse(order.findViewById<View>(R.id.noshiCheck).isShown)
        order.findViewById<View>(R.id.noshi).tap()
        assertTrue(texts(order).contains(checkout.getString(R.string.checkout_noshi_check)))
        order.findViewById<View>(R.id.noshiCheck).tap()
        order.findViewById<View>(R.id.chooseNoshi).tap()
        val noshis = runner.settle()
        assertTrue(noshis is NoshiCategoryActivity)
        assertTrue(texts(noshis.findViewById(R.id.titleBar)).contains(noshis.getString(R.string.checkout_noshi_title)))
        // The grid row whose texts include this noshi name is then ticked.
        val grid = noshis.findViewById<RecyclerView>(R.id.noshiRv)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "御礼" in texts(it) }
            .findViewById<View>(R.id.checkbox).tap()
        runner.settle(1)
        // the ticked row looks unlike the others
        val boxes = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<ImageView>(R.id.checkbox) }
        // drawable.current resolves a state-list drawable to the child for the view's state, so
        // distinct objects mean the ticked box shows a different image.
        assertNotSame(boxes.first { it.isSelected }.drawable.current, boxes.first { !it.isSelected }.drawable.current)
        noshis.findViewById<View>(R.id.confirmButton).tap()
        runner.settle()
        // Confirming finishes the noshi screen, and its result is then handed to checkout.
        assertTrue(noshis.isFinishing)
        shadowOf(checkout).receiveResult(noshis.intent, shadowOf(noshis).resultCode, shadowOf(noshis).resultIntent)
        runner.settle()
        val shown = checkout.findViewById<RecyclerView>(R.id.orderListRv).getChildAt(0)
        // The order row now names the chosen noshi.
        assertEquals("御礼", shown.findViewById<TextView>(R.id.noshiCategory).text.toString())
    }

    @Test
    fun aClaimedCouponIsOfferedAtCheckoutAndTakenOffTheTotal() {
        OrderTestData.saveCart("taro.yamada@example.com", "100001", 1, "200001", 2)
        val runner = AppRunner()
        runner.toLogin()
        val main = signedIn(runner)
        // the welcome coupon claimed in the coupon list of the search tab
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search
        runner.settle()
        val menu = main.findViewById<RecyclerView>(R.id.mainRecyclerView)
        // The row labelled coupon in the search tab's menu opens the coupon list.
        rowWithText(menu, main.getString(R.string.coupon)).tap()
        val list = runner.settle()
        // Claims the welcome coupon, then Back returns to the main screen.
        rowWithText(list.findViewById(R.id.rvCouponList), "はじめてのご注文 500円OFF").findViewById<View>(R.id.tvUseCoupon).tap()
        runner.settle()
        (list as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        runner.settle()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        runner.settle()
        // The order button in the cart list opens checkout.
        clickInList(runner, R.id.recyclerView, R.id.order)
        val checkout = runner.settle()
        assertTrue(checkout is CheckoutActivity)
        firstSlotToDetails(runner, checkout)
        val before = amount(checkout.findViewById<TextView>(R.id.valueText))
        val coupons = checkout.findViewById<RecyclerView>(R.id.couponRv)
        rowWithText(coupons, "はじめてのご注文 500円OFF").tap()
        runner.settle()
        // The 3,000 yen minimum is met by rice and cabbage, which come to 2,980 + 396 = 3,376 in
        // goods, so choosing the coupon must cut the shown total by exactly 500.
        assertEquals(before - 500, amount(checkout.findViewById<TextView>(R.id.valueText)))
        // the chosen coupon's mark looks unlike the other rows'
        val marks = (0 until coupons.childCount).map { coupons.getChildAt(it).findViewById<ImageView>(R.id.checkbox) }
        // The same state-image check as on the noshi grid, here for the coupon rows.
        assertNotSame(marks.first { it.isSelected }.drawable.current, marks.first { !it.isSelected }.drawable.current)
    }

    @Test
    fun theRiceCouponNeedingNoClaimIsChosenAtCheckoutAndTakenOffTheOrder() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        payOnDelivery(runner, checkout)
        // Read after the payment is set, so the change measured afterwards comes from the coupon
        // alone.
        val before = amount(checkout.findViewById<TextView>(R.id.valueText))
        val coupons = checkout.findViewById<RecyclerView>(R.id.couponRv)
        // The row offering one coupon to use together is the rice coupon, which needs no claim.
        rowWithText(coupons, checkout.getString(R.string.x_coupons_use_together, 1)).tap()
        runner.settle()
        // the chosen row lists its coupon
        assertTrue(texts(coupons).contains("お米 200円OFF"))
        val after = amount(checkout.findViewById<TextView>(R.id.valueText))
        assertEquals(before - 200, after)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val done = runner.settle()
        assertTrue(done is OrderCompletedActivity)
        // Formats with Japanese grouping, for example 2780 as 2,780, to match how the completed
        // screen shows the amount.
        assertTrue(texts(done.findViewById(R.id.priceItem)).any { it.endsWith("%,d".format(Locale.JAPAN, after)) })
    }

    @Test
    fun aCouponTheCartFallsShortOfCantBeChosen() {
        // The welcome coupon is claimed directly on the backend, so it is listed at checkout.
        OrderTestData.claimCoupon("taro.yamada@example.com", "WELCOME500")
        // rice alone, 2,980 yen: 20 yen short of the welcome coupon's 3,000
        val runner = AppRunner()
        val checkout = toCheckout(runner, "100001", 1)
        firstSlotToDetails(runner, checkout)
        val before = amount(checkout.findViewById<TextView>(R.id.valueText))
        rowWithText(checkout.findViewById(R.id.couponRv), "はじめてのご注文 500円OFF").tap()
        runner.settle()
        // The tap leaves the total unchanged, because the coupon cannot apply.
        assertEquals(before, amount(checkout.findViewById<TextView>(R.id.valueText)))
    }

    @Test
    fun withYumepirikaCheckoutOffersNoRiceCouponAndTheOrderIsChargedWhatItShows() {
        val runner = AppRunner()
        // the rice coupon is for コシヒカリ alone, as checkout reckons it
        val checkout = toCheckout(runner, "100002", 1)
        firstSlotToDetails(runner, checkout)
        payOnDelivery(runner, checkout)
        // No row offering the one rice coupon appears for this product.
        assertFalse(texts(checkout.findViewById(R.id.couponRv)).contains(checkout.getString(R.string.x_coupons_use_together, 1)))
        val payable = checkout.findViewById<TextView>(R.id.valueText).text.toString()
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        // The completed screen must show the same text that checkout showed as payable.
        assertTrue(texts(runner.settle().findViewById(R.id.priceItem)).any { it.endsWith(payable) })
    }

    @Test
    fun beerIsOrderedOnlyOnceTheBuyerConfirmsBeingOverTwenty() {
        // Product 400001 is the beer, put in the saved cart before sign-in.
        OrderTestData.saveCart("taro.yamada@example.com", "400001", 1)
        val runner = AppRunner()
        runner.toLogin()
        signedIn(runner).findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        runner.settle()
        clickInList(runner, R.id.recyclerView, R.id.order)
        val checkout = runner.settle()
        firstSlotToDetails(runner, checkout)
        // cash on delivery, so that no card is needed
        payOnDelivery(runner, checkout)
        val box = checkout.findViewById<ImageView>(R.id.over20Check)
        val button = checkout.findViewById<View>(R.id.confirmOrder)
        // The box and button images are captured before ticking, so that their change can be
        // checked.
        val unticked = box.drawable.current
        val disabled = button.background.current
        // The order button stays disabled until the over-20 box is ticked.
        assertFalse(button.isEnabled)
        box.tap()
        runner.settle()
        assertTrue(button.isEnabled)
        // both show their new state
        assertNotSame(unticked, box.drawable.current)
        assertNotSame(disabled, button.background.current)
    }

    @Test
    fun aChosenSlotWhoseOrderTimeHasPassedIsFlaggedAtCheckout() {
        OrderTestData.saveCart("taro.yamada@example.com", "100001", 1, "200001", 2)
        val runner = AppRunner()
        runner.toLogin()
        val main = signedIn(runner)
        main.findViewById<View>(R.id.titleArrow).tap()
        val list = runner.settle()
        // The main screen's title arrow opens the slot list. Its first slot is chosen and
        // completed, and the list's result is then handed back to the main screen.
        list.findViewById<RecyclerView>(R.id.slotsRv).getChildAt(0).tap()
        list.findViewById<View>(R.id.complete).tap()
        shadowOf(main).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        runner.settle()
        // the chosen slot's order deadline passes while the app is open
        DateTimeUtils.setCurrentMillisFixed(UserAddrProvider.selectedSlot!!.expiredAt.seconds * 1000 + 60_000)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        runner.settle()
        // Settles at most five more times while the cart's total is still zero or less, so that
        // the order button acts on a loaded cart.
        repeat(5) { if (Cart.totalPrice <= 0) runner.settle() }
        clickInList(runner, R.id.recyclerView, R.id.order)
        val checkout = runner.settle()
        assertTrue(checkout is CheckoutActivity)
        assertTrue(checkout.findViewById<View>(R.id.unavailableSlot).isShown)
        // Formatting with an empty argument leaves only the message's fixed text, and the shown
        // message must end with it.
        assertTrue(checkout.findViewById<TextView>(R.id.unavailableSlotMessage).text.endsWith(checkout.getString(R.string.hint_unable_delivery_at_x_because_of_expired, "")))
    }

    @Test
    fun theStepBarLabelsCheckoutsStepsAndMarksTheCurrentOne() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        val labels = listOf(R.id.step1, R.id.step2, R.id.step3, R.id.step4).map { checkout.findViewById<TextView>(it) }
        // the step bar enables (and sets in bold) the current step's label alone
        fun current() = labels.single { it.isEnabled }.text.toString()
        // Only the first two step labels are shown at the slot step, in this order.
        assertEquals(listOf(R.string.checkout_slots_choice, R.string.checkout_content_detail).map { checkout.getString(it) },
            labels.filter { it.isShown }.map { it.text.toString() })
        // current() throws unless exactly one label is enabled, so this also checks that a single
        // step is marked.
        assertEquals(checkout.getString(R.string.checkout_slots_choice), current())
        // the current step's point is coloured unlike the next one's, not reached
        fun colour(id: Int) = (checkout.findViewById<View>(id).background.current as GradientDrawable).color!!.defaultColor
        // colour() needs each point's background to resolve to a GradientDrawable with a colour
        // set; otherwise the cast or the !! throws.
        assertNotEquals(colour(R.id.step2Icon), colour(R.id.step1Icon))
        firstSlotToDetails(runner, checkout)
        // After the slot step, the details step becomes the current one.
        assertEquals(checkout.getString(R.string.checkout_content_detail), current())
    }

    @Test
    fun theSlotStepIsLeftThroughTheTitleBarsStopDialog() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        // Back does nothing there: the title bar's close icon asks, and stopping returns to the cart
        checkout.findViewById<View>(R.id.titleBar).findViewById<View>(R.id.rightIcon).tap()
        runner.settle()
        // Confirms stopping.
        clickInDialog(runner, R.id.confirmButton)
        // Stopping lands on MainActivity and finishes checkout.
        assertTrue(runner.settle() is MainActivity)
        assertTrue(checkout.isFinishing)
    }

    @Test
    fun theEarlyDeliveryQuestionMarkOpensItsHelpWhichCloses() {
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        // Early delivery is offered for a slot that starts today: once today's slots have closed,
        // tomorrow's are picked and the app's clock set to tomorrow's small hours.
        if (checkout.findViewById<RecyclerView>(R.id.slotsRv).adapter!!.itemCount == 0) {
            pickDay(runner, checkout, tomorrow())
            // The start of tomorrow in Tokyo plus one minute, so the picked slot starts on the
            // clock's own today.
            DateTimeUtils.setCurrentMillisFixed(tomorrow().atStartOfDay(ZoneId.of("Asia/Tokyo")).plusMinutes(1).toInstant().toEpochMilli())
        }
        firstSlotToDetails(runner, checkout)
        checkout.findViewById<RecyclerView>(R.id.orderListRv).getChildAt(0).findViewById<View>(R.id.takeBeforeSlotQuestionMark).tap()
        runner.settle(1)
        // The help is a popup window, and Robolectric's shadow of the application returns the
        // latest one shown.
        val popup = shadowOf(checkout.application).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(checkout.getString(R.string.checkout_take_before_slot_help), popup.contentView.findViewById<TextView>(R.id.content).text.toString())
        popup.contentView.findViewById<View>(R.id.closePopup).tap()
        // Tapping the popup's close view dismisses it.
        assertFalse(popup.isShowing)
    }

    /**
     * Runs after each test and undoes the fixed Joda time that the deadline and early-delivery
     * tests set, so later tests see real time.
     */
    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Strips the grouping commas before parsing, for example turning "3,524" into 3524; any other
     * non-digit text, such as a yen sign, makes it throw.
     */
    private fun amount(v: TextView): Int = v.text.toString().replace(",", "").toInt()
}
