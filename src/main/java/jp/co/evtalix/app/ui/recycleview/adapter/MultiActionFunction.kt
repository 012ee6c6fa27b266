package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.SharedPreferences
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.AnimBuilder
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getSortLabel
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.view.PaymentOption
import jp.co.evtalix.app.utils.DeeplinkManager
import kotlin.coroutines.CoroutineContext

/**
 * Single-argument function whose behaviour is chosen by [kind].
 */
class MultiActionFunction(val kind: Int) : (Any?) -> Any? {

    /**
     * 0-2: opens a web page from the given [View]
     * 3: label of a [Cat.SearchInput.Sort]
     * 4: always true for a [PaymentOption]
     * 5-8, 12: does nothing
     * 9: sets the navigation animations of an [AnimBuilder]
     * 10, 11: writes a flag to a [SharedPreferences.Editor]
     * 13, 14: the [CoroutineContext.Element] if it has the wanted type, else null
     * 15: the value itself
     * else: whether the value is null
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0-2 open a page from the view's context and return Unit.
        0 -> {
            (value as View).let {
                DeeplinkManager.openExternalUrl(it.context, "https://www.shop.example/detail/noshi.html")
            }
            Unit
        }
        1 -> {
            (value as View).let {
                DeeplinkManager.openExternalUrl(it.context, "https://www.shop.example/store/app/faq/faq_delivery/#qanum6")
            }
            Unit
        }
        2 -> {
            (value as View).let {
                DeeplinkManager.openExternalUrl(it.context, "https://www.shop.example/detail/housou.html")
            }
            Unit
        }
        3 -> {
            (value as Cat.SearchInput.Sort).getSortLabel()
        }
        // The cast still throws for a value that is not a PaymentOption.
        4 -> {
            value as PaymentOption
            true
        }
        // Kinds 5-8 and 12 only cast. A value of another type throws ClassCastException; kinds 7,
        // 8 and 12 also accept null.
        5 -> {
            value as String
            Unit
        }
        6 -> {
            value as OnBackPressedCallback
            Unit
        }
        7 -> {
            value as List<*>?
            Unit
        }
        8 -> {
            value as List<*>?
            Unit
        }
        9 -> {
            (value as AnimBuilder).apply {
                this.enter = R.anim.slide_in_from_right
                this.exit = R.anim.fade_out
                this.popEnter = R.anim.fade_in
                this.popExit = R.anim.slide_out_to_right
            }
            Unit
        }
        // Kinds 10 and 11 only put the flag into the editor. The caller must apply or commit it
        // for the write to persist.
        10 -> {
            (value as SharedPreferences.Editor).apply {
                putBoolean("first_open", false)
            }
            Unit
        }
        11 -> {
            (value as SharedPreferences.Editor).apply {
                putBoolean("start_anonymous_access", true)
            }
            Unit
        }
        12 -> {
            value as Exception?
            Unit
        }
        // Safe cast: null or an element of another type yields null.
        13 -> {
            (value as CoroutineContext.Element?) as? kotlinx.coroutines.CoroutineDispatcher
        }
        14 -> {
            (value as CoroutineContext.Element?) as? kotlinx.coroutines.ExecutorCoroutineDispatcher
        }
        15 -> {
            // Returns the argument unchanged.
            value
        }
        else -> value?.let { false } == null
    }
}
