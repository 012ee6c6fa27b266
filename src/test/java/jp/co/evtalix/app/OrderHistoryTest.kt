package jp.co.evtalix.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.mine.OrderHistoryFragment
import jp.co.evtalix.app.ui.order.HistoryOrderDetailFragment
import jp.co.evtalix.app.ui.order.OrderCompletedActivity
import jp.co.evtalix.app.ui.pdf.PdfViewActivity
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.OrderTestData
import org.junit.After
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
        Cart.hasRestoreCart = false
    }

    @After
    fun close() {
        runner.close()
    }

    @Test
    fun anOrderPlacedThroughCheckoutShowsInTheHistoryAndItsDetail() {
        placeOrder()
        val history = toHistory()
        val row = texts(history.requireView())
        assertTrue(row.contains(history.getString(R.string.x_products_in_cart, 3)))
        assertTrue(row.contains(history.getString(R.string.order_state_accepted)))
        val detail = toDetail(history)
        val shown = texts(detail.requireView())
        assertTrue(shown.contains("EV00000001"))
        assertTrue(shown.contains(detail.getString(R.string.x_products_in_cart, 3)))
    }

    @Test
    fun anOrderIsCancelledFromItsDetail() {
        OrderTestData.placeOrder("taro.yamada@example.com", "100001", 1, "200001", 2)
        runner.toLogin()
        runner.logIn()
        val detail = toDetail(toHistory())
        detail.requireView().findViewById<View>(R.id.tvCancelOrder).tap()
        runner.settle()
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

    /** Rice and cabbage from the cart tab through checkout, cash on delivery, in the first delivery slot; back on the main screen. */
    private fun placeOrder() {
        val checkout = toCheckout(runner)
        firstSlotToDetails(runner, checkout)
        payOnDelivery(runner, checkout)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val done = runner.settle()
        assertTrue(done is OrderCompletedActivity)
        done.findViewById<View>(R.id.complete).tap()
        assertTrue(runner.settle() is MainActivity)
    }

    /** My page's order history. */
    private fun toHistory(): Fragment {
        repeat(5) { if (runner.current !is MainActivity) runner.settle() }
        runner.current.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        shown().requireView().findViewById<View>(R.id.buyAgain).tap()
        runner.settle()
        return shown().also { assertTrue(it is OrderHistoryFragment) }
    }

    private fun shown(): Fragment =
        (runner.current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
