package jp.co.evtalix.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    private val runner = AppRunner()

    /** Ends the activities this test started, so the next test's screens don't meet their observers. */
    @After
    fun close() {
        runner.close()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(rv: RecyclerView): List<View> = (0 until rv.adapter!!.itemCount)
        .mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }

    /**
     * Logs in, opens the delivery address screen from the home title and the first address's form
     * (the member's own address, edited on the profile form).
     */
    private fun editFirstAddress(): android.app.Activity {
        runner.toLogin()
        runner.logIn().findViewById<View>(R.id.titleArrow).performClick()
        val addresses = runner.settle()
        rows(addresses.findViewById(R.id.addressRv)).first().findViewById<View>(R.id.editAddress).performClick()
        return runner.settle()
    }

    @Test
    fun aKanaNameInHiraganaShowsTheKanaError() {
        val form = editFirstAddress()
        form.findViewById<TitleErrorEdit>(R.id.lastNameKatakana).setText("やまだ")
        runner.settle()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.nameKatakanaErrorMessage).visibility)
    }
}
