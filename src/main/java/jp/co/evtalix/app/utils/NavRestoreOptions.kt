/*
 * Builds navigation options: it sets restoreState on a NavOptionsBuilder and, only when
 * animateEnabled is true, applies the animation block from MultiActionFunction(9).
 */
package jp.co.evtalix.app.utils

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction
import kotlin.jvm.internal.Ref

class NavRestoreOptions(
    private val restoreState: Boolean,
    private val animateEnabled: Boolean
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.restoreState = restoreState
        if (animateEnabled) {
            builder.anim(MultiActionFunction(9) as AnimBuilder.() -> Unit)
        }
    }
}
