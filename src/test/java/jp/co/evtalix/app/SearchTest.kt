/*
 * Drives the app's search tab end to end under Robolectric, each test with its own AppRunner and a
 * backend that is started and reset first. A test signs in as a guest or member, switches the
 * bottom navigation to search, then taps, types and reads views as a user would. Between steps,
 * settle sleeps and lets the runner run, so that delayed loading has ended before any list is
 * read. Screens opened for a result, such as the filter and the slot list, pass their result back
 * to the main screen through returnResult. The runner kept in the field is closed after each test.
 */
package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import jp.co.evtalix.app.ui.filter.FilterActivity
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.search.SearchFragment
import jp.co.evtalix.app.ui.search.SearchRootFragment
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Holds the current test's runner only so that leave can close it. JUnit makes a new instance
     * for each test, so this starts null, and each test sets it through also while keeping its own
     * local val.
     */
    private var runner: AppRunner? = null

    @Before
    fun backend() {
        BackendServer.start()
        // The server is started before it is reset, so each test begins from the same backend
        // state whatever an earlier test changed.
        BackendServer.reset()
    }

    @Test
    fun timeSaleIconListsTheDiscountedProducts() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val rv = shown<SearchRootFragment>(main).requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)
        // The first adapter position of the root list is taken as the time-sale entry.
        // findViewHolderForAdapterPosition gives null, and the !! fails, if that row is not laid
        // out.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        settle(runner)
        val sale = shown<DiscountedFragment>(main).requireView()
        val list = sale.findViewById<RecyclerView>(R.id.recyclerView)
        // the stand-in's catalogue has one product on a time-limited discount, shown under the sale's name
        assertEquals(listOf("カップ麺 しょうゆ味"), rowNames(list))
        // An empty coverOf means no later sibling is shown over the list's centre, so the rows are
        // not hidden behind another view.
        assertEquals(emptyList<View>(), coverOf(list))
        // Inside this class, texts resolves to the private member, which drops blank texts and
        // TextViews that are not VISIBLE; the title bar must show exactly this one text.
        assertEquals(listOf("期間限定セール"), texts(sale.findViewById(R.id.titleBar)))
    }

    @Test
    fun typingSuggestsAndSearchingListsResults() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = openSearch(runner, main)
        val field = search.findViewById<EditText>(R.id.searchEt)
        field.requestFocus()
        field.setText("ビール")
        settle(runner)
        val suggest = texts(search.findViewById(R.id.associativeWordsSearchResult))
        // containsAll checks neither order nor extra suggestions; the results below are compared
        // exactly and in order.
        assertTrue(suggest.containsAll(listOf("生ビール 350ml 缶", "ノンアルコールビールテイスト 350ml")))
        assertEquals(emptyList<View>(), coverOf(search.findViewById(R.id.associativeWordsSearchResult)))

        // Sends the keyboard's search action, which is what submits the typed term.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle(runner)
        assertEquals(listOf("生ビール 350ml 缶", "ノンアルコールビールテイスト 350ml"), rowNames(search.findViewById(R.id.searchResult)))
        assertEquals(emptyList<View>(), coverOf(search.findViewById(R.id.searchResult)))

    }

    @Test
    fun aSuggestedKeywordTappedIsSearched() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = openSearch(runner, main)
        // rowWithText only sees rows that are laid out now. No editor action is sent, so the tap
        // alone must run the search.
        rowWithText(search.findViewById(R.id.searchSuggest), "ビール").tap()
        settle(runner)
        assertEquals(listOf("生ビール 350ml 缶", "ノンアルコールビールテイスト 350ml"), rowNames(search.findViewById(R.id.searchResult)))
    }

    @Test
    fun theChosenFilterComesBackToTheResults() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = search(runner, main, "しょうゆ")
        // Two hits before filtering; ticking limitedTimeOffer below must narrow them to one.
        assertEquals(2, rowNames(search.findViewById(R.id.searchResult)).size)

        search.findViewById<View>(R.id.filter).tap()
        settle(runner)
        // The filter opens as its own activity on top of the main screen, so it is read from
        // runner.current.
        val filter = runner.current
        assertTrue(filter is FilterActivity)
        filter.findViewById<View>(R.id.limitedTimeOffer).tap()
        filter.findViewById<View>(R.id.button).tap()
        // The result goes to the main activity rather than the search view, and the main activity
        // hands it on to its fragments.
        returnResult(filter, main)
        settle(runner)
        assertEquals(listOf("カップ麺 しょうゆ味"), rowNames(search.findViewById(R.id.searchResult)))
    }

    @Test
    fun aFilterTickedBeforeOpeningTheCategoryListStaysTicked() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = search(runner, main, "しょうゆ")
        search.findViewById<View>(R.id.filter).tap()
        settle(runner)
        // The cast is needed for onBackPressedDispatcher below.
        val filter = runner.current as FragmentActivity
        filter.findViewById<View>(R.id.limitedTimeOffer).tap()
        // the user looks at the category list and comes back without choosing
        clickInList(runner, R.id.recyclerView, R.id.category)
        settle(runner)
        // Back goes through the dispatcher, so callbacks registered by the activity or its
        // fragments run as they would for the system back key.
        filter.onBackPressedDispatcher.onBackPressed()
        settle(runner)
        filter.findViewById<View>(R.id.button).tap()
        returnResult(filter, main)
        settle(runner)
        assertEquals(listOf("カップ麺 しょうゆ味"), rowNames(search.findViewById(R.id.searchResult)))
    }

    @Test
    fun aSearchedTermShowsInTheHistory() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = search(runner, main, "しょうゆ")
        // an emptied field shows the history instead of the results
        search.findViewById<EditText>(R.id.searchEt).setText("")
        settle(runner)
        // Exactly one entry is expected: the history holds only this test's single search.
        assertEquals(listOf("しょうゆ"), texts(search.findViewById(R.id.searchHistory)))
    }

    @Test
    fun aResultGoesIntoTheCartThroughTheProductDialog() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner, "taro.yamada@example.com", "Passw0rd")
        val search = search(runner, main, "しょうゆ")
        val fragment = shown<SearchFragment>(main)
        val list = search.findViewById<RecyclerView>(R.id.searchResult)
        // The row is found among the children laid out now, by its name view.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)?.text?.toString() == "カップ麺 しょうゆ味" }
        // its sale allows 5: 5 go in, 5 more are refused and the dialog's opener says why
        for (inCart in listOf(5, 5)) {
            row.findViewById<View>(R.id.addToCart).tap()
            settle(runner)
            // single() fails if no dialog opened or if an earlier one is still attached.
            val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ProductEditingDialog>().single()
            // Index 4 is the selector's fifth option; the expected quantities show it adds 5
            // pieces. On the first pass the cart holds 5, and on the second pass it still holds 5
            // because the add is refused.
            pick(runner, dialog.requireView().findViewById<View>(R.id.singleProduct).findViewById(R.id.quantityInput), 4)
            dialog.requireView().findViewById<View>(R.id.addToCart).tap()
            settle(runner)
            assertEquals(listOf(inCart), Cart.items.filter { it.product.name == "カップ麺 しょうゆ味" }.map { it.quantity })
        }
        val refusal = shownDialog(runner)!!
        // The dialog's own texts are the failure message, so a failure shows what it said instead.
        assertTrue(texts(refusal.window!!.decorView).toString(),
            texts(refusal.window!!.decorView).contains(fragment.getString(R.string.cart_product_quantity_limit_x, "5個")))
    }

    @Test
    fun aSlotChosenFromTheResultsShowsTheResultsForThatSlot() {
        val runner = AppRunner().also { runner = it }
        // Another member account, one that has no delivery slot chosen yet.
        val main = toSearchTab(runner, "hanako.sato@example.com", "Hanako123")
        val search = search(runner, main, "しょうゆ")
        // no slot yet: the slot check opens the address screen
        search.findViewById<View>(R.id.slotCheckGroup).tap()
        settle(runner)
        val list = runner.current
        val addresses = list.findViewById<RecyclerView>(R.id.addressRv)
        (0 until addresses.childCount).map { addresses.getChildAt(it) }.first { "実家" in texts(it) }
            .findViewById<View>(R.id.addressItemRoot).tap()
        settle(runner)
        // The first slot is taken, and complete sets the result that returnResult then hands on.
        list.findViewById<RecyclerView>(R.id.slotsRv).getChildAt(0).tap()
        list.findViewById<View>(R.id.complete).tap()
        returnResult(list, main)
        settle(runner)
        // The same view instance proves the search screen was kept, not rebuilt, when the result
        // came back.
        assertTrue(shown<SearchFragment>(main).requireView() === search)
        // slotText formats the slot now held by UserAddrProvider: "today" or M/d (E), then the
        // start and end hours.
        assertEquals(slotText(main, R.string.search_select_x_delivery_time), search.findViewById<TextView>(R.id.deliveryTime).text.toString())
        assertTrue(search.findViewById<View>(R.id.filter).isSelected)
        // The results still hold both hits after the slot is set.
        assertEquals(2, rowNames(search.findViewById(R.id.searchResult)).size)
    }

    @Test
    fun aSearchWithNoHitShowsTheNoResultState() {
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = search(runner, main, "カレールー")
        assertTrue(search.findViewById<View>(R.id.searchEmptyView).isShown)
        assertTrue(texts(search.findViewById(R.id.searchEmptyView)).contains(main.getString(R.string.can_not_find_title)))
        // No rows are laid out when nothing matches.
        assertEquals(emptyList<String>(), rowNames(search.findViewById(R.id.searchResult)))

        // an emptied field shows the history alone
        search.findViewById<EditText>(R.id.searchEt).setText("")
        settle(runner)
        assertEquals(listOf("カレールー"), texts(search.findViewById(R.id.searchHistory)))
        // isShown also checks the parents, so this fails if the empty view or any parent is still
        // visible.
        assertFalse(search.findViewById<View>(R.id.searchEmptyView).isShown)
    }

    @Test
    fun afterSortingTheResultsByPriceEachRowShowsItsOwnPrices() {
        // loose price, highest first
        val (main, rows) = mlResultsSortedBy(3)
        // toMap keeps insertion order, so the first key is the first adapter row after sorting.
        assertEquals(rows.keys.toString(), "純米吟醸酒 720ml", rows.keys.first())
        // the Kanto case prices of the two products sold by the case; the others show no case row
        assertTrue(rows.toString(), "2,580" in rows.getValue("緑茶 525ml"))
        assertTrue(rows.toString(), "4,980" in rows.getValue("生ビール 350ml 缶"))
        val yen = main.getString(R.string.yan)
        for (name in rows.keys - setOf("緑茶 525ml", "生ビール 350ml 缶")) {
            // Every other row must show no case text and exactly one text equal to the yen sign,
            // which means a single price.
            assertTrue(rows.toString(), rows.getValue(name).none { "ケース" in it } && rows.getValue(name).count { it == yen } == 1)
        }
    }

    @Test
    fun byCasePriceLowestFirstTheProductsSoldByTheCaseComeFirst() {
        // case price, lowest first
        val names = mlResultsSortedBy(4).second.keys.toList()
        // Only the first two positions are checked; the order of the rest is left open.
        assertEquals(names.toString(), listOf("緑茶 525ml", "生ビール 350ml 缶"), names.take(2))
    }

    /** Searches "ml" from the search tab and sorts the results by the filter's sort option [index]: the main screen and the shown rows. */
    private fun mlResultsSortedBy(index: Int): Pair<Activity, Map<String, List<String>>> {
        // Shared by both sort tests: searches "ml", picks sort option index in the filter's
        // selector, applies it and hands the result back. It returns the main screen and the rows
        // read after the whole list has been scrolled through.
        val runner = AppRunner().also { runner = it }
        val main = toSearchTab(runner)
        val search = search(runner, main, "ml")
        search.findViewById<View>(R.id.filter).tap()
        settle(runner)
        val filter = runner.current
        pick(runner, filter.findViewById(R.id.inputLayout), index)
        filter.findViewById<View>(R.id.button).tap()
        returnResult(filter, main)
        settle(runner)
        // shownRows scrolls the whole adapter, whereas rowNames sees only the children laid out
        // now.
        return main to shownRows(search.findViewById(R.id.searchResult))
    }

    /**
     * runner is null only if a test fails before setting it; close then is skipped.
     */
    @After
    fun leave() {
        // The main screen's observers on app-wide data go with it, as when Android destroys it.
        runner?.close()
    }

    /** The main screen on the search tab, for a guest or, with [email] and [password], a member. */
    private fun toSearchTab(runner: AppRunner, email: String? = null, password: String = ""): FragmentActivity {
        runner.toLogin()
        // A guest taps the anonymous button, and settle returns the main screen. A member goes
        // through logIn instead. The cast fails if neither step ends on a FragmentActivity.
        if (email == null) runner.current.findViewById<View>(R.id.anonymousLogin).tap()
        val main = (if (email == null) runner.settle() else runner.logIn(email, password)) as FragmentActivity
        // Setting selectedItemId switches the tab the same way a tap on it would.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search
        settle(runner)
        return main
    }

    /** Opens the search screen from the search tab and returns its view. */
    private fun openSearch(runner: AppRunner, main: FragmentActivity): View {
        shown<SearchRootFragment>(main).requireView().findViewById<View>(R.id.search).tap()
        settle(runner)
        // shown looks only at visible fragments, so the search fragment must now be showing, and
        // as the only one of its type.
        return shown<SearchFragment>(main).requireView()
    }

    /** Opens the search screen from the search tab, searches [term] and returns the screen's view. */
    private fun search(runner: AppRunner, main: FragmentActivity, term: String): View {
        val search = openSearch(runner, main)
        val field = search.findViewById<EditText>(R.id.searchEt)
        field.setText(term)
        // The term is set before the action, because the action submits what the field holds.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle(runner)
        return search
    }

    /** Hands a finished screen's result back to the screen that opened it, as Android does. */
    private fun returnResult(from: Activity, to: Activity) {
        val finished = shadowOf(from)
        // The finished activity's intent stands as the request. The code and intent come from what
        // it passed to setResult.
        shadowOf(to).receiveResult(from.intent, finished.resultCode, finished.resultIntent)
    }

    /** Lets the app's searches, which hold their loading state at least 500 ms, finish. */
    private fun settle(runner: AppRunner) {
        // Three rounds of 300 ms make 900 ms of sleeping, above the 500 ms loading hold.
        // runner.settle after each sleep runs whatever became due.
        repeat(3) {
            Thread.sleep(300)
            runner.settle()
        }
    }

    /**
     * single() throws when no visible fragment of type T exists, or when more than one does.
     */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T =
        visible(activity.supportFragmentManager.fragments).filterIsInstance<T>().single()

    /**
     * Depth first, each parent before its children. The children of a hidden fragment are skipped
     * along with it.
     */
    private fun visible(fs: List<Fragment>): List<Fragment> =
        fs.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager.fragments) }

    /**
     * Checks each TextView's own visibility only, not its parents'. Blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.visibility == View.VISIBLE }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Each row's product name and the texts it shows, scrolling the list row by row. */
    private fun shownRows(list: RecyclerView): Map<String, List<String>> = (0 until list.adapter!!.itemCount).mapNotNull { i ->
        list.scrollToPosition(i)
        // Idling the main looper lets the scroll lay the row out. Rows that are not bound, or that
        // have no name view, are skipped. A duplicate name keeps its first position but takes the
        // later texts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: return@mapNotNull null
        val name = row.findViewById<TextView>(R.id.name)?.text?.toString() ?: return@mapNotNull null
        name to shownTexts(row)
    }.toMap()

    /**
     * isShown checks every ancestor, so texts inside a hidden group are dropped, while blank texts
     * are kept.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The product names shown in a list's rows. */
    private fun rowNames(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
}
