package jp.co.evtalix.app

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.ProductEditingItem
import jp.co.evtalix.stub.OrderTestData
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// Steps and reads that the shop's tests share.

/** Taps the view as a user does: a hidden or disabled view can't be tapped, and the test fails. */
fun View.tap() {
    val name = if (id == View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)
    assertTrue("tapped a hidden view: $name", isShown)
    assertTrue("tapped a disabled view: $name", isEnabled)
    performClick()
}

/** Every text under [v], hidden ones included. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The row of [rv] laid out now that holds [text]. */
fun rowWithText(rv: RecyclerView, text: String): View = (0 until rv.adapter!!.itemCount)
    .mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }.first { text in texts(it) }

/** The shown views that [v]'s parent draws after it over its middle, hiding what it shows. */
fun coverOf(v: View): List<View> {
    val parent = v.parent as ViewGroup
    val x = (v.left + v.right) / 2
    val y = (v.top + v.bottom) / 2
    return (parent.indexOfChild(v) + 1 until parent.childCount).map { parent.getChildAt(it) }
        .filter { it.isShown && x in it.left until it.right && y in it.top until it.bottom }
}

/** The dialog that a fragment of the current activity shows now, or null. */
fun shownDialog(runner: AppRunner): Dialog? {
    fun find(fm: FragmentManager): Dialog? = fm.fragments.firstNotNullOfOrNull { f ->
        (f as? DialogFragment)?.dialog?.takeIf { it.isShowing } ?: find(f.childFragmentManager)
    }
    return find((runner.current as FragmentActivity).supportFragmentManager)
}

/** Clicks the view [id] of the dialog shown now. */
fun clickInDialog(runner: AppRunner, id: Int) {
    shownDialog(runner)!!.findViewById<View>(id).tap()
}

/** Scrolls the list [listId] under [root] row by row until a view with [id] shows, and clicks it. */
fun clickInList(runner: AppRunner, listId: Int, id: Int, root: View = runner.current.window.decorView) {
    val rv = root.findViewById<RecyclerView>(listId)
    for (i in 0 until rv.adapter!!.itemCount) {
        rv.scrollToPosition(i)
        runner.settle(1)
        val v = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(id) }.firstOrNull { it.isShown }
        if (v != null) {
            v.tap()
            return
        }
    }
    throw AssertionError("no view " + rv.resources.getResourceEntryName(id) + " in the list")
}

/** Signs in on the login screen shown now; the sign-in answer can come after the runner has gone quiet. */
fun signedIn(runner: AppRunner): Activity {
    var main = runner.logIn()
    repeat(5) { if (main !is MainActivity) main = runner.settle() }
    return main
}

/**
 * On My page of [main], shown to a guest: taps its login button and signs in (with [password], else
 * the default one); the sign-in's result goes back to My page, as Android hands it on. Returns the
 * login screen.
 */
fun signInFromMyPage(runner: AppRunner, main: Activity, password: String? = null, email: String = "taro.yamada@example.com"): Activity {
    main.findViewById<View>(R.id.login).tap()
    val login = runner.settle()
    if (password == null) runner.logIn() else runner.logIn(email, password)
    // the sign-in answer can come after the runner has gone quiet
    repeat(5) { if (!login.isFinishing) runner.settle() }
    shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    runner.settle()
    return login
}

/** The signed-in user with rice and cabbage (or [cart]: code, quantity pairs, rice first) in the cart saved earlier, from the cart tab into checkout. */
fun toCheckout(runner: AppRunner, vararg cart: Any = arrayOf("100001", 1, "200001", 2)): Activity {
    OrderTestData.saveCart("taro.yamada@example.com", *cart)
    runner.toLogin()
    return cartToCheckout(runner, signedIn(runner))
}

/** From the main screen of a signed-in user with rice in the cart: the cart tab into checkout. */
fun cartToCheckout(runner: AppRunner, signedIn: Activity): Activity {
    signedIn.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
    val main = runner.settle()
    // The saved cart and its prices can arrive after the runner has gone quiet, and a tap while the
    // restored cart is still being priced reads as a free-only cart: the notice is closed, the
    // prices awaited and the order tapped again.
    repeat(3) {
        if (runner.current !is CheckoutActivity) {
            shownDialog(runner)?.let { it.dismiss(); runner.settle() }
            repeat(5) { if (Cart.totalPrice <= 0 || texts(main.window.decorView).none { "コシヒカリ" in it }) runner.settle() }
            clickInList(runner, R.id.recyclerView, R.id.order)
            runner.settle()
        }
    }
    return runner.current.also { a -> assertTrue(shownDialog(runner)?.let { texts(it.window!!.decorView).toString() }, a is CheckoutActivity) }
}

