/*
 * Hosts the main screen's bottom-tab navigation and routes incoming links into it.
 * UserAddrProvider.mainTabResetToRoot holds shared per-tab flags: observers set them when the
 * selected address or the cart changes, and onResume sends a flagged, selected tab back to its
 * root and clears its flag. Links in the launch intent are handled once the view model reports the
 * store ready, and those from onNewIntent after address setup completes; handleIntentDeepLink
 * picks a route from the intent's extras. navigateToDestination switches tabs while saving and
 * restoring each tab's back stack, and selectTab also pops to the tab's root.
 */
package jp.co.evtalix.app

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.evtalix.app.databinding.ActivityMainBinding
import jp.co.evtalix.app.databinding.ToastViewConstraintBinding
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.PrefsLongWriter
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.order.OrderProcessActivity
import jp.co.evtalix.app.ui.web.CampaignActivity
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.NavRestoreOptions
import jp.co.evtalix.app.utils.PrefsHelper
import jp.co.evtalix.app.utils.RemoteConfigHelper

class MainActivity : BaseBindingActivity<ActivityMainBinding>(ActivityMainInflater) {
    companion object {
        /** The tab the bottom navigation starts on: home. */
        const val DEFAULT_TAB_INDEX = 0
    }


    val viewModel: HomeViewModel by viewModels()
    var homeDialog : ConfirmDialog? = null
    var favoriteDialog : ConfirmDialog? = null
    /**
     * Mirrors the view model's pending LiveData; null counts as false.
     */
    var isNavigationPending = false
    override fun setupViews() {
        viewModel.pending.observe(this) { pending ->
            isNavigationPending = pending == true
        }
        viewModel.errorStr.observe(this) { error ->
            if (error != null) {
                Snackbar.make(binding.root, error.toString(), Snackbar.LENGTH_SHORT).show()
            }
        }
        // A selected-address change flags the home tab, and a cart update flags the cart tab. The
        // tab is then reset to its root at the next onResume with that tab selected (or, for home,
        // by navigateToHome).
        UserAddrProvider.selectedIdAddressData.observe(this) {
            UserAddrProvider.mainTabResetToRoot[R.id.navigation_home] = true
        }
        Cart.getCartUpdated().observe(this) {
            UserAddrProvider.mainTabResetToRoot[R.id.navigation_cart] = true
        }
        // Each true emission runs handleIntentDeepLink with whatever getIntent() returns at that
        // moment, so a repeated true value handles the current intent again.
        viewModel.storeReady.observe(this) { ready ->
            if (ready == true) {
                handleIntentDeepLink(intent)
            }
        }
        // Non-null notices go to MainActivityHandler with 5 as its second argument; null notices
        // are ignored.
        viewModel.notice.observe(this) { notice ->
            if (notice != null) {
                MainActivityHandler(this, 5)(notice)
            }
        }
    }

    override fun bindContent(binding: ActivityMainBinding) {
        val navView: BottomNavigationView = binding.navView
        // 取得 activity_main.xml 的 nav host
        val navController: NavController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
        // Runs on every destination change: the bottom bar is hidden on the address list, order
        // code and cart list destinations and shown on all others.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isFullScreenDestination =
                destination.id == R.id.addressListFragment ||
                destination.id == R.id.orderCodeFragment ||
                destination.id == R.id.cartListFragment
            navView.visibility = if (isFullScreenDestination) View.GONE else View.VISIBLE
        }
        // Tapping the tab that is already selected runs selectTab, which sends that tab back to
        // its root. Tapping another tab only switches, with its state restored. Returning true
        // lets the bar mark the item as selected.
        navView.setOnItemSelectedListener { item ->
            if (item.itemId == navView.selectedItemId) {
                selectTab(item.itemId, navController)
            } else {
                navigateToDestination(item.itemId, navController)
            }
            true
        }
        // 記錄本次開啟的時間（秒）
        PrefsHelper.editPrefs(block = PrefsLongWriter(System.currentTimeMillis() / 1000L, 1))
        // on resume, once the address setup and categories are done: the link AppsFlyer kept on
        // the app, else the intent's (MainActivityHandler 6 and 7)
        lifecycle.runWhenResumed { MainActivityAction(this, 0).invoke() }
        // A null intent or an absent extra both count as false.
        val fromForgotPwd = intent?.getBooleanExtra("fromForgotPwd", false) ?: false
        if (fromForgotPwd) {
            binding.root.let { parent ->
                val marginPx = 75.dpToPx().toInt()

                // The snackbar's text is empty; what shows is the custom toast layout added below,
                // centred 75 dp above the bottom.
                val snackbar =
                    Snackbar.make(parent, "", Snackbar.LENGTH_SHORT)

                val snackbarBinding =
                    ToastViewConstraintBinding.inflate(
                        LayoutInflater.from(parent.context)
                    )

                snackbarBinding.apply {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.ic_check_white)
                    message.text = getText(R.string.pwd_reset_success)
                    revoke.visibility = View.GONE
                }

                // Wrap-content width makes the snackbar only as wide as the toast layout, not the
                // parent.
                if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                    (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }

                val lp = snackbar.view.layoutParams
                // Gravity exists only on these three LayoutParams types, so each is matched
                // separately. Any other parent type keeps its default placement.
                when (lp) {
                    is FrameLayout.LayoutParams -> lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    is CoordinatorLayout.LayoutParams -> lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    is LinearLayout.LayoutParams -> lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }

                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.bottomMargin = marginPx
                }

