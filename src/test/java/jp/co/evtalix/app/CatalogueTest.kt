package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.stub.BackendServer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun explore() {
        val runner = AppRunner()
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).performClick()
        val main = runner.settle()
        dump(main.window.decorView, 0)
        val rv = main.findViewById<RecyclerView>(R.id.recyclerView)
        for (i in 0 until rv.adapter!!.itemCount) println("row $i: " + rowTexts(rv, i))
    }

    private fun rowTexts(rv: RecyclerView, i: Int): List<String> {
        rv.scrollToPosition(i)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val holder = rv.findViewHolderForAdapterPosition(i) ?: return listOf("<none>")
        return texts(holder.itemView)
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
        val text = (v as? TextView)?.text?.toString().orEmpty()
        println("  ".repeat(depth) + v.javaClass.simpleName + " " + id + " " + text + (if (v is RecyclerView) " items=" + v.adapter?.itemCount else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