/** On checkout's slot screen: opens the first group's day field and picks [day] in its calendar. */
fun pickDay(runner: AppRunner, checkout: Activity, day: LocalDate) {
    checkout.findViewById<View>(R.id.datePicker).tap()
    runner.settle()
    val calendar = shownDialog(runner)!!.findViewById<RecyclerView>(R.id.rvCalendar)
    (0 until calendar.adapter!!.itemCount).firstNotNullOf { i ->
        calendar.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        calendar.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.isEnabled && texts(it) == listOf(day.dayOfMonth.toString()) }
    }.tap()
    runner.settle()
}

/** Tomorrow in Tokyo, the app's time zone. */
fun tomorrow(): LocalDate = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(1)

/**
 * On checkout's slot screen: takes the first slot and goes on to the order's details. Once today's
 * last slot has closed its list is empty, and the user picks tomorrow first.
 */
fun firstSlotToDetails(runner: AppRunner, checkout: Activity) {
    if (checkout.findViewById<RecyclerView>(R.id.slotsRv).adapter!!.itemCount == 0) pickDay(runner, checkout, tomorrow())
    checkout.findViewById<RecyclerView>(R.id.slotsRv).getChildAt(0).tap()
    runner.settle()
    checkout.findViewById<View>(R.id.next).tap()
    runner.settle()
}

/** Chooses cash on delivery; it asks to print the amount on the manifest, and the user agrees. */
fun payOnDelivery(runner: AppRunner, checkout: Activity) {
    checkout.findViewById<View>(R.id.paymentItem).findViewById<View>(R.id.text).tap()
    runner.settle()
    clickInDialog(runner, R.id.confirmButton)
    runner.settle()
}

/** From checkout's slot step: the first slot, cash on delivery, the order, and the completed screen closed. */
fun placeCashOrder(runner: AppRunner, checkout: Activity) {
    firstSlotToDetails(runner, checkout)
    payOnDelivery(runner, checkout)
    checkout.findViewById<View>(R.id.confirmOrder).tap()
    runner.settle().findViewById<View>(R.id.complete).tap()
}

/**
 * The text [id] gives the chosen delivery slot with all its values: the day ("today" or M/d (E)),
 * the start hour and the end hour, in Tokyo time.
 */
fun slotText(context: Context, id: Int): String {
    val slot = UserAddrProvider.selectedSlot!!
    val zone = ZoneId.of("Asia/Tokyo")
    val start = Instant.ofEpochSecond(slot.startAt.seconds).atZone(zone)
    val end = Instant.ofEpochSecond(slot.endBefore.seconds).atZone(zone)
    val day = if (start.toLocalDate() == LocalDate.now(zone)) context.getString(R.string.today) + " "
        else start.format(DateTimeFormatter.ofPattern("M/d (E) ", Locale.JAPAN))
    return context.getString(id, day, "%02d".format(start.hour), "%02d".format(end.hour))
}

/** Opens the product's page through the app's own pdp link once the catalogue has arrived. */
fun openProduct(runner: AppRunner, code: String): Activity {
    // the catalogue arrives over the network after the main screen shows
    repeat(10) { if (CategoryProvider.getAvailableProduct(code) == null) runner.settle() }
    DeeplinkManager.handleDeeplink(runner.current, "evtalix://pdp?code=$code")
    return runner.settle()
}

/**
 * Opens the product's page, adds [pieces] of it to the cart from its [row] (loose pieces, or
 * R.id.fclProduct for cases) and goes back. The loose row is chosen from the start with one piece;
 * the case row is chosen by picking its quantity.
 */
fun addOnItsPage(runner: AppRunner, code: String, pieces: Int = 1, row: Int = R.id.singleProduct) {
    val page = openProduct(runner, code)
    if (pieces > 1 || row != R.id.singleProduct) pick(runner, page.findViewById<ProductEditingItem>(row).findViewById(R.id.quantityInput), pieces - 1)
    page.findViewById<View>(R.id.addToCart).tap()
    runner.settle()
    page.onBackPressed()
    runner.settle()
}

/** Opens a quantity field's selector and picks its row [index]. */
fun pick(runner: AppRunner, field: InputLayout, index: Int) {
    field.tap()
    runner.settle()
    val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
    options.scrollToPosition(index)
    runner.settle()
    options.findViewHolderForAdapterPosition(index)!!.itemView.tap()
    runner.settle()
}