                // Assigning the params back makes the view apply the changed gravity and margin.
                snackbar.view.layoutParams = lp


                // The toast layout gets its own background while the snackbar's background and
                // padding are cleared, so only the toast's shape is visible.
                snackbarBinding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                snackbar.view.background = null
                snackbar.view.setPadding(0, 0, 0, 0)

                // 插入到 Snackbar 的根 view
                (snackbar.view as? FrameLayout)?.addView(snackbarBinding.rootLayout, 0)
                // If the snackbar view isn't a FrameLayout, the safe cast skips addView and the
                // snackbar shows with just its empty text.
                snackbar.show()
            }
        }
        // The flag is removed after use, so later reads of this same intent don't show the toast
        // again.
        intent?.apply {
            removeExtra("fromForgotPwd")
        }
        // A stored checkout order opens OrderProcessActivity on top of the main screen.
        val orderBean = OrderCache.getCheckoutOrder()
        if (orderBean != null) {
            startActivity(Intent(this, OrderProcessActivity::class.java))
        }

    }

    override fun onNewIntent(intent: Intent) {
        // 替換掉舊 intent（getIntent() 才會同步新 intent）
        super.onNewIntent(intent)
        setIntent(intent)
        // The new link isn't handled immediately. It goes through
        // UserAddrProvider.onSetupCompleted, bound to this activity's lifecycleScope.
        UserAddrProvider.onSetupCompleted(lifecycleScope) {
            handleIntentDeepLink(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        val navView = binding.navView

        // Only the selected tab's flag is checked, so other tabs' flags stay set until they are
        // selected at a resume. Clearing the flag afterwards keeps the tab's stack on later
        // resumes.
        if (UserAddrProvider.mainTabResetToRoot[navView.selectedItemId] == true) {
            val navController =
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
            selectTab(navView.selectedItemId, navController)
            UserAddrProvider.mainTabResetToRoot[navView.selectedItemId] = false
        }
    }

    /**
     * Switches to the tab, then unwinds it to its root destination; errors from either step are
     * recorded to Crashlytics and swallowed. Example: reselecting cart while deep inside it pops
     * back to cart_root, keeping cart_root itself.
     */
    fun selectTab(item: Int, navController: NavController) {
        try {
            navigateToDestination(item, navController)
            // Maps each bottom-bar item to its tab's root destination. An unknown item gets only
            // the switch done above.
            val rootId = when (item) {
                R.id.navigation_home -> R.id.navigation_main_menu
                R.id.navigation_favorite -> R.id.favorite_root
                R.id.navigation_search -> R.id.search_root
                R.id.navigation_cart -> R.id.cart_root
                R.id.navigation_mine -> R.id.mine_root
                else -> null
            }
            // Navigate back to the root fragment of the tab as if the user had pressed back enough times to get there.
            // Nothing to do when the favorite root is already shown.
            if (rootId != null) {
                if (rootId == R.id.favorite_root) {
                    if (navController.currentDestination?.id == rootId) {
                        return
                    }
                }
                // popBackStack returns false when the root isn't on the back stack. In that case
                // the item is navigated to again, clearing everything up to and including the
                // graph's start destination.
                if (!navController.popBackStack(rootId, false)) {
                    val fragmentNavOptions =
                        navOptions { popUpTo(navController.graph.startDestinationId) { inclusive = true } }
                    navController.navigate(item, null, fragmentNavOptions)
                }
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Runs on every start; a null remoteConfig skips the fetch. The listener runs whether
            // or not the fetch succeeds and passes the result's exception, null on success, to
            // MainActivityHandler with 8.
            RemoteConfigHelper.remoteConfig?.fetch(0L)?.addOnCompleteListener { result ->
                if (result.isSuccessful) {
                    Log.d("MainActivity", "fetch remote config success")
                }
                // the force-update check, then the session refresh (MainActivityHandler's last branch)
                MainActivityHandler(this, 8)(result.exception)
            }
        }catch (e : Exception){
            e.cause
        }
    }
    /**
     * Utility function in order to handle backstack manipulation when tapping the bottom navigation menu.
     */
    fun navigateToDestination(item: Int, navController: NavController) {
        val destination = navController.currentDestination

        if (destination != null && destination.id == item) {
            // Already on this destination
            return
        }

        // Pops to the start destination without removing it and saves the popped entries, so
        // leaving a tab keeps its stack and restoreState brings it back when the tab is chosen
        // again. singleTop avoids stacking a second copy of the destination.
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            // Pop up to the graph's start destination and save the popped state
            .setPopUpTo(
                navController.graph.findStartDestination().id,
                false, true
            )
            .build()

        // If navigating with restored state throws, the exception is recorded and navigation is
        // retried with the same pop and save but restoreState off. The tab then opens fresh
        // instead of from its saved stack.
        try {
            navController.navigate(item, null, options)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            navController.navigate(item, null, navOptions {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = false
            })
        }
    }

    /**
     *此方法主要處理與深層連結相關的邏輯。它首先檢查傳入的Intent
     * 是否為空，如果不為空，則獲取當前Activity中的NavController，
     * 然後根據Intent的內容進行不同的處理。
     * 對於幾類深層連結（如導航、活動頁連結、DPD連結、從登入頁面觸發的連結），
     * 該方法會進一步提取相關信息，
     * 並根據需要導航或啟動相應Activity。
     * 最後，如果不屬於以上幾類連結，它會交由NavController
     * 處理深層連結。
     * @param intent
     */
    fun handleIntentDeepLink(intent: Intent?) {
        val activity = this
        // Maps a link host to its bottom-bar item, e.g. "me" to navigation_mine. Any other host
        // gives -1, and then no tab switch happens.
        fun tabIdForKey(key: String?): Int = when (key) {
            "home"       -> R.id.navigation_home
            "search"     -> R.id.navigation_search
            "cart"       -> R.id.navigation_cart
            "me"         -> R.id.navigation_mine
            else         -> -1
        }
        // Nothing happens for a null intent or when the container doesn't hold a NavHostFragment.
        // Extras are checked in a fixed order, so an intent with NAVIGATION_NAV_FLAG takes that
        // branch even if a campaign or DPD flag is also set.
        intent?.let {
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as? NavHostFragment)?.let { navHostFragment ->
                val navController = navHostFragment.navController
                val manager = DeeplinkManager
                val isNavDeeplink = it.getBooleanExtra("NAVIGATION_NAV_FLAG", false)

                if (isNavDeeplink) {
                    val isReload = it.getBooleanExtra("reload_state_flag", false)
                    it.data?.let { raw ->
                        val host = raw.host
                        val tabId = tabIdForKey(host)
                        // The tab is switched before the URI is rewritten. A link that later
                        // resolves to no route, such as one with an unknown category, still lands
                        // on its tab.
                        if (tabId != -1) navigateToDestination(tabId, navController)

                        try {
                            val correctedUri: Uri?
                            var shouldRepopulate = false

                            // 特殊處理：需要「二次路由」或「動態修正」的不同 Host
                            when (host) {
                                "search" -> {
                                    // 搜尋有兩個路徑：searchroot 與 searchroot/{term}
                                    val hasTerm = raw.queryParameterNames.contains("term")
                                    // Example: host search with term=shoes becomes authority
                                    // searchroot with path search and the same query, and
                                    // repopulation is requested. Without term, only the authority
                                    // changes.
                                    if (hasTerm) {
                                        correctedUri = raw.buildUpon()
                                            .authority("searchroot")
                                            .path("search")
                                            .build()
                                        shouldRepopulate = true
                                    } else {
                                        correctedUri = raw.buildUpon()
                                            .authority("searchroot")
                                            .build()
                                    }
                                }

                                "home" -> {
                                    // 首頁支援 home、category 及 tab
                                    val hasCat = raw.queryParameterNames.contains("cat")
                                    // A cat value is used only if CategoryProvider finds it among
                                    // the current categories. A null value or an unknown category
                                    // sets correctedUri to null, which skips navigation below.
                                    if (hasCat) {
                                        val catId = raw.getQueryParameter("cat")
                                        // 檢查該分類是否存在，不存在則不導航
                                        val exists =
                                            catId?.let {
                                                CategoryProvider.findCategory(
                                                    it,
                                                    CategoryProvider.getCategories()
                                                )
                                            } != null
                                        if (exists) {
                                            correctedUri = raw.buildUpon()
                                                .path("category")
                                                .build()
                                            shouldRepopulate = true
                                        } else {
                                            correctedUri = null
                                        }
                                    } else {
                                        val hasTab = raw.queryParameterNames.contains("tab")
                                        // Example: home?tab=sale keeps host home and takes sale as
                                        // its path. A home link with neither cat nor tab passes
                                        // through unchanged.
                                        if (hasTab) {
                                            val tabSegment = raw.getQueryParameter("tab")
                                            correctedUri = raw.buildUpon()
                                                .path(tabSegment)   // tab 值直接當作 path
                                                .build()
                                            shouldRepopulate = true
                                        } else {
                                            correctedUri = raw
                                        }
                                    }
                                }
                                else -> {
                                    correctedUri = raw
                                }
                            }

                            // isReload is inverted into NavRestoreOptions' first argument.
                            // Navigation errors, such as a URI with no matching route, are caught
                            // and logged together with the URI.
                            correctedUri?.let { uri ->
                                val options = NavRestoreOptions(!isReload, shouldRepopulate)
                                navController.navigate(uri, navOptions(options))
                            }
                        } catch (e: Exception) {
                            Log.e("DeeplinkManager", "handleMainNav error uri = $raw\n$e")
                        }
                    }

                } else if (it.getBooleanExtra("deeplinkWithCampaign", false)) {
                        val url =
                            it.getStringExtra("deeplinkWithCampaignUrl") ?: ""
                        // A missing or empty campaign URL starts nothing.
                        if (url.isNotEmpty()) {
                            val campaignIntent = Intent(activity, CampaignActivity::class.java)
                            campaignIntent.putExtra("url", url)
                            activity.startActivity(campaignIntent)
                        }

                } else if (it.getBooleanExtra("deeplinkWithDpd", false)) {
                        // DPD links and links from login both go to DeeplinkManager as strings; an
                        // intent without data does nothing.
                        it.data?.let { uri ->
                            manager.handleDeeplink(activity, uri.toString())
                        }

                } else if (it.getBooleanExtra("deeplinkFromLogin", false)) {
                        it.data?.let { uri ->
                            manager.handleDeeplink(activity, uri.toString())

                        }
                } else {
                    navController.handleDeepLink(it)
                }
            }
        }
    }

    /**
     * 切換到首頁分頁；若首頁被標記為需重置，則回到首頁的根頁面。
     */
    fun navigateToHome() {
        try {
                // findNavController throws if the host view isn't found. That error, like any
                // navigation error here, is recorded and swallowed.
                val midController = findNavController(R.id.nav_host_fragment_activity_main)
                val needReset = UserAddrProvider.mainTabResetToRoot[R.id.navigation_home] == true
                // The home flag is only read here; it is cleared only in onResume.
                if (needReset) {
                    selectTab(R.id.navigation_home, midController)
                } else {
                    navigateToDestination(R.id.navigation_home, midController)
                }
        }catch (e : Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
