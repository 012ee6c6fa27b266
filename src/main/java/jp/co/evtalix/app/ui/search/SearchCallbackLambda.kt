/*
 * Packs many unrelated one-argument callbacks into one Function1, picking the behaviour by caseId
 * and treating letter as the captured receiver for that case. The cases refresh the search
 * category lists, forward clicks and selections, close the maintenance screen, build collection
 * and map toString text, read match groups, run a wrapped Function0, and write checkout data into
 * a SharedPreferences editor. Each case casts letter and word to the types it expects, so a
 * mismatched pairing fails with ClassCastException.
 */
package jp.co.evtalix.app.ui.search

import android.content.SharedPreferences
import android.view.View
import kotlin.text.MatchGroupCollection
import java.util.ArrayList
import java.util.Base64
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.SearchHistoryResult
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.view.HistoryDetailExpendView
import jp.co.evtalix.app.ui.view.InputLayoutState
import jp.co.evtalix.app.ui.web.MaintenanceActivity
import jp.co.evtalix.app.ui.yoridori.YoridoriFragment
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

class SearchCallbackLambda(letter: Any?, private val caseId: Int) : Function1<Any?, Any?> {
    private val letter: Any? = letter
    /**
     * Wrapping a plain function selects case 10, which ignores the argument and simply calls it.
     */
    constructor(largeBlockMethod: Function0<*>) : this(letter = largeBlockMethod, caseId = 10)
    override fun invoke(word: Any?): Any? = when (caseId) {
        0 -> {
            word as ErrorStr?
            val compressedCatalogue: Cat.Catalogue? = CategoryProvider.getCatalogue()
            val fragment = letter as SearchRootFragment
            // With no catalogue the content list is left unchanged, but the adapter reordering and
            // the header update below still run.
            if (compressedCatalogue != null) {
                val categoriesList: List<Cat.Category> = compressedCatalogue.categoriesList
                val list = ArrayList<SearchHistoryResult>()
                val results = ArrayList<SearchHistoryResult>(categoriesList.size)
                for (category in categoriesList) {
                    // Each category becomes one history row, in catalogue order.
                    results.add(SearchHistoryResult(1, null, category, null, 26))
                }
                list.addAll(results)
                fragment.contentAdapter.submitList(list)
            }
            // Move the category section back to the end of the combined list
            val concatAdapter = fragment.concatAdapter
            val categoryAdapter = fragment.categoryAdapter
            // ConcatAdapter orders its sections by insertion, so removing the adapter and adding
            // it again is what places it last.
            concatAdapter.removeAdapter(categoryAdapter)
            concatAdapter.addAdapter(categoryAdapter)
            fragment.headerAdapter.submitList(fragment.viewModel.categoryEntries)
            Unit
        }
        1 -> {
            val product = word as Cat.Product
            (letter as HistoryDetailExpendView).productClickListener?.invoke(product)
            Unit
        }
        2 -> {
            val state = letter as InputLayoutState
            state.currentSelection = word
            // The selection is stored before the listener fires, so the listener already sees the
            // new currentSelection.
            state.onSelected?.invoke(word)
            Unit
        }
        3 -> {
            word as View
            (letter as MaintenanceActivity).finish()
            Unit
        }
        4 -> {
            (letter as YoridoriFragment).contentAdapter.submitList(word as List<Nothing>)
            Unit
        }
        5 -> {
            (letter as ArrayList<String>).add(word as String)
            Unit
        }
        // A collection that contains itself prints a placeholder instead of recursing into its own
        // toString.
        6 -> if (word === letter as kotlin.collections.AbstractCollection<*>) {
            "(this Collection)"
        } else {
            word.toString()
        }
        7 -> {
            val entry = word as Map.Entry<*, *>
            val map = letter as kotlin.collections.AbstractMap<*, *>
            val builder = StringBuilder()
            val key = entry.key
            // A key or value that is the map itself prints as (this Map), which stops recursion;
            // for example, key a with value 1 gives a=1.
            val keyBuilder = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            keyBuilder.append(if (value !== map) value.toString() else "(this Map)").toString()
        }
        // TypeReference.asString(KTypeProjection) is private in the stdlib, so it is called reflectively.
        8 -> TypeReference::class.java.getDeclaredMethod("asString", KTypeProjection::class.java)
            .apply { isAccessible = true }
            .invoke(letter as TypeReference, word as KTypeProjection)
        // The index is the group number: 0 is the whole match, and a group that took no part in
        // the match returns null.
        9 -> (letter as MatchGroupCollection)[word as Int]
        10 -> (letter as Function0<*>).invoke()
        11 -> {
            val editor = word as SharedPreferences.Editor
            val order = letter as Ord.CheckoutOrderOutput.Order?
            if (order == null) {
                editor.remove("checkout_order")
            } else {
                // The order's protobuf bytes are stored Base64-encoded because SharedPreferences
                // holds only strings and primitives; a null order removes the key instead.
                editor.putString("checkout_order", Base64.getEncoder().encodeToString(order.toByteArray()))
            }
            Unit
        }
        12 -> {
            val editor = word as SharedPreferences.Editor
            val displayOrder = letter as Ord.CheckoutDisplayOrder?
            if (displayOrder == null) {
                editor.remove("display_order")
            } else {
                // This uses the same encoding as case 11, under the display_order key.
                editor.putString("display_order", Base64.getEncoder().encodeToString(displayOrder.toByteArray()))
            }
            Unit
        }
        else -> {
            val editor = word as SharedPreferences.Editor
            val orderInput = letter as Ord.CheckoutOrderInput?
            if (orderInput == null) {
                editor.remove("checkout_order_input")
            } else {
                editor.putString("checkout_order_input", Base64.getEncoder().encodeToString(orderInput.toByteArray()))
            }
            Unit
        }
    }
}
