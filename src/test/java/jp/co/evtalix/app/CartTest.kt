package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    private fun guest(runner: AppRunner): Activity {
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).performClick()
        return runner.settle()
    }

    /** Opens the product's page (the app's own pdp link), adds it to the cart and goes back. */
    private fun addOnItsPage(runner: AppRunner, code: String) {
        // the catalogue arrives over the network after the main screen shows
        repeat(10) { if (CategoryProvider.getAvailableProduct(code) == null) runner.settle() }
        DeeplinkManager.handleDeeplink(runner.current, "evtalix://pdp?code=$code")
        val page = runner.settle()
        page.findViewById<View>(R.id.addToCart).performClick()
        runner.settle()
        page.onBackPressed()
        runner.settle()
    }

    private fun tab(runner: AppRunner, id: Int): Activity {
        runner.current.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        return runner.settle()
    }

    /** The cart list's row views, in order. */
    private fun rows(screen: Activity): List<View> {
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    @Test
    fun aGuestsProductAddedOnItsPageShowsInTheCartTab() {
        val runner = AppRunner()
        guest(runner)
        addOnItsPage(runner, "100001")
        val cart = tab(runner, R.id.navigation_cart)
        val row = rows(cart).first { it.findViewById<TextView>(R.id.productName)?.text == "新潟県産コシヒカリ 5kg" }
        // the guest's store is in Kanto: 2,980 yen a bag, one bag
        assertEquals("2,980", row.findViewById<TextView>(R.id.price).text.toString())
        assertEquals(listOf(1), Cart.items.map { it.quantity })
    }
}
