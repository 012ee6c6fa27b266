/*
 * Handles taps on the home page's section lists and the result of a launched activity. The mode
 * given at construction picks one fixed behaviour: open the tapped product's detail, open a
 * product list built from a section's codes, or switch the main activity to the favourites tab.
 * Detail and list screens are opened through the fragment's NavController, and each product tap is
 * logged to analytics first with the same list label it passes on. onActivityResult reads the
 * selected slot and store code from UserAddrProvider and updates the header, or reloads the store
 * once the slot has expired.
 */
package jp.co.evtalix.app.ui.home

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ktx.AppDateTimes
import org.joda.time.DateTime

class MainMenuClickListener(
    private val fragment: MainMenuFragment,
    private val mode: Int,
) :
    ActivityResultCallback<ActivityResult>, BaseListAdapter.OnItemClickListener {


    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        // Odd modes open a tapped product, even modes open the full list of a section;
        // any other mode opens the favourites tab.
        when (mode) {
            1 -> {
                // The adapter must be a ProductAdapter, or the cast throws. getOrNull turns a
                // stale or out-of-range position into null, and then nothing is logged or opened.
                val product = (adapter as ProductAdapter).items.getOrNull(position) as Cat.Product?
                product?.let {
                    AnalyticsLogger.logSelectItem(
                        contentGroup = "top",
                        screenName = "トップページ",
                        product = product,
                        itemListId = "top",
                        itemListName = "新商品"
                    )
                    // The product is passed as its serialized protobuf ByteString, together with
                    // the section label shown on the detail screen.
                    fragment.findNavController().navigate(
                        MainMenuFragmentDirections.actionMainMenuFragmentToProductDetail(
                            it.toByteString(),
                            "新商品"
                        )
                    )
                }
            }

            2 -> {
                // Codes are taken for the selected address's area, as the home section shows them.
                // With no home page or no entry for that area, the list opens empty.
                val productJanCodes =
                    fragment.appViewModel.homepageSections?.newProductsMap
                        ?.let { UserAddrProvider.lookupAddress(it) }?.productCodesList
                        ?: listOf()
                // The second argument differs by section: 1 here, 3 for member tags and 2 for hot
                // products.
                val action =
                    MainMenuFragmentDirections.actionMainMenuFragmentToProductList(
                        productJanCodes.toTypedArray(),
                        1
                    )
                fragment.findNavController().navigate(action)
            }

            3 -> {
                val product = (adapter as ProductAdapter).items.getOrNull(position) as Cat.Product?
                product?.let {
                    AnalyticsLogger.logSelectItem(
                        contentGroup = "top",
                        screenName = "トップページ",
                        product = product,
                        itemListId = "top",
                        itemListName = "再び購入"
                    )
                    fragment.findNavController().navigate(
                        MainMenuFragmentDirections.actionMainMenuFragmentToProductDetail(
                            it.toByteString(),
                            "再び購入"
                        )
                    )
                }
            }

            4 -> {
                // Codes come from the current member tags; while that value is still null, the
                // list opens with an empty array.
                val productJanCodes =
                    fragment.appViewModel.memberTags.value?.map { it.code }
                        ?.toTypedArray()
                        ?: arrayOf()
                val action =
                    MainMenuFragmentDirections.actionMainMenuFragmentToProductList(
                        productJanCodes,
                        3
                    )
                fragment.findNavController().navigate(action)
            }

            5 -> {
                val product = (adapter as ProductAdapter).items.getOrNull(position) as Cat.Product?
                product?.let {
                    AnalyticsLogger.logSelectItem(
                        contentGroup = "top",
                        screenName = "トップページ",
                        product = product,
                        itemListId = "top",
                        itemListName = "伸び率ランキング"
                    )
                    fragment.findNavController().navigate(
                        MainMenuFragmentDirections.actionMainMenuFragmentToProductDetail(
                            it.toByteString(),
                            "伸び率ランキング"
                        )
                    )
                }
            }

            6 -> {
                // Unlike mode 2, hot product codes are taken directly and are not looked up by
                // address.
                val productJanCodes =
                    fragment.appViewModel.homepageSections?.hotProducts?.productCodesList
                        ?: listOf()
                val action =
                    MainMenuFragmentDirections.actionMainMenuFragmentToProductList(
                        productJanCodes.toTypedArray(),
                        2
                    )
                fragment.findNavController().navigate(action)
            }

            7 -> {
                val product = (adapter as ProductAdapter).items.getOrNull(position) as Cat.Product?
                product?.let {
                    AnalyticsLogger.logSelectItem(
                        contentGroup = "top",
                        screenName = "トップページ",
                        product = product,
                        itemListId = "top",
                        itemListName = "お気に入り"
                    )
                    fragment.findNavController().navigate(
                        MainMenuFragmentDirections.actionMainMenuFragmentToProductDetail(
                            it.toByteString(),
                            "お気に入り"
                        )
                    )
                }
            }

            else -> {
                val mainActivity = fragment.activity
                // With no activity, or an activity that is not a MainActivity, the tap does
                // nothing.
                if (mainActivity is MainActivity) {
                    try {
                        // Any exception here, such as a missing NavController, is recorded to
                        // Crashlytics instead of ending the app.
                        val navController = mainActivity.findNavController(R.id.nav_host_fragment_activity_main)
                        // selectTab is used only when the favourites entry in mainTabResetToRoot
                        // is true; a false or missing entry navigates to the destination instead.
                        if (UserAddrProvider.mainTabResetToRoot[R.id.navigation_favorite] == true) {
                            mainActivity.selectTab(R.id.navigation_favorite, navController)
                        } else {
                            mainActivity.navigateToDestination(R.id.navigation_favorite, navController)
                        }

                    } catch (ex: java.lang.Exception) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }

                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // On RESULT_OK the header's slot list is pointed at the newly selected slot and redrawn in
        // full, the title is refreshed, and the expiry check below is skipped.
        if (result.resultCode == Activity.RESULT_OK) {

            val adapter = fragment.headerAdapter
            val newSlot = UserAddrProvider.selectedSlot
            adapter.slotAdapter.selectedPeriod = newSlot
            adapter.slotAdapter.notifyDataSetChanged()
            fragment.updateTitle()
            return
        }

        // Any other result, such as a cancel, only checks whether the current selected slot has
        // expired; with no selected slot nothing happens.
        UserAddrProvider.selectedSlot?.let { slot ->
            val expiredAt = slot.expiredAt
            // Seconds and nanos are joined into epoch milliseconds, so seconds 1000 with nanos
            // 500000000 gives 1000000 + 500 = 1000500 ms. Because of >=, a slot that expires at
            // exactly the current time already counts as expired.
            if (AppDateTimes.currentDateTime() >= DateTime(
                    expiredAt.seconds * 1000 + expiredAt.nanos / 1000000,
                    AppDateTimes.defaultZone()
                )
            ) {

                // The store for the selected store code is loaded again.
                fragment.appViewModel.loadStore(UserAddrProvider.selectedStoreCode)
            }
        }
    }
}
