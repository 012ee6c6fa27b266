/*
 * Fills in NavOptions for a NavController.navigate call, choosing one of two option sets by kind.
 * Every kind keeps a single top copy, does not restore saved state and pops back to the graph's
 * start destination.
 */
package jp.co.evtalix.app

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class NavOptionsHandler(private val kind: Int, private val controller: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        when (kind) {
            // Kind 0 also pops the start destination itself, so the target becomes the only entry
            // left on the back stack.
            0 -> {

                controller.let { navController ->
                    p1.apply {
                        launchSingleTop = true
                        restoreState = false
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                        }
                    }
                }

            }

            // Kind 1 keeps the start destination and saves the state of the popped entries; the
            // else branch sets the same options.
            1 -> {

                controller.let { navController ->
                    p1.apply {
                        launchSingleTop = true
                        restoreState = false
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                    }
                }

            }

            else -> {

            controller.let { navController ->
                p1.apply {
                    restoreState = false

                    launchSingleTop = true
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                }
            }

            }
        }
    }

}
