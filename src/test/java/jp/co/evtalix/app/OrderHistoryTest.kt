/*
 * Drives the order history from My page in a Robolectric app, run against a stub backend that is
 * reset before each test. An order is either placed through the checkout screens or seeded on the
 * backend; the test then signs in, opens the history and the order's detail, and checks amounts,
 * back navigation, cancelling and the receipt link. JUnit makes a new instance, and so a new
 * AppRunner, for each test, and the runner is closed after each one. shown() reads the fragment in
 * the main navigation host, and texts() collects the visible text that the assertions search.
 */
package jp.co.evtalix.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.co.evtalix.app.ui.mine.MineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.mine.OrderHistoryFragment
import jp.co.evtalix.app.ui.order.HistoryOrderDetailFragment
import jp.co.evtalix.app.ui.order.OrderCompletedActivity
import jp.co.evtalix.app.ui.pdf.PdfViewActivity
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.OrderTestData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    private val runner = AppRunner()

    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
        // Cleared so that the next login restores the saved cart again, since the flag lives on
        // Cart and keeps its value from earlier tests in the same JVM.
        Cart.hasRestoreCart = false
    }

    @After
    fun close() {
        runner.close()
    }

    @Test
    fun anOrderPlacedThroughCheckoutShowsInTheHistoryAndItsDetailWithTheAmountsCheckoutShowed() {
        // rice 2,980 at 8 %, less its 200 yen coupon, cabbage 2 x 198 at 8 %, tissues 348 at 10 %
        val (payable, tax8, tax10) = placeOrder()
        // Worked through: rice 2,980 less 200 is 2,780, and with cabbage 396 that gives 3,176
        // subject to 8 %. Tissues give 348 at 10 %, and 3,176 + 348 is the payable 3,524.
        assertEquals(listOf("3,524", "3,176", "348"), listOf(payable, tax8, tax10))
        val history = toHistory()
        val row = texts(history.requireView())
        // Four items: one rice, two cabbages and one tissues.
        assertTrue(row.contains(history.getString(R.string.x_products_in_cart, 4)))
        assertTrue(row.contains(history.getString(R.string.order_state_accepted)))
        assertTrue(row.contains(payable))
        val detail = toDetail(history)
        val shown = texts(detail.requireView())
        // The order number expected for the only order placed since the reset.
        assertTrue(shown.contains("EV00000001"))
        assertTrue(shown.contains(detail.getString(R.string.x_products_in_cart, 4)))
        val view = detail.requireView()
        // The detail's total and its two tax-rate amounts must match what checkout showed, in the
        // order placeOrder returns them.
        assertEquals(listOf(payable, tax8, tax10), listOf(R.id.tvTotalAmount, R.id.tvTarget8Amount, R.id.tvTarget10Amount)
            .map { view.findViewById<TextView>(it).text.toString() })
        // the order's products open under it, and each amount shows its label
        view.findViewById<View>(R.id.tvItemSubTitle).tap()
        runner.settle()
        val opened = texts(view)
        assertTrue(opened.toString(), opened.containsAll(listOf("新潟県産コシヒカリ 5kg", "国産キャベツ 1玉", "ティッシュペーパー 5箱入",
            detail.getString(R.string.history_detail_cod_fee), detail.getString(R.string.history_detail_target_8), detail.getString(R.string.checkout_total))))
        // the amount to pay is labelled in the breakdown and at the foot
        assertEquals(2, opened.count { it == detail.getString(R.string.checkout_total) })
    }

    @Test
    fun theHistoryListShowsAnOrdersAmountInYen() {
        OrderTestData.placeOrder("taro.yamada@example.com", "100001", 1)
        runner.toLogin()
        runner.logIn()
        val row = texts(toHistory().requireView().findViewById(R.id.contentView))
        // Joining the texts with nothing between them lets a digit and 円 in neighbouring views
        // still match.
        assertTrue(row.toString(), Regex("[0-9]円").containsMatchIn(row.joinToString("")))
    }

    @Test
    fun backFromAnOrdersDetailReturnsToTheHistoryAndFromTheHistoryToMyPage() {
        OrderTestData.placeOrder("taro.yamada@example.com", "100001", 1)
        runner.toLogin()
        runner.logIn()
        toDetail(toHistory()).requireView().findViewById<View>(R.id.leftIcon).tap()
        runner.settle()
        // the title bar's back arrow, then Back from the order opened again
        toDetail(shown().also { assertTrue(it is OrderHistoryFragment) })
        // Back goes through the activity's dispatcher, so the app's own back handling runs: the
        // first press returns to the history, the second to My page.
        val back = (runner.current as androidx.activity.ComponentActivity).onBackPressedDispatcher
        back.onBackPressed()
        runner.settle()
        assertTrue(shown() is OrderHistoryFragment)
        back.onBackPressed()
        runner.settle()
        assertTrue(shown() is MineFragment)
    }

    @Test
    fun anOrderIsCancelledFromItsDetail() {
        OrderTestData.placeOrder("taro.yamada@example.com", "100001", 1, "200001", 2)
        runner.toLogin()
        runner.logIn()
        val detail = toDetail(toHistory())
        detail.requireView().findViewById<View>(R.id.tvCancelOrder).tap()
        runner.settle()
        // Confirms cancelling in the dialog; the state is then read from whichever fragment is
        // shown.
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        assertTrue(texts(shown().requireView()).contains(detail.getString(R.string.order_state_cancelled)))
    }

    @Test
    fun theReceiptOpensInThePdfViewer() {
        OrderTestData.placeOrder("taro.yamada@example.com", "100001", 1)
        runner.toLogin()
        runner.logIn()
        val detail = toDetail(toHistory()).requireView()
        // the receipt is in the order's folded part
        detail.findViewById<View>(R.id.ivExpand).tap()
        runner.settle()
        detail.findViewById<View>(R.id.receiptInWebsite).tap()
        // settle returns the activity that is now current, which must be the PDF viewer, with a
        // url extra pointing at this order's receipt.
        val pdf = runner.settle()
        assertTrue(pdf is PdfViewActivity)
        assertTrue(pdf.intent.getStringExtra("url")!!.endsWith("/receipts/EV00000001.pdf"))
    }

    /** Taps the first order of the history. */
    private fun toDetail(history: Fragment): Fragment {
        clickInList(runner, R.id.recyclerView, R.id.contentView, history.requireView())
        runner.settle()
        return shown().also { assertTrue(it is HistoryOrderDetailFragment) }
    }

    /**
     * Rice, cabbage and tissues from the cart tab through checkout, cash on delivery, in the first
     * delivery slot, with the rice coupon; back on the main screen. Returns the payable amount and the 8 % and 10 % tax
     * lines that the details screen showed, after checking that the completed screen shows the same
     * payable amount.
     */
    private fun placeOrder(): Triple<String, String, String> {
        // Product codes and quantities in pairs: one rice, two cabbages and one tissues.
        val checkout = toCheckout(runner, "100001", 1, "200001", 2, "600001", 1)
        firstSlotToDetails(runner, checkout)
        payOnDelivery(runner, checkout)
        // The row offering one coupon to use together is the rice coupon, and tapping it applies
        // the coupon before the amounts are read.
        rowWithText(checkout.findViewById(R.id.couponRv), checkout.getString(R.string.x_coupons_use_together, 1)).tap()
        runner.settle()
        // Reads the payable total, the amount subject to 8 % and the amount subject to 10 %, all
        // before confirming.
        val shown = listOf(R.id.valueText, R.id.hintText2, R.id.startText).map { checkout.findViewById<TextView>(it).text.toString() }
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val done = runner.settle()
        assertTrue(done is OrderCompletedActivity)
        // The completed screen's price texts must include one that ends in the same payable
        // amount.
        assertTrue(texts(done.findViewById(R.id.priceItem)).any { it.endsWith(shown[0]) })
        done.findViewById<View>(R.id.complete).tap()
        assertTrue(runner.settle() is MainActivity)
        return Triple(shown[0], shown[1], shown[2])
    }

    /** My page's order history. */
    private fun toHistory(): Fragment {
        // Settles at most five times, stopping once MainActivity is current, so that the bottom
        // navigation below exists.
        repeat(5) { if (runner.current !is MainActivity) runner.settle() }
        runner.current.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        // On My page, the view with id buyAgain opens the history, as the assertion below checks.
        shown().requireView().findViewById<View>(R.id.buyAgain).tap()
        runner.settle()
        return shown().also { assertTrue(it is OrderHistoryFragment) }
    }

    /**
     * The fragment shown in the main navigation host. The cast and the non-null assertions throw
     * if the current activity has no such host or nothing is shown in it.
     */
    private fun shown(): Fragment =
        (runner.current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Collects text depth-first, in child order. A view that is not shown, whether hidden itself
     * or through an ancestor, adds nothing, and TextView subclasses such as buttons add their
     * text.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
