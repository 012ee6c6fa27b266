package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.order.PaymentFailedActivity
import jp.co.evtalix.app.ui.order.OrderCompletedActivity
import jp.co.evtalix.app.ui.order.CreditCardActivity
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.PaymentItem
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.stub.BackendTestSwitches
import org.robolectric.Shadows.shadowOf
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.OrderTestData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {
    @Before
    fun backend() {
        // Both run before every test, so cards and switches set by an earlier test in this JVM do
        // not carry over into this one.
        BackendServer.start()
        BackendServer.reset()
        // A new process has not restored the saved cart yet; an earlier test in this JVM has.
        Cart.hasRestoreCart = false
    }

    @Test
    fun aCardOrderEndsOnThePaymentFailedScreenWhileTheCardCompanyRefuses() {
        // The card is saved on the backend before the runner starts, so the member is signed in
        // with a default card already there.
        OrderTestData.saveCard("taro.yamada@example.com")
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        // a first order pays by card, the saved default card
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        // settle opens the activity that the order flow started and returns it once three rounds
        // in a row stay quiet.
        val failed = runner.settle()
        assertTrue(failed is PaymentFailedActivity)
    }

    @Test
    fun aMemberWhoLastPaidOnDeliverySwitchesToTheCardAndTheOrderEndsOnThePaymentFailedScreen() {
        OrderTestData.saveCard("taro.yamada@example.com")
        val runner = AppRunner()
        val first = toCheckout(runner)
        // The first order pays cash on delivery, and that is what is remembered for the next
        // checkout in this same runner.
        placeCashOrder(runner, first)
        runner.settle()
        // the next order: cash on delivery is remembered, and the member picks the card instead
        addOnItsPage(runner, "100001")
        runner.current.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        runner.settle()
        clickInList(runner, R.id.recyclerView, R.id.order)
        val checkout = runner.settle()
        firstSlotToDetails(runner, checkout)
        val cod = checkout.findViewById<PaymentItem>(R.id.paymentItem)
        val card = checkout.findViewById<PaymentItem>(R.id.secondPaymentItem)
        // Cash on delivery starts out checked because the earlier order used it, even though
        // AppRunner cleared the last payment when it was built.
        assertTrue(cod.checked)
        // the member opens the list of payment methods, looks at it and picks the card
        checkout.findViewById<View>(R.id.logoImage).tap()
        // One virtual second per round keeps the list of payment methods in view before the card
        // row is tapped.
        runner.settle(1)
        card.findViewById<View>(R.id.text).tap()
        runner.settle()
        assertTrue(card.checked && !cod.checked)
        // The two check boxes must show different drawable states, and not merely have different
        // checked flags.
        assertNotSame(card.findViewById<ImageView>(R.id.checkbox).drawable.current, cod.findViewById<ImageView>(R.id.checkbox).drawable.current)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val failed = runner.settle()
        assertTrue(failed is PaymentFailedActivity)
        assertEquals(failed.getString(R.string.checkout_back_to_cart), failed.findViewById<TextView>(R.id.toCart).text.toString())
    }

    @Test
    fun aCardOrderReachesTheCompletedScreenWhenTheCardCompanyPays() {
        // The switch is turned on before the runner starts, so that the order's card charge
        // succeeds.
        BackendTestSwitches.setCardPaymentsSucceed(true)
        OrderTestData.saveCard("taro.yamada@example.com")
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val done = runner.settle()
        assertTrue(done is OrderCompletedActivity)
        // The order code appears as part of some text on the completed screen, wherever it is laid
        // out.
        assertTrue(texts(done.window.decorView).any { it.contains("EV00000001") })
    }

    @Test
    fun aCardAddedOnMyPageIsListedAndCanBeRemoved() {
        BackendTestSwitches.setCardPaymentsSucceed(true)
        val runner = AppRunner()
        val main = toCardList(runner)
        clickInList(runner, R.id.recyclerView, R.id.addNewCreditCard)
        val form = runner.settle()
        assertTrue(form is CreditCardActivity)
        // the form's title and each field's label
        assertTrue(texts(form.window.decorView).containsAll(listOf(R.string.card_form_title, R.string.card_number_title,
            R.string.card_expiration_title, R.string.card_holder_title, R.string.card_cvv_title).map { form.getString(it) }))
        fillCard(runner, form)
        form.findViewById<View>(R.id.addNewCreditCard).tap()
        // A single settle can go quiet before the token service and the card service answer, so up
        // to five more rounds are allowed for the form to finish.
        repeat(5) { if (!form.isFinishing) runner.settle() }
        assertTrue(form.isFinishing)
        // Robolectric does not pass a finished activity's result back on its own, so the form's
        // result code and intent are handed to the list activity here.
        shadowOf(main).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // The row's last four digits come from fillCard's default VISA number, and the list may
        // take several rounds to reload.
        repeat(5) { if (!texts(main.findViewById(R.id.recyclerView)).contains("...1111")) runner.settle() }
        assertTrue(texts(main.findViewById(R.id.recyclerView)).contains("...1111"))
        // the row's delete link reads as one
        assertTrue(texts(main.findViewById(R.id.recyclerView)).contains(main.getString(R.string.delete)))

        clickInList(runner, R.id.recyclerView, R.id.remove)
        runner.settle()
        // The delete asks for confirmation, and the card is removed only once the dialog's confirm
        // button is tapped.
        clickInDialog(runner, R.id.confirmButton)
        repeat(5) { if (texts(main.findViewById(R.id.recyclerView)).contains("...1111")) runner.settle() }
        assertFalse(texts(main.findViewById(R.id.recyclerView)).contains("...1111"))
    }

    @Test
    fun aCardTheCardCompanyRefusesIsNotAddedAndTheFormSaysWhy() {
        val runner = AppRunner()
        val main = toCardList(runner)
        clickInList(runner, R.id.recyclerView, R.id.addNewCreditCard)
        val form = runner.settle()
        fillCard(runner, form)
        form.findViewById<View>(R.id.addNewCreditCard).tap()
        // The refusal comes back asynchronously, so this waits up to five rounds for a dialog to
        // appear.
        repeat(5) { if (shownDialog(runner) == null) runner.settle() }
        assertFalse(form.isFinishing)
        assertTrue(texts(shownDialog(runner)!!.window!!.decorView).contains(form.getString(R.string.error_credit_card_3d_secure_failed)))
        // No card was ever saved, so the list still holds a single row.
        assertTrue((main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount) == 1)
    }

    @Test
    fun aNumberFailingItsCheckDigitIsRefusedByTheTokenServiceAndTheFormSaysSo() {
        val runner = AppRunner()
        toCardList(runner)
        clickInList(runner, R.id.recyclerView, R.id.addNewCreditCard)
        val form = runner.settle()
        // This number differs from the default only in its last digit.
        fillCard(runner, form, "4111111111111112")
        // twelve to sixteen digits pass the form's own check; the token service's answer marks the number
        assertFalse(texts(form.findViewById(R.id.cardNumber)).contains(form.getString(R.string.error_invalid_credit_card_number)))
        form.findViewById<View>(R.id.addNewCreditCard).tap()
        repeat(5) { if (!texts(form.findViewById(R.id.cardNumber)).contains(form.getString(R.string.error_invalid_credit_card_number))) runner.settle() }
        assertFalse(form.isFinishing)
        assertTrue(texts(form.findViewById(R.id.cardNumber)).contains(form.getString(R.string.error_invalid_credit_card_number)))
    }

    @Test
    fun withFiveCardsAddingACardShowsTheLimit() {
        // Five cards are saved so that the member is already at the limit before the runner
        // starts.
        OrderTestData.saveCards("taro.yamada@example.com", 5)
        val runner = AppRunner()
        val main = toCardList(runner)
        clickInList(runner, R.id.recyclerView, R.id.addNewCreditCard)
        // At the limit no form opens: settle returns the same list activity, and a dialog explains
        // the limit.
        assertTrue(runner.settle() === main)
        assertTrue(texts(shownDialog(runner)!!.window!!.decorView).contains(main.getString(R.string.credit_card_limit)))
    }

    @Test
    fun aCardAddedFromTheCheckoutsCardListBecomesTheOrdersCard() {
        BackendTestSwitches.setCardPaymentsSucceed(true)
        OrderTestData.saveCard("taro.yamada@example.com")
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        // The checkout's shown card opens a dialog that lists the saved cards and has an add row.
        checkout.findViewById<View>(R.id.displayedCreditCard).tap()
        runner.settle()
        val cards = shownDialog(runner)!!.findViewById<RecyclerView>(R.id.cardRv)
        assertTrue(texts(cards).contains("...1111"))
        (0 until cards.childCount).mapNotNull { cards.getChildAt(it).findViewById<View>(R.id.addNewCreditCard) }.first().tap()
        val form = runner.settle()
        assertTrue(form is CreditCardActivity)
        fillCard(runner, form, "5555555555554444")
        form.findViewById<View>(R.id.addNewCreditCard).tap()
        // the token API and the card service can answer after the runner has gone quiet
        repeat(5) { if (!form.isFinishing) runner.settle() }
        // This hands the result over by hand, as in the My page test, so that the checkout learns
        // about the new card.
        shadowOf(checkout).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        repeat(5) { if (!texts(checkout.findViewById(R.id.displayedCreditCard)).contains("...4444")) runner.settle() }
        assertTrue(texts(checkout.findViewById(R.id.displayedCreditCard)).contains("...4444"))
    }

    /** Signs in and opens the credit card list from My page. */
    private fun toCardList(runner: AppRunner): Activity {
        // toLogin goes through the guide's start button, and signedIn then completes the sign-in
        // and returns the main activity.
        runner.toLogin()
        val main = signedIn(runner)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        main.findViewById<View>(R.id.creditCardList).tap()
        return runner.settle()
    }

    /** Types a card (a VISA one unless [number] is given) valid until December of next year into the card form. */
    private fun fillCard(runner: AppRunner, form: Activity, number: String = "4111111111111111") {
        form.findViewById<TitleErrorEdit>(R.id.cardNumber).setText(number)
        pick(runner, form.findViewById(R.id.expirationMonth), "12")
        // The year is set to next year, so that an expiry in December stays in the future whenever
        // the test runs.
        pick(runner, form.findViewById(R.id.expirationYear), (java.time.Year.now().value + 1).toString())
        form.findViewById<TitleErrorEdit>(R.id.holder).setText("TARO YAMADA")
        form.findViewById<TitleErrorEdit>(R.id.cvvCode).setText("123")
        // A short settle lets the form react to the entered values before the caller taps its
        // button.
        runner.settle(1)
    }

    /** Opens a selector field's popup and taps the row showing [label]. */
    private fun pick(runner: AppRunner, field: InputLayout, label: String) {
        field.tap()
        runner.settle(1)
        // The selector's choices are shown in the application's most recent popup window, whose
        // content view is a RecyclerView.
        val rv = shadowOf(field.context.applicationContext as android.app.Application).latestPopupWindow.contentView as RecyclerView
        // The popup is measured and laid out by hand at 600 wide and at most 20000 tall, so that
        // the RecyclerView binds its rows as children that can be searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 600, rv.measuredHeight)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { label in texts(it) }.tap()
        runner.settle(1)
    }
}
