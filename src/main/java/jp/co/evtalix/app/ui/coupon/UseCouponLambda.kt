/*
 * Suspend action for a coupon code check: with a valid session it collects
 * CouponManager.checkCoupon's result through a collector built with callback, and otherwise it
 * starts LoginRegisterActivity through the fragment's login launcher.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent

import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.utils.CouponManager

import kotlinx.coroutines.CoroutineScope

/**
 * クーポンコードの確認処理。未ログインの場合はログイン画面を開く
 *
 * @param fragment フラグメントインスタンス
 * @param couponCode クーポンコード
 * @param callback 確認結果のBooleanを受け取るコールバック
 */
class UseCouponLambda(
    private val fragment: CouponListFragment,
    private val couponCode: String,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loginLauncher = fragment.loginLauncher
        if (LocalUser.isSessionValid()) {
            CouponManager.checkCoupon(couponCode).collect(BooleanFlowCollector(callback, 1))
        } else {
            //ログイン画面へ
            loginLauncher.launch(
                Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                    putExtra("from_login_checker", true)
                    putExtra("do_register", false)
                })
        }
    }
}
