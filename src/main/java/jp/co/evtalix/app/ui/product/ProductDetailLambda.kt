/*
 * Packs many separate product-detail actions behind one zero-argument function, picked by the kind
 * number given at construction. Kinds 0 to 3 log a viewed item list for one of the fragment's four
 * adapters under a fixed list name. Kind 4 reloads the product, kinds 5 to 10 build and return
 * configured adapters, and kind 11 restarts the main activity as a new task. Every other kind, 12
 * included, runs the login check. Kinds that only act return Unit, so each caller must cast the
 * result to what its own kind yields.
 */
package jp.co.evtalix.app.ui.product

import android.content.Intent

import jp.co.evtalix.app.ui.recycleview.adapter.clicks
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.cart.ClickListener
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCarouselAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewLoadStateAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewSummaryAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.model.proto.Cat

internal class ProductDetailLambda(val fragment: ProductDetailFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // All four logging kinds share the page id and screen name and differ only in the
            // adapter read and the list name sent.
            0 -> {
                AnalyticsLogger.logViewItemList(
                    itemListId = "product_details_page",
                    screenName = "商品詳細",
                    contentGroup = "product_details_page",
                    products = fragment.productsAdapter.value.items as List<Cat.Product>,
                    itemListName = "閲覧履歴",
                )
            }
            1 -> {
                AnalyticsLogger.logViewItemList(
                    itemListId = "product_details_page",
                    screenName = "商品詳細",
                    contentGroup = "product_details_page",
                    products = fragment.shelfAdapter.value.items as List<Cat.Product>,
                    itemListName = "商品をチェックした人はこんな商品もチェック",
                )
            }
            2 -> {
                AnalyticsLogger.logViewItemList(
                    itemListId = "product_details_page",
                    screenName = "商品詳細",
                    contentGroup = "product_details_page",
                    products = fragment.wineAdapter.value.items as List<Cat.Product>,
                    itemListName = "一緒にこちらの商品はいかが",
                )
            }
            3 -> {
                AnalyticsLogger.logViewItemList(
                    itemListId = "product_details_page",
                    screenName = "商品詳細",
                    contentGroup = "product_details_page",
                    products = fragment.foodAdapter.value.items as List<Cat.Product>,
                    itemListName = "おつまみ・食品はいかが",
                )
            }
            // Kind 4 returns Unit, like the logging kinds.
            4 -> {
                fragment.reloadProduct()
            }
            5 -> {
                return ReviewSummaryAdapter().apply {
                    clicks(
                        R.id.publishReview,
                        ClickListener(2, fragment, this)
                    )
                }
            }
            6 -> {
                return ReviewLoadStateAdapter().apply {
                    // Ten matches the page size that reviewLoadCoroutine requests for each load.
                    reviewCount = 10
                    retryListener = com.bumptech.glide.MultiRoleHolder(fragment, 23)
                    showFooter = false
                }
            }
            7 -> {
                // Each carousel gets its own measure object and a ProductItemClickListener kind.
                // Kind 3 has no branch of its own there, so it falls to the else branch and logs
                // clicks under 閲覧履歴. The kinds 2, 0 and 1 below match that listener's branches for
                // the wine, food and recommended lists.
                return ProductCarouselAdapter(RecentViewAdapterMeasure(fragment)).apply {
                    onItemClickListener = ProductItemClickListener(fragment,3)
                }
            }
            8 -> {
                return ProductCarouselAdapter(RecommendedWineAdapterMeasure(fragment)).apply {
                    onItemClickListener = ProductItemClickListener(fragment,2)
                }
            }
            9 -> {
                return ProductCarouselAdapter(RecommendedFoodAdapterMeasure(fragment)).apply {
                    onItemClickListener = ProductItemClickListener(fragment,0)
                }
            }
            10 -> {
                return ProductCarouselAdapter(RecommendedProductsAdapterMeasure(fragment)).apply {
                    onItemClickListener = ProductItemClickListener(fragment,1)
                }
            }
            11 -> {
                val activity = fragment.activity
                val start = Intent(activity, MainActivity::class.java).apply {
                    // CLEAR_TASK only takes effect together with NEW_TASK; the pair wipes the
                    // current task so MainActivity becomes its only activity.
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // activity is null once the fragment is detached, and then each of these three
                // calls is skipped.
                activity?.startActivity(start)
                // The transition override must come right after startActivity so that the slide
                // animation applies to this switch.
                activity?.overridePendingTransition(
                    R.anim.slide_in_left_soon,
                    R.anim.slide_out_right_soon
                )
                activity?.finish()
            }
            12 -> {
                // Kind 12 and the else branch behave the same; both return the Boolean from
                // requireLogin.
                return requireLogin()
            }
            else -> {
                return requireLogin()
            }
        }
        // Only the action kinds (0 to 4 and 11) reach this point.
        return Unit
    }

    /**
     * Returns true when the session is invalid and the login screen was launched, which tells the
     * caller to stop. Returns false when the user is already logged in. The login result comes
     * back through the fragment's loginLauncher callback, not through this return value.
     */
    fun requireLogin(): Boolean {
        var res = false
        val launcher = fragment.loginLauncher
        if (!LocalUser.isSessionValid()) {
            res = true
            // requireContext throws if the fragment is not attached, so this path must only run
            // while the fragment is attached.
            val context = fragment.requireContext()
            launcher.launch(
                Intent(context, LoginRegisterActivity::class.java).apply {
                    putExtra("from_login_checker", true)
                    putExtra("do_register", false)
                }
            )
        }
        return res
    }
}
