/*
 * Suspending fragment extension that sends a request with the signed-in user's session token, then
 * either reports the failure in a dialog or clears the local user and opens the login screen. With
 * no logged-in user or token it returns before any request.
 */
package jp.co.evtalix.app.ui.mine

import android.content.Intent
import android.os.Bundle
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.AuthRepository
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import app.network.error.Failure
import app.network.error.Success

/**
 * ログイン中ユーザーのトークンでリクエストする。
 * 失敗時はエラーメッセージをダイアログで表示し、
 * 成功時はローカルのユーザー情報を消去してログイン画面へ遷移する。
 */
internal suspend fun UserProfileFragment.withdrawAccount() {
    val sessionToken = LocalUser.loggedUser?.sessionToken ?: return
    when (val result = AuthRepository.fetchUser(sessionToken)) {
        is Failure -> {
            val dialog = ConfirmDialog()
            val bundle = Bundle()
            // A missing message becomes an empty title rather than null.
            bundle.putString("title", result.apiException?.errorMsg ?: "")
            dialog.arguments = bundle
            dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
        }

        is Success -> {
            LocalUser.clear()
            val intent = Intent(activity, LoginRegisterActivity::class.java)
            // The extra marks this launch as coming from withdrawal, and finishing the current
            // activity afterwards removes it from the back stack.
            intent.putExtra("fromWithDraw", true)
            startActivity(intent)
            activity?.finish()
        }
    }
}
