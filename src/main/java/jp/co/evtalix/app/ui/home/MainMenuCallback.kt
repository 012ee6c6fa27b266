/*
 * Routes events from the main menu fragment's observers, click listeners and activity results to
 * the matching screen update, using one function object per kind of event. Each instance is built
 * with a fixed caseIndex, and invoke casts its untyped argument to whatever that case expects
 * before acting. Nearly every branch only reads or writes state owned by the fragment: its
 * binding, lazily created adapters, bannerOverlay, view models and navigation controller. The one
 * exception is UserAddrProvider.selectedSlot, a selection shared with the slot adapter. Case 9
 * creates a further instance with index 18 for its overlay button, and case 20 hands slot dialogs
 * to MainMenuCallback2.
 */
package jp.co.evtalix.app.ui.home

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.MainMenuBinding
import app.ui.binding.SearchEmptyBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.loadCategories
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.HomeSlot
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.model.rc.HomeScreenAnnouncement
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.recycleview.adapter.AnnouncementAdapter2
import jp.co.evtalix.app.ui.recycleview.adapter.CategoryGroupAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.DeliveryNoticeAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSliderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.RecentViewSectionAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.DeliverySlotDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * caseIndex never changes after construction and selects exactly one branch of invoke. Any index
 * without its own branch, including negative ones and those above 25, falls to the else branch,
 * which treats the argument as a product to open.
 */
