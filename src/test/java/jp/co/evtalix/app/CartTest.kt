package jp.co.evtalix.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.proto.Fav
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.FavoriteRepository
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.ProductEditingItem
import jp.co.evtalix.app.utils.FavoriteProductStore
import jp.co.evtalix.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
        // A new process has not restored the saved cart yet; an earlier test in this JVM has.
        Cart.hasRestoreCart = false
    }

    private fun guest(runner: AppRunner): Activity {
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).tap()
        return runner.settle()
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

    /** The list's row of the product named [name] (not a shelf's card), scrolled into view, or null when it has none. */
    private fun row(screen: Activity, name: String, nameId: Int = R.id.productName): View? =
        scrollTo(screen) { it.findViewById<TextView>(nameId)?.text == name && it.findViewById<View>(R.id.recyclerView) == null }

    /** The first shown view [id] of the list's rows, scrolled into view. */
    private fun inList(screen: Activity, id: Int): View? =
        scrollTo(screen) { it.findViewById<View>(id)?.isShown == true }?.findViewById(id)

    private fun scrollTo(screen: Activity, cond: (View) -> Boolean): View? {
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerView)
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val v = rv.findViewHolderForAdapterPosition(i)?.itemView
            if (v != null && cond(v)) return v
        }
        return null
    }

    private fun total(screen: Activity) = (inList(screen, R.id.totalAmount) as TextView).text.toString()

    /** Runs the main looper without moving its clock (a snackbar would time out) until [cond]. */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The undo button of the snackbar shown now. */
    private fun shownRevoke(v: View): View? = when {
        v.id == R.id.revoke && v.isShown -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shownRevoke(v.getChildAt(it)) }
        else -> null
    }

    private val rice = "新潟県産コシヒカリ 5kg"
    private val water = "天然水 2L"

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
        // the row's picture, name and price show: what is laid over them (its tap area) draws nothing
        assertTrue(listOf(R.id.plpImage, R.id.productName, R.id.price).all { id -> coverOf(row.findViewById(id)).all { it.background == null } })
    }

    @Test
    fun theCartTabChangesQuantitiesLooseAndCaseRemovesAnItemAndClears() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        addOnItsPage(runner, "100001")
        addOnItsPage(runner, "300001", 1, R.id.fclProduct)
        val cart = tab(runner, R.id.navigation_cart)
        // Kanto prices: rice 2,980 a bag, water 548 a case of six
        assertEquals("3,528", total(cart))
        pick(runner, row(cart, rice)!!.findViewById(R.id.quantity), 2)
        assertEquals("9,488", total(cart))
        pick(runner, row(cart, water)!!.findViewById(R.id.quantity), 1)
        assertEquals("10,036", total(cart))
        pick(runner, row(cart, rice)!!.findViewById(R.id.quantity), 0)
        assertEquals("4,076", total(cart))
        assertEquals("2", (row(cart, water)!!.findViewById<InputLayout>(R.id.quantity)).text)

        row(cart, rice)!!.findViewById<View>(R.id.remove).tap()
        runner.settle()
        assertEquals(null, row(cart, rice))
        assertEquals("1,096", total(cart))

        inList(cart, R.id.deleteAll)!!.tap()
        runner.settle()
        shownDialog(runner)!!.findViewById<View>(R.id.confirmButton).tap()
        runner.settle()
        assertEquals(null, row(cart, water))
        assertTrue(Cart.items.isEmpty())
    }

    @Test
    fun aSignedInUsersCartIsRestoredOnTheNextStartAndGoesToCheckout() {
        val first = AppRunner()
        first.toLogin()
        first.logIn()
        addOnItsPage(first, "100001")
        val cart = tab(first, R.id.navigation_cart)
        pick(first, row(cart, rice)!!.findViewById(R.id.quantity), 1)

        // the next start opens the login screen (the onboarding was seen)
        val next = AppRunner()
        next.launch()
        next.logIn()
        val restored = tab(next, R.id.navigation_cart)
        assertEquals("2", row(restored, rice)!!.findViewById<InputLayout>(R.id.quantity).text)
        assertEquals("5,960", total(restored))
        inList(restored, R.id.order)!!.tap()
        assertTrue(next.settle() is CheckoutActivity)
    }

    /** The subtotal, discount and total shown under [root]. */
    private fun amounts(root: View) = listOf(R.id.subtotalIncludeTax, R.id.discount, R.id.totalAmount)
        .map { root.findViewById<TextView>(it).text.toString() }

    @Test
    fun theCartTabAndCheckoutShowTheSameSubtotalDiscountAndTotal() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        // three bags of crisps at 128 yen: Kanto's mix and match of three takes its discount
        addOnItsPage(runner, "500002", 3)
        val cart = tab(runner, R.id.navigation_cart)
        val shown = amounts(scrollTo(cart) { it.findViewById<View>(R.id.totalAmount)?.isShown == true }!!)
        // the total is the subtotal less the discount: 10 % off each bag, 128 yen becomes 115
        assertEquals("384", shown[0])
        assertEquals("-39", shown[1])
        assertEquals(384 + shown[1].toInt(), shown[2].replace(",", "").toInt())
        inList(cart, R.id.order)!!.tap()
        val checkout = runner.settle()
        assertEquals(shown, amounts(checkout.findViewById(R.id.makeOrderGroup)))
        // labelled as the cart tab labels them
        assertEquals(listOf(R.string.shop_subtotal, R.string.discount, R.string.shop_total).map { checkout.getString(it) },
            listOf(R.id.subtotalIncludeTaxItem, R.id.discountItem, R.id.totalAmountItem).map { checkout.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun onlyCheckoutsSlotScreenShowsADayFieldOnTheRows() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        addOnItsPage(runner, "100001")
        val cart = tab(runner, R.id.navigation_cart)
        assertEquals(null, inList(cart, R.id.datePicker))
        inList(cart, R.id.order)!!.tap()
        assertTrue(runner.settle().findViewById<View>(R.id.datePicker).isShown)
    }

    @Test
    fun checkoutAsksAGuestToLogIn() {
        val runner = AppRunner()
        guest(runner)
        addOnItsPage(runner, "100001")
        val cart = tab(runner, R.id.navigation_cart)
        inList(cart, R.id.order)!!.tap()
        val checkout = runner.settle()
        assertTrue(checkout is CheckoutActivity)
        // the delivery details that follow the slot are the member's: a guest is sent to log in
        firstSlotToDetails(runner, checkout)
        assertTrue(runner.current is LoginRegisterActivity)
    }

    @Test
    fun theFavouritesTabOpensAProductAddsItToTheCartAndUndoesARemoval() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        runBlocking { FavoriteRepository.addFavorite(Fav.AddFavoriteProductInput.newBuilder().setProductCode("100001").build()) }
        val favourites = tab(runner, R.id.navigation_favorite)
        waitFor { row(favourites, rice, R.id.name) != null }
        row(favourites, rice, R.id.name)!!.tap()
        // the product page opens over the tab
        val page = runner.settle()
        waitFor { page.findViewById<TextView>(R.id.productName)?.text == rice }
        assertEquals(rice, page.findViewById<TextView>(R.id.productName).text.toString())
        page.onBackPressed()
        runner.settle()

        row(favourites, rice, R.id.name)!!.findViewById<View>(R.id.addToCart).tap()
        runner.settle()
        shownDialog(runner)!!.findViewById<View>(R.id.addToCart).tap()
        runner.settle()
        assertEquals(listOf("100001" to Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE), Cart.items.map { it.product.code to it.caseLooseType })

        row(favourites, rice, R.id.name)!!.findViewById<View>(R.id.addToFavorite).tap()
        waitFor { shownRevoke(favourites.window.decorView) != null }
        assertFalse(row(favourites, rice, R.id.name)!!.findViewById<View>(R.id.addToFavorite).isSelected)
        shownRevoke(favourites.window.decorView)!!.tap()
        waitFor { FavoriteProductStore.containsProduct("100001") }
        runner.settle()
        assertTrue(row(favourites, rice, R.id.name)!!.findViewById<View>(R.id.addToFavorite).isSelected)
    }

    @Test
    fun addsBeyondTheStoresStockAreRefused() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        val page = openProduct(runner, "100001")
        val bags = page.findViewById<ProductEditingItem>(R.id.singleProduct).findViewById<InputLayout>(R.id.quantityInput)
        // the store has 12 bags: 10, then 3 more is refused, then 2 more fills the stock
        for ((index, inCart) in listOf(9 to 10, 2 to 10, 1 to 12)) {
            pick(runner, bags, index)
            page.findViewById<View>(R.id.addToCart).tap()
            runner.settle()
            assertEquals(listOf(inCart), Cart.items.map { it.quantity })
            if (index == 2) {
                // the refusal says why: at most the store's twelve bags
                val dialog = shownDialog(runner)!!
                assertTrue(texts(dialog.window!!.decorView).toString(),
                    texts(dialog.window!!.decorView).contains(page.getString(R.string.cart_product_quantity_limit_x, "12袋")))
                dialog.findViewById<View>(R.id.confirmButton).tap()
                runner.settle()
            }
        }
    }

    @Test
    fun aCaseOfBeerGoesIntoTheCart() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        // 24 cans a case
        addOnItsPage(runner, "400001", 1, R.id.fclProduct)
        assertEquals(listOf(Triple("400001", Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE, 1)),
            Cart.items.map { Triple(it.product.code, it.caseLooseType, it.quantity) })
    }
}
