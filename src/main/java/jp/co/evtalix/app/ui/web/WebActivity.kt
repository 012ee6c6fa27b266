/*
 * Hosts the general web navigation graph and forwards the launching intent's extras to its start
 * destination. The extras are parsed with WebFragmentArgs and copied into a fresh Bundle holding
 * url, title, redirect and isFromMineNotice. When the intent carries no extras, the graph is never
 * set.
 */
package jp.co.evtalix.app.ui.web

import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.google.protobuf.ByteString
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.ActivityWebBinding
import java.io.Serializable
import android.os.Bundle

/**
 * web_navigation をホストする Activity
 */
class WebActivity : BaseBindingActivity<ActivityWebBinding>(
  WebActivityInflater
) {

  override fun bindContent(binding: ActivityWebBinding) {
    binding as ActivityWebBinding

    // [navHostFragment] を取得
    val navHostFragment =
      supportFragmentManager.findFragmentById(R.id.webContainer) as NavHostFragment
    // [navController] を取得
    val navController = navHostFragment.navController

    // intent.extras is null when the intent carries no extras at all, and then the whole setup
    // below is skipped.
    val start = intent.extras
    if (start != null) {
      val args = WebFragmentArgs.fromBundle(start)
      // startDestination に渡す引数
      val actualBundle = Bundle()
      actualBundle.putString("url", args.url)
      actualBundle.putString("title", args.title)
      // The redirect ByteString is stored as Parcelable or as Serializable, depending on which of
      // these interfaces ByteString implements at runtime. If it implements neither, redirect is
      // left out of the bundle.
      if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
        actualBundle.putParcelable("redirect", args.redirect as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
        actualBundle.putSerializable("redirect", args.redirect as Serializable?)
      }
      actualBundle.putBoolean("isFromMineNotice", args.isFromMineNotice)

      // [NavGraph] を設定して startDestination を読み込む
      navController.setGraph(R.navigation.web_navigation, actualBundle)
    }
  }

  companion object {
    const val defaultCode: Int = 0
  }

}
