/*
 * Drives the delivery address screens end to end under Robolectric, with BackendServer started and
 * reset before each test. AppRunner opens the app; settle runs pending work and returns the
 * activity the tests then treat as the open screen, and taps and text are set straight on views.
 * The helpers log in, open the address list from the home title, fill and save the address form
 * through the postcode picker, and read the texts shown. Tests cover adding, renaming and deleting
 * addresses, company and default addresses, choosing an address in another area with a slot,
 * another delivery day, and form errors.
 */
package jp.co.evtalix.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.stub.BackendServer
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import jp.co.evtalix.app.ui.view.InputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own runner.
     */
    private val runner = AppRunner()

    /** Ends the activities this test started, so the next test's screens don't meet their observers. */
    @After
    fun close() {
        runner.close()
    }

    /**
     * Only rows that are laid out have a view holder; rows off screen give null and are dropped,
     * so the result can be shorter than itemCount.
     */
    private fun rows(rv: RecyclerView): List<View> = (0 until rv.adapter!!.itemCount)
        .mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }

    /**
     * Logs in, opens the delivery address screen from the home title and the first address's form
     * (the member's own address, edited on the profile form).
     */
    private fun editFirstAddress(): android.app.Activity {
        runner.toLogin()
        // The title arrow on the home screen opens the delivery address list.
        runner.logIn().findViewById<View>(R.id.titleArrow).tap()
        val addresses = runner.settle()
        rows(addresses.findViewById(R.id.addressRv)).first().findViewById<View>(R.id.editAddress).tap()
        return runner.settle()
    }

    /** The windows of the dialogs the activity's fragments show. */
    private fun dialogViews(a: android.app.Activity): List<View> {
        // Walks child fragment managers as well, since a dialog may belong to a nested fragment; a
        // dialog fragment whose dialog or window does not exist yet is skipped.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((a as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }
    }

    @Test
    fun theMembersOwnAddressEditedOnTheProfileFormShowsInTheList() {
        val form = editFirstAddress()
        // Only the detail changes, so the list must show the stored area joined to the new detail
        // with no separator, as 東京都江東区東陽4丁目 followed by 9-9 新居.
        form.findViewById<TitleErrorEdit>(R.id.addressDetail).setText("9-9 新居")
        form.findViewById<View>(R.id.saveInProfile).tap()
        val list = runner.settle()
        assertTrue(shown(list.findViewById(R.id.addressRv)).contains("東京都江東区東陽4丁目9-9 新居"))
        assertTrue(shown(list.findViewById(R.id.addressRv)).contains("自宅"))
    }

    /** Logs in and opens an empty address form from the delivery address screen. */
    private fun newAddressForm(): android.app.Activity {
        runner.toLogin()
        runner.logIn().findViewById<View>(R.id.titleArrow).tap()
        runner.settle().findViewById<View>(R.id.addNewAddress).tap()
        return runner.settle()
    }

    private fun type(id: Int, text: String) {
        runner.current.findViewById<TitleErrorEdit>(id).setText(text)
        runner.settle()
    }

    /**
     * Fills the address form [form] with a Tokyo address named [name] and saves it; [company] fills
     * it as a company's, [asDefault] ticks the default box.
     */
    private fun saveNewAddress(form: android.app.Activity, name: String, company: String? = null, asDefault: Boolean = false) {
        // Each type call settles, so the form reacts to one field before the next is filled.
        type(R.id.addressName, name)
        if (company != null) {
            // The settle lets the company usage type take effect before the company name is typed.
            form.findViewById<View>(R.id.usageTypeLegalPersonCheck).tap()
            runner.settle()
            type(R.id.entrustCompanyName, company)
        }
        type(R.id.lastNameKanji, "山田")
        type(R.id.firstNameKanji, "花子")
        type(R.id.lastNameKatakana, "ヤマダ")
        type(R.id.firstNameKatakana, "ハナコ")
        form.findViewById<View>(R.id.searchFromZipcode).tap()
        val picker = runner.settle()
        // The picker looks up the postcode typed into its edit text, and the first result row is
        // taken.
        picker.findViewById<android.widget.EditText>(R.id.editText).setText("1350015")
        runner.settle()
        rows(picker.findViewById(R.id.recyclerView)).first().tap()
        runner.settle()
        // Robolectric does not deliver a finished activity's result by itself, so the picker's
        // result code and intent are handed to the form here; without this the form would have no
        // address.
        shadowOf(form).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        runner.settle()
        type(R.id.addressDetail, "3-3 千石ハウス")
        // The phone number is typed into its three parts separately.
        type(R.id.phonePart1, "090")
        type(R.id.phonePart2, "1111")
        type(R.id.phonePart3, "2222")
        if (asDefault) form.findViewById<View>(R.id.usualAddressCheck).tap()
        // No settle after saving: each caller settles and takes the screen that follows.
        form.findViewById<View>(R.id.save).tap()
    }

    /** On the delivery address screen [screen], opens the form of the address named [name]. */
    private fun editAddress(screen: android.app.Activity, name: String) {
        // first throws when no laid-out row contains the name, so the address must be on a row
        // that is shown.
        rows(screen.findViewById(R.id.addressRv)).first { texts(it).contains(name) }.findViewById<View>(R.id.editAddress).tap()
        runner.settle()
    }

    @Test
    fun anAddedAddressIsListedRenamedAndDeleted() {
        val form = newAddressForm()
        // nothing changed the delivery time: no message tells of it
        assertFalse(form.findViewById<View>(R.id.earliestDeliveryTimeChangedMessage).isShown)
        saveNewAddress(form, "実家")
        // Saving leaves a screen whose title arrow reopens the address list.
        runner.settle().findViewById<View>(R.id.titleArrow).tap()
        val screen = runner.settle()
        fun list() = screen.findViewById<RecyclerView>(R.id.addressRv)
        fun edit(name: String) = editAddress(screen, name)
        edit("実家")
        type(R.id.addressName, "祖母の家")
        // The form opens inside the list's own activity, so its save button is found on screen and
        // back returns to the list.
        screen.findViewById<View>(R.id.save).tap()
        runner.settle()
        (screen as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        runner.settle()
        assertTrue(shown(list()).contains("祖母の家"))
        edit("祖母の家")
        // Deleting asks for confirmation in a dialog before the address goes.
        screen.findViewById<View>(R.id.deleteAddressee).tap()
        runner.settle()
        confirm(screen)
        runner.settle()
        (screen as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        runner.settle()
        // Only the three names this test knows are kept, so other rows' texts do not matter; just
        // 自宅 may remain.
        assertEquals(listOf("自宅"), rows(list()).flatMap { texts(it) }.filter { it == "自宅" || it == "祖母の家" || it == "実家" })
    }

    private fun confirm(a: android.app.Activity) {
        // The first dialog holding a confirm button is tapped; firstNotNullOf throws when none is
        // shown.
        dialogViews(a).firstNotNullOf { it.findViewById<View>(R.id.confirmButton) }.tap()
    }

    @Test
    fun anAddressChosenWithASlotSetsHomesAreaPricesAndSlot() {
        runner.toLogin()
        // This member has an address named 実家 besides the first one.
        val main = runner.logIn("hanako.sato@example.com", "Hanako123")
        main.findViewById<View>(R.id.titleArrow).tap()
        val list = runner.settle()
        rows(list.findViewById(R.id.addressRv)).first { texts(it).contains("実家") }.findViewById<View>(R.id.addressItemRoot).tap()
        runner.settle()
        // the chosen address is marked, and looks unlike the others
        val checks = rows(list.findViewById(R.id.addressRv)).map { it.findViewById<android.widget.ImageView>(R.id.addressCheck) }
        assertTrue(texts(checks.single { it.isSelected }.parent as View).contains("実家"))
        // Selected and unselected checks must draw different drawables, not merely carry a
        // different state.
        assertNotSame(checks.first { it.isSelected }.drawable.current, checks.first { !it.isSelected }.drawable.current)
        // A slot is chosen, then complete finishes the list with a result that is handed to main
        // as the platform would.
        rows(list.findViewById(R.id.slotsRv)).first().tap()
        list.findViewById<View>(R.id.complete).tap()
        shadowOf(main).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        runner.settle()
        val header = shown(main.window.decorView)
        assertTrue(header.contains("大阪市中央区北浜1丁目"))
        // the title's slot with its day, start hour and end hour
        assertTrue(header.toString(), header.contains(slotText(main, R.string.select_x_delivery_time)))
        // The ranking's first product at the Kansai price (3,080; 2,980 in Kanto).
        val rv = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The list lays out only rows near the screen, so each position is scrolled to and settled
        // before its texts are read.
        val home = (0 until rv.adapter!!.itemCount).flatMap {
            rv.scrollToPosition(it)
            runner.settle()
            rv.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> shown(v) }.orEmpty()
        }
        assertTrue(home.contains("3,080"))
    }

    @Test
    fun anotherDeliveryDayShowsItsSlotsUnderTheDateNotice() {
        runner.toLogin()
        runner.logIn().findViewById<View>(R.id.titleArrow).tap()
        val list = runner.settle()
        assertTrue(shown(list.window.decorView).contains("年末年始のお届けについて"))
        list.findViewById<View>(R.id.datePicker).tap()
        runner.settle()
        // The expected day is computed in Tokyo time, so it matches the app's calendar on whatever
        // day the test runs; the row whose only text is that day number is tapped.
        val tomorrow = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(1)
        val calendar = dialogViews(list).firstNotNullOf { it.findViewById<RecyclerView>(R.id.rvCalendar) }
        rows(calendar).first { texts(it) == listOf(tomorrow.dayOfMonth.toString()) }.tap()
        runner.settle()
        // Japanese weekday names are used, so a Friday, 5 July, gives 7/5 (金).
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("M/d (E)", Locale.JAPAN)), list.findViewById<InputLayout>(R.id.datePicker).text)
        // slot_hours filled with 10 and 12 is the text of the first slot that day.
        assertEquals(list.getString(R.string.slot_hours, "10", "12"), texts(rows(list.findViewById(R.id.slotsRv)).first()).first())
    }

    /**
     * A hidden view gives nothing, children included; only TextViews add text, in child order.
     */
    private fun shown(v: View): List<String> = if (!v.isShown) emptyList() else when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anEmptiedAddressNameShowsItsError() {
        val form = newAddressForm()
        type(R.id.addressName, "実家")
        // The name is filled and then emptied, so the error must follow that change to empty.
        type(R.id.addressName, "")
        assertTrue(texts(form.findViewById(R.id.addressName)).contains(form.getString(R.string.error_empty_address_name)))
    }

    @Test
    fun aKanaNameInHiraganaShowsTheKanaError() {
        val form = editFirstAddress()
        form.findViewById<TitleErrorEdit>(R.id.lastNameKatakana).setText("やまだ")
        runner.settle()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.nameKatakanaErrorMessage).visibility)
    }

    @Test
    fun addingAnAddressAfterChoosingAnotherAreasOneAsksAboutTheAreaChange() {
        runner.toLogin()
        runner.logIn("hanako.sato@example.com", "Hanako123").findViewById<View>(R.id.titleArrow).tap()
        val list = runner.settle()
        // Choosing 実家 moves the delivery area, so adding an address next must ask about the area
        // change.
        rows(list.findViewById(R.id.addressRv)).first { texts(it).contains("実家") }.findViewById<View>(R.id.addressItemRoot).tap()
        runner.settle()
        list.findViewById<View>(R.id.addNewAddress).tap()
        runner.settle()
        assertTrue(dialogViews(list).any { texts(it).contains(list.getString(R.string.delivery_area_changed_title)) })
    }

    @Test
    fun anAddressAddedForACompanyKeepsItsCompanyName() {
        saveNewAddress(newAddressForm(), "事務所", company = "エヴ商事")
        runner.settle().findViewById<View>(R.id.titleArrow).tap()
        val screen = runner.settle()
        editAddress(screen, "事務所")
        // Reopening the saved company address must keep both the company usage type and its name.
        assertTrue(screen.findViewById<View>(R.id.usageTypeLegalPersonCheck).isSelected)
        assertEquals("エヴ商事", screen.findViewById<TitleErrorEdit>(R.id.entrustCompanyName).text.toString())
    }

    @Test
    fun editingAnotherAddressLeavesTheDefaultOne() {
        runner.toLogin()
        runner.logIn("hanako.sato@example.com", "Hanako123").findViewById<View>(R.id.titleArrow).tap()
        runner.settle().findViewById<View>(R.id.addNewAddress).tap()
        // 祖母の家 is saved as the default; renaming 実家 afterwards must leave that default where it
        // is.
        saveNewAddress(runner.settle(), "祖母の家", asDefault = true)
        runner.settle().findViewById<View>(R.id.titleArrow).tap()
        val screen = runner.settle()
        editAddress(screen, "実家")
        type(R.id.addressName, "父の家")
        screen.findViewById<View>(R.id.save).tap()
        runner.settle()
        (screen as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        runner.settle()
        editAddress(screen, "祖母の家")
        assertTrue(screen.findViewById<View>(R.id.usualAddressCheck).isSelected)
    }

    @Test
    fun aDayWithNoSlotsShowsNoSlots() {
        // The view model is used with no screen; idling the main looper lets its posted work
        // finish, and a day with no slots must give an empty list, not null.
        val slots = jp.co.evtalix.app.ui.address.DeliveryTimeSlotViewModel()
        slots.selectDate("2000-01-01")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), slots.timeSlotsLiveData.value)
    }
}
