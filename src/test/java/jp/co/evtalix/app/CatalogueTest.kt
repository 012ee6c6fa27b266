/*
 * Drives the app under Robolectric through its catalogue screens (home, category lists, product
 * pages, the filter screen and recommendations) against a backend stub that is started and reset
 * before every test. Each test builds its own AppRunner, reaches a screen by tapping real views,
 * then reads what was rendered with allRows and texts and asserts on product names, area prices
 * and state such as the cart or the favourite flag. The app's background work runs in real time,
 * so waitFor polls a condition while idling the main looper, for up to ten seconds. allRows
 * scrolls to every adapter position because a RecyclerView only binds the rows near its viewport.
 */
package jp.co.evtalix.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import jp.co.evtalix.app.ui.product.PreviewImageActivity
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.product.ProductDetailActivity
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import java.util.Collections
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.OrderTestData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    @Before
    fun backend() {
        // Runs before every test, so each test starts from the stub's reset state and not from
        // what an earlier test left.
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun aProductPageShowsTheMembersRecommendations() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn("hanako.sato@example.com", "Hanako123")
        val detail = openProduct(runner, "100001")
        val lists = listOf(R.id.recommendProducts, R.id.recommendWine, R.id.recommendFood).map { detail.findViewById<RecyclerView>(it) }
        // Waits until all three lists are visible (isShown also needs every ancestor visible) and
        // each has at least one item.
        waitFor { lists.all { it.isShown && it.adapter!!.itemCount > 0 } }
        // Reads only the attached children, not every adapter item, so the assertions below cover
        // the rows actually laid out.
        fun names(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.productName).text.toString() }
        // products like the rice, then what her cluster bought with it (the fallback ranking has
        // no carrots), then food and snacks
        assertEquals(listOf("北海道産ゆめぴりか 5kg", "無洗米 あきたこまち 2kg"), names(lists[0]))
        assertEquals(listOf("こいくちしょうゆ 1L", "たまねぎ 3個入", "にんじん 3本入"), names(lists[1]))
        // Only the third list's presence is checked, not its contents.
        assertTrue(names(lists[2]).isNotEmpty())
    }

    @Test
    fun homeShowsCategoriesRankingAndTheAreasNewProductsWithAreaPrices() {
        val runner = AppRunner()
        val home = guestHome(runner)
        val rows = allRows(home.findViewById(R.id.recyclerView))
        // A single row that holds both category names is the category strip, not two separate
        // rows.
        assertTrue(rows.toString(), rows.any { "お米" in it && "お酒" in it })
        // ranking: the hot products, priced for the guest store's area (Kanto 2,980, not 3,280)
        assertTrue(rows.toString(), rows.any { "新潟県産コシヒカリ 5kg" in it && "2,980" in it })
        // new products: the Kanto list, which has 500003 where the nationwide one has 300003
        assertTrue(rows.toString(), rows.any { "カップ麺 しょうゆ味" in it })
    }

    @Test
    fun aCategoryListsItsProductsWithTheAreasPrices() {
        val runner = AppRunner()
        val list = openRiceCategory(runner, guestHome(runner))
        assertEquals(emptyList<View>(), coverOf(list))
        val rows = allRows(list)
        assertTrue(rows.toString(), rows.any { "新潟県産コシヒカリ 5kg" in it && "2,980" in it })
        assertTrue(rows.toString(), rows.any { "無洗米 あきたこまち 2kg" in it })
        // A product from another category must not leak into the rice list.
        assertTrue(rows.toString(), rows.none { "天然水 2L" in it })
    }

    @Test
    fun theProductPageAddsTheProductToTheCart() {
        val runner = AppRunner()
        runner.toLogin()
        val list = openRiceCategory(runner, runner.logIn())
        val row = allRows(list).indexOfFirst { "新潟県産コシヒカリ 5kg" in it }
        // Scrolling and then settling binds the target row; without it
        // findViewHolderForAdapterPosition can return null and the !! throws.
        list.scrollToPosition(row)
        runner.settle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.tap()
        val detail = runner.settle()
        // The name is filled in asynchronously, and the safe calls cover a layout that is not yet
        // ready.
        waitFor { detail.findViewById<TextView>(R.id.productName)?.text?.isNotEmpty() == true }
        assertEquals("新潟県産コシヒカリ 5kg", detail.findViewById<TextView>(R.id.productName).text.toString())

        detail.findViewById<View>(R.id.addToCart).tap()
        runner.settle()
        // Each cart entry is reduced to code, case/loose type and quantity, and the whole list
        // becomes the failure message.
        val inCart = Cart.items.map { Triple(it.product.code, it.caseLooseType, it.quantity) }
        assertTrue(inCart.toString(), inCart.any { it.first == "100001" && it.third > 0 })
    }

    @Test
    fun theRankingsSeeMoreListsTheHotProductsWithAreaPrices() {
        val runner = AppRunner()
        val home = guestHome(runner)
        val rv = home.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = allRows(rv)
        val ranking = rows.indexOfFirst { "新潟県産コシヒカリ 5kg" in it }
        // Searching from the ranking row onward picks that section's See more row, whose only text
        // is the promotion-more string, and not an earlier section's.
        val more = (ranking until rows.size).first { rows[it] == listOf(home.getString(R.string.category_promotion_more)) }
        rv.scrollToPosition(more)
        runner.settle()
        rv.findViewHolderForAdapterPosition(more)!!.itemView.tap()
        val list = runner.settle().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount > 2 }
        val listed = allRows(list)
        // all five hot products, each priced for the guest store's area (Kanto 2,980, not 3,280)
        assertTrue(listed.toString(), listed.any { "新潟県産コシヒカリ 5kg" in it && "2,980" in it })
        // A new product that is not among the hot ones must be absent from the ranking list.
        assertTrue(listed.toString(), listed.none { "カップ麺 しょうゆ味" in it })
    }

    @Test
    fun theBuyAgainSeeMoreListsThePaidOrdersProductsWithAreaPrices() {
        // The order is placed before the app starts, so the home screen's buy-again section is
        // built from it; the arguments are code and quantity pairs.
        OrderTestData.placeOrder("taro.yamada@example.com", "100001", 1, "100003", 1, "200001", 2, "300001", 1)
        val runner = AppRunner()
        runner.toLogin()
        val home = runner.logIn()
        val rv = home.findViewById<RecyclerView>(R.id.recyclerView)
        // The buy-again section loads later than the rest of home, so the test waits for one of
        // the bought products to appear.
        waitFor { allRows(rv).any { "国産キャベツ 1玉" in it } }
        val rows = allRows(rv)
        val bought = rows.indexOfFirst { "国産キャベツ 1玉" in it }
        val more = (bought until rows.size).first { rows[it] == listOf(home.getString(R.string.category_promotion_more)) }
        rv.scrollToPosition(more)
        runner.settle()
        rv.findViewHolderForAdapterPosition(more)!!.itemView.tap()
        val list = runner.settle().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { allRows(list).any { "天然水 2L" in it } }
        val listed = allRows(list)
        // the four products bought, the rice at the Kanto price (2,980, not 3,280)
        assertTrue(listed.toString(), listed.any { "新潟県産コシヒカリ 5kg" in it && "2,980" in it })
        assertTrue(listed.toString(), listed.any { "無洗米 あきたこまち 2kg" in it })
        // A rice that was not ordered must not be listed.
        assertTrue(listed.toString(), listed.none { "北海道産ゆめぴりか 5kg" in it })
    }

    @Test
    fun theCategorysSortComesBackFromTheFilterScreen() {
        val runner = AppRunner()
        val main = guestHome(runner)
        val list = openRiceCategory(runner, main)
        runner.current.findViewById<View>(R.id.filter).tap()
        val filter = runner.settle()
        val sort = filter.findViewById<View>(R.id.inputLayout)
        // Subtracting the sort field's own texts from its parent's leaves only the label beside
        // it, which must be the sort title.
        assertEquals(listOf(filter.getString(R.string.shop_sort)), texts(sort.parent as View) - texts(sort))
        sort.tap()
        runner.settle()
        // The sort options appear in a popup window, reached through the application shadow's
        // latest popup; measuring and laying it out by hand gives its rows view holders to tap.
        val options = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView as RecyclerView
        options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 600, 1600)
        // loose price, highest first
        options.findViewHolderForAdapterPosition(3)!!.itemView.tap()
        filter.findViewById<View>(R.id.button).tap()
        // The filter's result code and intent are handed to main explicitly, matched by the intent
        // that started the filter, before the list is checked for the new order.
        shadowOf(main).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        runner.settle()
        // Names ending in kg pick the product names out of all row texts; the wait ends once the
        // priciest rice comes first.
        waitFor { allRows(list).flatten().firstOrNull { it.endsWith("kg") } == "北海道産ゆめぴりか 5kg" }
        val names = allRows(list).flatten().filter { it.endsWith("kg") }
        assertEquals(listOf("北海道産ゆめぴりか 5kg", "新潟県産コシヒカリ 5kg", "無洗米 あきたこまち 2kg"), names)
    }

    @Test
    fun theFilterScreensCountRowFollowsTheFiltersCount() {
        val runner = AppRunner()
        openRiceCategory(runner, guestHome(runner))
        runner.current.findViewById<View>(R.id.filter).tap()
        val filter = runner.settle()
        // no rice is new
        clickInList(runner, R.id.recyclerView, R.id.newProducts)
        runner.settle()
        assertEquals(filter.getString(R.string.complete_with_count, 0), filter.findViewById<TextView>(R.id.button).text.toString())
        // The count row's texts are joined, so it must read exactly 0件.
        assertEquals("0件", texts(filter.findViewById(R.id.productCountRow)).joinToString(""))
        // the ticked chip is drawn unlike an unticked one
        fun colour(id: Int) = (filter.findViewById<View>(id).background.current as GradientDrawable).color!!.defaultColor
        // limitedTimeOffer stays unticked and serves as the reference colour.
        assertNotEquals(colour(R.id.limitedTimeOffer), colour(R.id.newProducts))
    }

    @Test
    fun theProductPageListsTheProductsViewedBefore() {
        val runner = AppRunner()
        guestHome(runner)
        // Viewing a product and going back records it as viewed before the second product page
        // opens.
        openProduct(runner, "400002").onBackPressed()
        runner.settle()
        val recent = openProduct(runner, "300002").findViewById<RecyclerView>(R.id.recentViewedRv)
        // More than one item means the list holds more than a single entry.
        waitFor { recent.isShown && recent.adapter!!.itemCount > 1 }
        assertTrue(runner.current.findViewById<View>(R.id.recentViewedTitle).isShown)
        assertTrue(allRows(recent).toString(), allRows(recent).any { "純米吟醸酒 720ml" in it })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSortValueReadsOnOneLine() {
        val runner = AppRunner()
        openRiceCategory(runner, guestHome(runner))
        runner.current.findViewById<View>(R.id.filter).tap()
        val sort = runner.settle().findViewById<InputLayout>(R.id.inputLayout)
        // loose price, lowest first
        pick(runner, sort, 2)
        val value = sort.findViewById<TextView>(R.id.quantityInput)
        assertEquals("バラ価格の安い順", value.text.toString())
        // The chosen sort label must fit on one line of the field.
        assertEquals(1, value.lineCount)
    }

    @Test
    fun aLinkedProductPageShowsItsReviewsTogglesTheFavouriteAndPreviewsItsImages() {
        val runner = AppRunner()
        runner.toLogin()
        runner.logIn()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Built as a browser would build it; resolveActivity picks the activity from the
        // manifest's intent filters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("evtalix://pdp?code=100001")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = context.packageManager.resolveActivity(link, 0)!!.activityInfo
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and setClassName
        // makes the resolved target explicit.
        context.startActivity(link.setClassName(target.packageName, target.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val detail = runner.settle()
        assertTrue(detail.toString(), detail is ProductDetailActivity)
        waitFor { detail.findViewById<TextView>(R.id.productName)?.text?.isNotEmpty() == true }
        assertEquals("新潟県産コシヒカリ 5kg", detail.findViewById<TextView>(R.id.productName).text.toString())

        val reviews = detail.findViewById<RecyclerView>(R.id.reviews)
        waitFor { reviews.adapter!!.itemCount > 2 }
        val shown = allRows(reviews).flatten()
        assertTrue(shown.toString(), shown.containsAll(listOf("毎回リピート", "重いので助かる")))
        assertTrue(shown.toString(), shown.any { it.startsWith("3") })
        // scores are out of 100: the product's 80 shows four stars, a review's 100 five
        assertEquals(4f, detail.findViewById<RatingBar>(R.id.productReviewStars).rating)
        // Finds the review row by its title among the attached children.
        val best = (0 until reviews.childCount).map { reviews.getChildAt(it) }.first { "毎回リピート" in texts(it) }
        assertEquals(5f, best.findViewById<RatingBar>(R.id.productReviewStars).rating)
        assertEquals(listOf("毎回リピート", "2024/11/02"), listOf(R.id.reviewTitle, R.id.reviewDate).map { best.findViewById<TextView>(it).text.toString() })

        val favourite = detail.findViewById<View>(R.id.rightIcon)
        assertFalse(favourite.isSelected)
        favourite.tap()
        runner.settle()
        assertTrue(favourite.isSelected)

        // ViewPager2 holds its pages in an internal RecyclerView, its first child, so position 0
        // is the first image.
        val pager = detail.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        pager.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val preview = runner.settle()
        assertTrue(preview.toString(), preview is PreviewImageActivity)
        assertTrue(preview.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount > 0)
    }

    @Test
    fun aGuestsHeartOpensOneLoginScreenAndAfterSigningInTheCatalogueShows() {
        val runner = AppRunner()
        guestHome(runner)
        openProduct(runner, "100001").findViewById<View>(R.id.rightIcon).tap()
        runner.settle()
        // Exactly one activity, the login screen, may be open after the guest's heart tap; a
        // second would show as a duplicate entry.
        assertEquals(listOf("LoginRegisterActivity"), runner.open.map { it.javaClass.simpleName })
        val rows = allRows(openRiceCategory(runner, signedIn(runner)))
        assertTrue(rows.toString(), rows.any { "新潟県産コシヒカリ 5kg" in it })
    }

    @Test
    fun aSetupAgainTellsTheCallersQueuedWhileItRuns() {
        // the guest's home has loaded the catalogue and built its search engine; a reset keeps
        // both, so the next setup takes the short way
        guestHome(AppRunner())
        CategoryProvider.reset()
        // Synchronized because the setup callbacks may run off the test thread.
        val told = Collections.synchronizedList(mutableListOf<String>())
        CategoryProvider.setup { told += "first" }
        CategoryProvider.setup { told += "queued" }
        // Both callbacks must arrive, the queued one after the first.
        waitFor { told.size == 2 }
        assertEquals(listOf("first", "queued"), told.toList())
    }

    private fun guestHome(runner: AppRunner): Activity {
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).tap()
        val home = runner.settle()
        val rv = home.findViewById<RecyclerView>(R.id.recyclerView)
        // More than eight rows means home has filled in enough for the later section lookups.
        waitFor { rv.adapter!!.itemCount > 8 }
        return home
    }

    /** From the home screen, the first category (お米); returns its product list once filled. */
    private fun openRiceCategory(runner: AppRunner, home: Activity): RecyclerView {
        val rv = home.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rv.adapter!!.itemCount > 8 }
        // The row whose texts include お米 is the category strip, which holds a nested list of
        // categories.
        val at = allRows(rv).indexOfFirst { "お米" in it }
        rv.scrollToPosition(at)
        runner.settle()
        val categories = rv.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        categories.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val list = runner.settle().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount > 2 }
        return list
    }

    /** Real time for the app's background work (the category search waits half a second). */
    private fun waitFor(cond: () -> Boolean) {
        // On timeout the loop just ends, and the assertion that follows reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            // Sleeping lets background threads progress; idling then runs whatever they posted to
            // the main looper.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The texts of each row of [rv], scrolling to bring each into view. */
    private fun allRows(rv: RecyclerView): List<List<String>> = (0 until rv.adapter!!.itemCount).map { i ->
        rv.scrollToPosition(i)
        // Idling after the scroll lays the row out so its view holder can be found.
        shadowOf(Looper.getMainLooper()).idle()
        // A row still unbound yields an empty list, so result indexes stay aligned with adapter
        // positions.
        rv.findViewHolderForAdapterPosition(i)?.itemView?.let { texts(it) }.orEmpty()
    }

    private fun texts(v: View): List<String> = when {
        // Invisible or gone subtrees add nothing; visible views are read depth-first in child
        // order.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
