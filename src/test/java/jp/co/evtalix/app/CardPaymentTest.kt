package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.order.PaymentFailedActivity
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.OrderTestData
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
        // A new process has not restored the saved cart yet; an earlier test in this JVM has.
        Cart.hasRestoreCart = false
    }


    @Test
    fun aCardOrderEndsOnThePaymentFailedScreenWhileTheCardCompanyRefuses() {
        OrderTestData.saveCard("taro.yamada@example.com")
        val runner = AppRunner()
        val checkout = toCheckout(runner)
        checkout.findViewById<RecyclerView>(R.id.slotsRv).getChildAt(0).performClick()
        runner.settle()
        checkout.findViewById<View>(R.id.next).performClick()
        runner.settle()
        // a first order pays by card, the saved default card
        checkout.findViewById<View>(R.id.confirmOrder).performClick()
        val failed = runner.settle()
        assertTrue(failed is PaymentFailedActivity)
    }

    /** The signed-in user with rice and cabbage in the cart saved earlier, from the cart tab into checkout. */
    private fun toCheckout(runner: AppRunner): Activity {
        OrderTestData.saveCart("taro.yamada@example.com", "100001", 1, "200001", 2)
        runner.toLogin()
        runner.logIn().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        runner.settle()
        clickInList(runner, R.id.recyclerView, R.id.order)
        return runner.settle().also { assertTrue(it is CheckoutActivity) }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownDialog(runner: AppRunner): android.app.Dialog? {
        fun find(fm: FragmentManager): android.app.Dialog? = fm.fragments.firstNotNullOfOrNull { f ->
            (f as? DialogFragment)?.dialog?.takeIf { it.isShowing } ?: find(f.childFragmentManager)
        }
        return find((runner.current as FragmentActivity).supportFragmentManager)
    }

    /** Clicks the view [id] of the dialog shown now. */
    private fun clickInDialog(runner: AppRunner, id: Int) {
        shownDialog(runner)!!.findViewById<View>(id).performClick()
    }

    /** Scrolls the list row by row until a view with [id] shows, and clicks it. */
    private fun clickInList(runner: AppRunner, listId: Int, id: Int) {
        val rv = runner.current.findViewById<RecyclerView>(listId)
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            runner.settle(1)
            val v = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(id) }.firstOrNull { it.isShown }
            if (v != null) {
                v.performClick()
                return
            }
        }
        throw AssertionError("no view " + rv.resources.getResourceEntryName(id) + " in the list")
    }
}