class MainMenuCallback(val fragment: MainMenuFragment, val caseIndex: Int) : (Any?) -> Unit {
    /**
     * Casts are unchecked against the caller. Passing a value of another type throws
     * ClassCastException, and a null where a non-null cast is used also throws.
     */
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> {
                it as View
                val launcher = fragment.loginLauncher
                // A valid session opens the address screen. startActivityLauncher is preferred so
                // its result callback fires. The elvis falls back to startActivity only when that
                // launcher is null, because launch returns Unit, never null.
                if (LocalUser.isSessionValid())
                    (fragment.startActivityLauncher?.launch(Intent(fragment.activity, UserAddressActivity::class.java)) ?: fragment.startActivity(
                        Intent(fragment.activity, UserAddressActivity::class.java)
                    ))
                else launcher.launch(
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        // These extras are sent to LoginRegisterActivity. Case 23 separately reads
                        // a do_register extra from the intent it receives.
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                    }
                )
            }
            // The safe call makes this a no-op once the fragment's binding is gone.
            1 -> (fragment.binding as MainMenuBinding?)?.loading?.isVisible = it as Boolean
            2 -> MainMenuFragment.submitCategorySection(fragment.fourthSectionLazy.value, R.string.new_products, it as List<Cat.Product>)
            // Only the first ten products are shown, wrapped as one section item. For example, 15
            // products give one item holding products 0 to 9, and 4 products give one item holding
            // all 4.
            3 -> if ((it as List<Cat.Product>).isEmpty()) (fragment.footerAdapterLazy.value as RecentViewSectionAdapter).submitList(emptyList())
            else (fragment.footerAdapterLazy.value as RecentViewSectionAdapter).submitList(listOf(it.subList(0, if (it.size > 10) 10 else it.size)))
            // A null catalogue leaves the adapter unchanged. The whole category list is submitted
            // as a single group item.
            4 -> if (it as Cat.Catalogue? != null) with(fragment.categoryAdapterLazy.value as CategoryGroupAdapter) {
                submitList(listOf(it.categoriesList))
            }
            // Only true triggers the post, so the runnable waits in the recycler view's queue
            // instead of running inside this callback. Nothing happens if the binding is null.
            5 -> if (it as Boolean) (fragment.binding as MainMenuBinding?)?.apply {
                recyclerView.post(androidx.compose.material.ripple.DispatchingRunnable(fragment, 21))
            }
            // Comparing with false without a cast means null and true both do nothing here.
            6 -> if (it == false) {
                com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, null, 14)
                // Clearing favoriteResult keeps the stored false from showing the dialog again
                // when the value is delivered later.
                fragment.favoriteViewModel.favoriteResult.postValue(null)
            }
            // The load runs on the IO dispatcher in the view model's scope, so it is tied to the
            // view model rather than to the fragment's view.
            7 -> if (it as Boolean) fragment.appViewModel.run {
                viewModelScope.launch(Dispatchers.IO) { this@run.loadCategories() }
            }
            // Rebinds every visible row of the first, third and fourth product sections without
            // changing their lists.
            8 -> if (it as Boolean) {
                (fragment.firstSectionLazy.value.second as ProductAdapter).let {
                    it.notifyItemRangeChanged(0, it.itemCount)
                }
                (fragment.thirdSectionLazy.value.second as ProductAdapter).let {
                    it.notifyItemRangeChanged(0, it.itemCount)
                }
                (fragment.fourthSectionLazy.value.second as ProductAdapter).let {
                    it.notifyItemRangeChanged(0, it.itemCount)
                }
            }
            9 -> {
                // A null address ends the case early and leaves the screen as it was.
                val id = it as Addr.IdAddressWithStoreCode? ?: return Unit
                // For example, a storeCode of null, "" or "  " counts as out of area, which hides
                // the content view.
                val isOutOfArea = id.storeCode.isNullOrBlank()
                (fragment.binding as MainMenuBinding?)?.content?.isVisible = !isOutOfArea
                // The title is refreshed after content visibility changes, for both in-area and
                // out-of-area addresses.
                fragment.updateTitle()
                // findViewById finds the ViewStub only before its first inflate, because inflating
                // replaces it; later calls get null and reuse bannerOverlay to toggle the overlay
                // and its website link.
                fragment.binding?.root?.findViewById<ViewStub>(R.id.outOfAreaView).let { viewStub ->
                    if (isOutOfArea) {
                        // The first out-of-area result inflates the stub and keeps the binding in
                        // bannerOverlay, and this is the only place the overlay's listeners are
                        // attached.
                        if (viewStub != null) SearchEmptyBinding.bind(viewStub.inflate()).let {
                            fragment.bannerOverlay = it
                            // The overlay's address button reuses case 18, which opens the address
                            // screen without a session check.
                            it.selectAddress.setOnClickCallback(MainMenuCallback(fragment, 18))
                            it.enterWebsite.setOnClickCallback { view -> DeeplinkManager.openExternalUrl(view.context, "https://www.shop.example/") }
                        } else {
                            // Later out-of-area results only show the existing overlay and its
                            // website link again.
                            fragment.bannerOverlay?.root?.isVisible = true
                            fragment.bannerOverlay?.enterWebsite?.isVisible = true
                        }
                    } else {
                        // When in area, the overlay is hidden if it exists; if the stub was never
                        // inflated, bannerOverlay stays null and nothing happens.
                        fragment.bannerOverlay?.root?.isVisible = false
                        fragment.bannerOverlay?.enterWebsite?.isVisible = false
                    }
                }
            }
            10 -> {
                // The Long is only cast, never used; any value reloads favorites and recent
                // products.
                it as Long
                fragment.appViewModel.run {
                    loadFavorites()
                    loadRecentProducts()
                }
            }
            11 -> {
                it as List<Slot.DeliveryTimePeriod>
                // A non-empty list gives the header one HomeSlot row holding every period; an
                // empty list removes the header row.
                if (it.isNotEmpty()) {
                    fragment.headerAdapter.submitList(listOf(HomeSlot(it)))
                    // The shared selection is copied into the slot adapter and existing rows are
                    // rebound before the new periods are submitted, so rows drawn from either list
                    // show the current selection.
                    fragment.headerAdapter.slotAdapter.selectedPeriod = UserAddrProvider.selectedSlot
                    fragment.headerAdapter.slotAdapter.notifyDataSetChanged()
                    fragment.headerAdapter.slotAdapter.submitList(it)
                    fragment.updateTitle()
                } else fragment.headerAdapter.submitList(emptyList())
            }
            // A null announcement or one with a null or empty title clears the banner; otherwise
            // it is shown as the only item.
            12 -> (fragment.bannerAdapterLazy.value as AnnouncementAdapter2).submitList(
                (it as HomeScreenAnnouncement?)
                    .let { item -> if (item == null || item.title.isNullOrEmpty()) emptyList<HomeScreenAnnouncement>() else listOf(item) }
            )
            // All delivery notice banners are submitted as one item, and an empty list clears the
            // adapter.
            13 -> if ((it as List<Cat.CollectRepositoryBannersOutput.RepositoryBanner>).isEmpty()) (fragment.productAdapterLazy.value as DeliveryNoticeAdapter).submitList(
                emptyList()
            )
            else (fragment.productAdapterLazy.value as DeliveryNoticeAdapter).submitList(listOf(it))
            // Same handling as the delivery notices, applied to the pickup slider adapter.
            14 -> if ((it as List<Cat.CollectRepositoryBannersOutput.RepositoryBanner>).isEmpty()) (fragment.pickupAdapterLazy.value as HomeSliderAdapter).submitList(
                emptyList()
            )
            else (fragment.pickupAdapterLazy.value as HomeSliderAdapter).submitList(listOf(it))
            // Order history, favorites and growth ranking each fill their own section with its
            // title resource.
            15 -> MainMenuFragment.submitCategorySection(fragment.firstSectionLazy.value, R.string.order_history, it as List<Cat.Product>)
            16 -> MainMenuFragment.submitCategorySection(fragment.secondSectionLazy.value, R.string.title_favorite, it as List<Cat.Product>)
            17 -> MainMenuFragment.submitCategorySection(fragment.thirdSectionLazy.value, R.string.growth_rate_ranking, it as List<Cat.Product>)
            // Opens the address screen with no session check, preferring startActivityLauncher as
            // in case 0.
            18 -> {
                it as View
                (fragment.startActivityLauncher?.launch(
                    Intent(
                        fragment.activity,
                        UserAddressActivity::class.java
                    )
                ) ?: fragment.startActivity(Intent(fragment.activity, UserAddressActivity::class.java)))
            }
            19 -> {
                // Only the category code is passed on to the submenu destination.
                val id = (it as Cat.Category).code
                val action = SubmenuDirections(id)
                fragment.findNavController().navigate(action)
            }
            // A null period is ignored.
            20 -> (it as Slot.DeliveryTimePeriod?)
                .let {
                    if (it != null) {
                        // Slots match by startAt alone, so a different period with the same start
                        // time also counts as the selected one and deselects it.
                        if (it.startAt == UserAddrProvider.selectedSlot?.startAt) {
                            UserAddrProvider.selectedSlot = null
                            // tapping the selected slot again deselects it
                            fragment.headerAdapter.slotAdapter.selectedPeriod = UserAddrProvider.selectedSlot
                            fragment.headerAdapter.slotAdapter.notifyDataSetChanged()
                            // The now-null selection is posted to appViewModel.loading after the
                            // adapter has been rebound.
                            fragment.appViewModel.loading.postValue(UserAddrProvider.selectedSlot)
                            fragment.updateTitle()
                        } else {
                            // Choosing another slot does not change selectedSlot here; it logs the
                            // choice and shows the deadline dialog, whose result goes to
                            // MainMenuCallback2.
                            AnalyticsLogger.logSelectDeliverySlot(
                                "top",
                                "\u30c8\u30c3\u30d7\u30da\u30fc\u30b8",
                                it
                            )
                            DeliverySlotDialogs.showSlotDeadlineDialog(
                                it,
                                fromHomePage = false,
                                fragmentManager = fragment.childFragmentManager,
                                listener = MainMenuCallback2(fragment)
                            )
                        }
                    }
                }

            21 -> it.run {
                // The order is serialised to protobuf bytes to serve as the navigation argument.
                // categoryLock is posted only after navigate returns.
                val action = ActionHomeToOrderHistoryDetail((it as Ord.GetOnGoingOrdersOutput.Order).toByteString())
                fragment.findNavController().navigate(action)
                fragment.appViewModel.categoryLock.postValue(true)
            }
            22 -> (it as Cat.Product).let { item ->
                AnalyticsLogger.logSelectItem(
                    "top",
                    "\u30c8\u30c3\u30d7\u30da\u30fc\u30b8",
                    item,
                    "top",
                    "\u95b2\u89a7\u5c65\u6b74"
                )

                // The outer it is the same product as item, so analytics and navigation refer to
                // one product.
                val action = ProductDetailDirections(it.toByteString(), "\u95b2\u89a7\u5c65\u6b74")
                fragment.findNavController().navigate(action)
            }
            23 -> {
                // A null intent takes the already-logged-in branch, because both extra checks are
                // then false or null.
                val intent = it as Intent?
                if (fragment.binding != null) {
                    // Example: fromForgotPwd true shows the reset success message; do_register
                    // true with no fromForgotPwd shows nothing; any other result shows the
                    // already-logged-in message.
                    if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        val root = (fragment.binding as MainMenuBinding).root
                        // The bottom margin is 70 dp converted to pixels, so the toast sits above
                        // the bottom of the root view.
                        val bottomMargin = 70f.dpToPx().toInt()
                        val context = fragment.context
                        // A fragment with no context yields a null snackbar, which is still passed
                        // to bindSnackbarLifecycle.
                        val snackbar = context?.let {
                            // Inflate the snackbar with custom layout
                            val snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            // The custom layout is inflated without a parent. It is added into the
                            // snackbar's own view further down, and only if that view is a
                            // FrameLayout.
                            val binding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))

                            binding.icon.visibility = View.VISIBLE
                            binding.icon.setImageResource(R.drawable.ic_check_white)
                            binding.message.text = it.getText(R.string.pwd_reset_success)
                            binding.revoke.visibility = View.GONE
                            // Wrap-content width sizes the snackbar to the custom message instead
                            // of the full width.
                            if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            }

                            // Set snackbar position and margin
                            val layoutParams = snackbar.view.layoutParams
                            // Gravity is set only for these three layout param types; any other
                            // type keeps its default placement.
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.bottomMargin = bottomMargin
                            snackbar.view.layoutParams = layoutParams

                            // Disable Snackbar's default background and padding
                            binding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            // Removing the snackbar's background and padding leaves the rounded
                            // background of the custom layout as the only visible frame.
                            snackbar.view.background = null
                            snackbar.view.setPadding(0, 0, 0, 0)
                            // Index 0 places the custom layout before the snackbar's existing
                            // children. If the snackbar view is not a FrameLayout, the layout is
                            // never added and only the empty default text remains.
                            if (snackbar.view is FrameLayout) (snackbar.view as FrameLayout).addView(binding.rootLayout, 0)

                            // Show snackbar
                            snackbar.show()

                            // Return the snackbar to attach to the lifecycle
                            snackbar
                        }

                        // Bind the snackbar to the fragment lifecycle
                        UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", snackbar, fragment.lifecycle)
                    } else if (intent?.getBooleanExtra("do_register", false) == true || intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        // No message for this result
                    } else {
                        // This branch repeats the steps above with a different message, so layout
                        // changes must be made in both branches.
                        val root = (fragment.binding as MainMenuBinding).root
                        val bottomMargin = 70f.dpToPx().toInt()
                        val context = fragment.context
                        val snackbar = context?.let {
                            // Inflate the snackbar with custom layout
                            val snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val binding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))

                            binding.icon.visibility = View.VISIBLE
                            binding.icon.setImageResource(R.drawable.ic_check_white)
                            binding.message.text = it.getText(R.string.already_logged_in)
                            binding.revoke.visibility = View.GONE
                            if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            }

                            // Set snackbar position and margin
                            val layoutParams = snackbar.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.bottomMargin = bottomMargin
                            snackbar.view.layoutParams = layoutParams

                            // Disable Snackbar's default background and padding
                            binding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            snackbar.view.background = null
                            snackbar.view.setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) (snackbar.view as FrameLayout).addView(binding.rootLayout, 0)

                            // Show snackbar
                            snackbar.show()

                            // Return the snackbar to attach to the lifecycle
                            snackbar
                        }

                        // Bind the snackbar to the fragment lifecycle
                        UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", snackbar, fragment.lifecycle)
                    }
                }
                // Runs after every result, even when the binding is null and no message was shown.
                fragment.appViewModel.observeUserAddr(null)
            }
            // Both campaign cases open the web destination with the given string.
            24 -> fragment.findNavController().navigate(CampaignWebDirections(it as String))
            25 -> fragment.findNavController().navigate(CampaignWebDirections(it as String))
            else -> (it as Cat.Product).let { product ->
                val action = ProductDetailDirections(product.toByteString(), "\u30c8\u30c3\u30d7\u30da\u30fc\u30b8")
                // Unlike case 22, this path logs no analytics and passes its own fixed source
                // label with the serialised product.
                fragment.findNavController().navigate(action)
            }
        }
        return Unit
    }
}
