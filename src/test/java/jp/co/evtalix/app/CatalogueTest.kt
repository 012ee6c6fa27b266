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
        rv.scrollToPosition(0); runner.settle()
        val cats = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        cats.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sub = runner.settle()
        val list = sub.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount > 2 }
        val frag = (sub as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments[0].childFragmentManager.fragments.last() as jp.co.evtalix.app.ui.home.SubMenuFragment
        val vm = frag.viewModel
        println("DBG cat=${vm.category?.code} notFound=${vm.notFound.value} pageIndex=${vm.pageIndex} msgs=${vm.messages.value?.size} input=${vm.searchInput.build()}")
        val r = jp.co.evtalix.app.model.CategoryProvider.searchProducts(vm.searchInput, 1)
        val cp = jp.co.evtalix.app.model.CategoryProvider::class.java
        val ef = cp.getDeclaredField("engine").apply { isAccessible = true }
        println("DBG engine=" + ef.get(jp.co.evtalix.app.model.CategoryProvider) + " store=" + jp.co.evtalix.app.model.UserAddrProvider.selectedIdAddress?.storeCode + " inv=" + jp.co.evtalix.app.model.UserAddrProvider.selectedStoreInventory?.inventoryMap?.size + " cat=" + jp.co.evtalix.app.model.CategoryProvider.getCatalogue()?.productsMap?.size)
        println("DBG search=${r?.products?.size} total=${r?.totalCount}")
        for (i in 0 until list.adapter!!.itemCount) println("row $i: " + rowTexts(list, i))
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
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
