/*
 * Navigates from the login screen into the register flow with ActionLoginToRegisterFlow, with the
 * enter, exit and pop animations all set to 0, and takes the form of a suspend function of
 * CoroutineScope so it can run inside a coroutine.
 */
package jp.co.evtalix.app.ui.auth

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import kotlinx.coroutines.CoroutineScope

/**
 * アニメーションなしで画面遷移するコルーチン処理
 */
class EmailNavigationCoroutine(
  private val navController: NavController
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val navOptions = NavOptions.Builder()
      .setEnterAnim(0)  // 入場アニメーションなし
      .setExitAnim(0)   // 退場アニメーションなし
      .setPopEnterAnim(0) // ポップ入場アニメーションなし
      .setPopExitAnim(0)  // ポップ退場アニメーションなし
      .build()

    val action = ActionLoginToRegisterFlow(email = "", state = 0)

    navController.navigate(action, navOptions)
  }
}
