/*
 * Hosts the campaign navigation graph. It reads url, title, the landscape flag and the nav-bar and
 * TC flags from the launching intent, and locks the screen to portrait unless landscape is
 * requested. It then passes these values to the graph's start destination as a Bundle. The graph
 * is set last, after the nav host fragment has been found in the inflated layout, so the start
 * destination gets these arguments when it is first created.
 */
package jp.co.evtalix.app.ui.web

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.ActivityCampaignBinding

/**
 * campaign_web_navigation をホストする Activity
 */
class CampaignActivity : BaseBindingActivity<ActivityCampaignBinding>(
    CampaignActivityInflater
) {
    @SuppressLint("SourceLockedOrientationActivity")
    override
    fun bindContent(binding: ActivityCampaignBinding) {
        binding as ActivityCampaignBinding
        // Missing url or title extras become empty strings instead of null, so the Bundle below
        // always carries non-null strings.
        val url = intent.getStringExtra("url") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        // 横画面表示を許可するか
        val landscape: Boolean = intent.getBooleanExtra("landscape", false)
        // navBarを非表示にするフラグ
        val hideNavBar = intent.getBooleanExtra("key_hideNavBar", false)
        val isTC = intent.getBooleanExtra("key_isTC", false)
        // Any exception from setting the orientation is swallowed, and the activity keeps whatever
        // orientation it already had.
        try {
            if (landscape) {
                // 横画面許可
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                // 縦画面許可
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
        }
        // navHostFragment を取得
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.campaignContainer) as NavHostFragment
        // navController を取得
        val navController = navHostFragment.navController
        CampaignFragmentArgs(title, url, hideNavBar, isTC, "")
        // startDestination に渡す引数
        val bundle = Bundle()
        // These keys are read by name by the start destination, and "from" is always passed as an
        // empty string.
        bundle.putString("title", title)
        bundle.putString("url", url)
        bundle.putBoolean("hideNavBar", hideNavBar)
        bundle.putBoolean("isTC", isTC)
        bundle.putString("from", "")
        // NavGraphを設定してstartDestinationを読み込む
        navController.setGraph(R.navigation.campaign_web_navigation, bundle)
    }
}
