/*
 * Runs the "My page" screen: click listeners on the binding either navigate directly or pass the
 * click to MineClickHandler with a numeric code, and observers on HomeViewModel, the back-stack
 * saved state and UserAddrProvider refresh the view when data changes. The title bar is rebuilt by
 * updateTitleBar from the selected address and delivery slot. updateLoginVisibility switches
 * between member rows and the login/register group based on LocalUser.isAnonymous. Both view
 * models are activity-scoped, so other fragments in the same activity see the same instances.
 */
package jp.co.evtalix.app.ui.mine

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.cart.BackPressedHandler
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import app.ui.binding.FragmentMineBinding
import java.util.Locale

class MineFragment : BaseBindingFragment<FragmentMineBinding>() {

    /**
     * Activity-scoped, so login and announcement state set here or by other fragments of the
     * activity is shared rather than rebuilt per fragment.
     */
    val mineViewModel by activityViewModels<HomeViewModel>()
    val infoViewModel by activityViewModels<PagingStateViewModel>()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; any result code other than RESULT_OK leaves hasMore unchanged.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            infoViewModel.hasMore = true
        }
    }

    /**
     * refreshAll is requested before the login data is published; the loginResult observer in
     * initViews then receives that non-null value.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mineViewModel.refreshAll()
            mineViewModel.setLoginResult(result.data)
        }
    }


    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding {
        return MineBindingInflater
    }

    /**
     * Each back-stack result below is read from this entry's savedStateHandle, where the
     * destination screen writes it before popping back.
     */
    override fun initViews() {
        // パスワード変更結果を購読
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean?>("change_pwd_result")
            ?.let { changePwdResult ->
                changePwdResult.observe(viewLifecycleOwner) { changed ->
                    if (changed == true) {
                        // Without an attached view there is nothing to anchor the Snackbar to, so
                        // the message is dropped but the result is still cleared.
                        view?.let { v ->
                            Snackbar.make(v, R.string.password_resetting, Snackbar.LENGTH_SHORT).show()
                        }
                        // LiveData redelivers its last value to a new observer, so clearing it
                        // stops the Snackbar from reappearing when the view is recreated; the
                        // resulting null emission fails the true check and is ignored.
                        changePwdResult.value = null
                    }
                }
            }
        // Unlike the password result, both true and false reach ProfileSnackbarHandler; only null
        // is skipped, and it is written back after handling for the same redelivery reason.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("update_profile_result")
            ?.let { updateProfileResult ->
                updateProfileResult.observe(viewLifecycleOwner) { updated ->
                    if (updated != null) {
                        // The profile screen puts a Boolean under this key
                        ProfileSnackbarHandler(this, updateProfileResult, 1).invoke(updated)
                        updateProfileResult.value = null
                    }
                }
            }
        // binding?.run skips the refresh when no binding exists, because updateTitleBar
        // dereferences the binding unconditionally.
        UserAddrProvider.selectedIdAddressData.observe(viewLifecycleOwner) {
            binding?.run {
                updateTitleBar()
            }
        }
        // Both loading (the selected slot) and addressLock changes refresh the title bar.
        mineViewModel.loading.observe(viewLifecycleOwner) {
            MineClickHandler(this, 12).invoke(it)
        }
        mineViewModel.announcements.observe(viewLifecycleOwner) { anns ->
            MineClickHandler(this, 13).invoke(anns)
        }
        mineViewModel.addressLock.observe(viewLifecycleOwner) {
            // The addressLock value itself is ignored; the handler always receives the currently
            // selected address.
            MineClickHandler(this, 11).invoke(UserAddrProvider.selectedIdAddress)
        }
        // The login result's message and the member rows; 15 consumes it by setting null.
        mineViewModel.loginResult.observe(viewLifecycleOwner) { result ->
            if (result != null) MineClickHandler(this, 15).invoke(result)
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentMineBinding) {

        // Bound to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed and no longer intercepts back presses.
        activity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = BackPressedHandler(activity, 0))
        }

        binding.titleBar.setOnTitleArrowClickListener {
            MineClickHandler(this, 1).invoke(it)
        }

        // 利用券に移動
        binding.redeemedCoupons.setOnClickCallback {
            findNavController().navigate(
                R.id.global_action_to_benefitListFragment,
            )
        }

        // 買い直しに移動
        binding.buyAgain.setOnClickCallback {
            findNavController().navigate(
                R.id.global_action_to_purchaseHistoryFragment,
            )
        }

        binding.login.setOnClickCallback {
            MineClickHandler(this, 4).invoke(it)
        }
        binding.register.setOnClickCallback {
            MineClickHandler(this, 5).invoke(it)
        }
        // Sets the initial member or anonymous layout when the binding is created.
        updateLoginVisibility()

        binding.historyLayout.setOnClickCallback {
            findNavController().navigate(R.id.user_info_AVE3_1Fragment)
        }

        binding.mineLoginInfo.setOnClickCallback {
            findNavController().navigate(MineToUserProfileDirections())
        }
        binding.changePwd.setOnClickCallback {
            findNavController().navigate(R.id.actionMineToChangePwd)
        }

        binding.changeEmail.setOnClickCallback {
            findNavController().navigate(R.id.actionMineToChangeEmail)
        }
        binding.addressList.setOnClickCallback {
            findNavController().navigate(R.id.actionMineToAddressList)
        }
        binding.mineTC.setOnClickCallback {
            MineClickHandler(this, 17).invoke(it)
        }
        // 以下の4つはフラグメントを参照せず、クリックされたビューだけで遷移する
        binding.mineFAQ.setOnClickCallback {
            jp.co.evtalix.app.visitFAQList(it)
        }
        binding.mineInitiatives.setOnClickCallback {
            jp.co.evtalix.app.visitRegisterInitiatives(it)
        }
        binding.mineCtlDescription.setOnClickCallback {
            jp.co.evtalix.app.visitControlDescription(it)
        }
        binding.mineContactUs.setOnClickCallback {
            jp.co.evtalix.app.visitContactUs(it)
        }
        binding.creditCardList.setOnClickCallback {
            findNavController().navigate(R.id.actionMineToCreditCardList)
        }
        binding.tvNoticeMore.setOnClickCallback {
            MineClickHandler(this, 19).invoke(it)
        }

        binding.mineCtlOpenSource.setOnClickCallback {
            MineClickHandler(this, 20).invoke(it)
        }
        binding.tvLogout.setOnClickCallback {
            MineClickHandler(this, 0).invoke(it)
        }
        // お知らせを取得する
        lifecycleScope.launch { MineFragmentCollector(this@MineFragment).collect() }
        // アドレスとスロットが変更されたらタイトルバーを更新する
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after both flows have produced a value; distinctUntilChanged
            // compares the pair by element equality, so re-emitting the same address and slot does
            // not redraw the title.
            combine(UserAddrProvider.selectedIdAddressData.asFlow(), UserAddrProvider.selectedSlotData.asFlow()) { selectedAddress, slot ->
                selectedAddress to slot
            }.distinctUntilChanged().collect {
                // Collection runs in the view's lifecycleScope, so it stops when My page's view is
                // destroyed, while the binding is still set.
                binding?.run {
                    updateTitleBar()
                }
            }
        }
    }

    /**
     * Requires a non-null binding; every caller in this file invokes it from inside binding?.run.
     */
    fun updateTitleBar() {
        binding!!.run {
            titleBar.title = (UserAddrProvider.selectedIdAddress?.run {
                // An id of -1 selects the anonymous title; otherwise the address parts are
                // concatenated with null parts as empty, e.g. city "A", town null, chome "3" gives
                // "A3". No selected address gives an empty title.
                if (id == -1L) {
                    getResourceString(R.string.anonymous_access_title)
                } else {
                    "${address.city ?: ""}${address.town ?: ""}${address.chome ?: ""}"
                }
            } ?: "")
            titleBar.setOnTitleArrowVisible(true)
            titleBar.subtitle = (
                if (UserAddrProvider.selectedSlot == null) {
                    // With no slot, anonymous users see the store-products message and signed-in
                    // users see the prompt to choose a delivery time.
                    if (LocalUser.isAnonymous) getString(R.string.store_products_are_being_displayed) else getString(R.string.unselect_delivery_time)
                } else {
                    UserAddrProvider.selectedSlot?.run {
                        // Seconds plus nanos are turned into epoch milliseconds: seconds 1000 and
                        // nanos 500000000 give 1000000 + 500 = 1000500 ms. A same-day slot shows
                        // the "today" text; otherwise month/day with a Japanese weekday, each
                        // followed by a space.
                        val day = DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, defaultZone())
                        val ret = if (currentDateTime().toLocalDate() == day.toLocalDate()) {
                            "${getResourceString(R.string.today)} "
                        } else {
                            "${day.toString("M/d (E)", Locale.JAPAN)} "
                        }
                        // Start and end are shown as two-digit hours, e.g. a 9:30 start becomes
                        // "09"; a null endBefore yields an empty string.
                        val start = startAt?.run {
                            DateTime(seconds * 1000 + nanos / 1000000, defaultZone()).toString("HH", Locale.JAPAN)
                        } ?: ""
                        val end = endBefore?.run {
                            DateTime(seconds * 1000 + nanos / 1000000, defaultZone()).toString("HH", Locale.JAPAN)
                        } ?: ""
                        // The three values fill the placeholders of select_x_delivery_time in
                        // order: day label, start hour, end hour.
                        getFormattedString(R.string.select_x_delivery_time, ret, start, end)
                    } ?: ""
                }
            )
        }
    }

    /**
     * Every member-only view is hidden for anonymous users, and loginRegisterGroup takes the
     * opposite state, so exactly one of the two sets is shown.
     */
    fun updateLoginVisibility() {
        binding?.run {
            val anonymousUser = LocalUser.isAnonymous
            tvLogout.isGone = anonymousUser
            historyLayout.isGone = anonymousUser
            creditCardList.isGone = anonymousUser
            addressList.isGone = anonymousUser
            changeEmail.isGone = anonymousUser
            changePwd.isGone = anonymousUser
            mineLoginInfo.isGone = anonymousUser
            couponsBuyAgainGroup.isGone = anonymousUser
            memberInfoDivider.isGone = anonymousUser
            memberInfoTitle.isGone = anonymousUser
            loginRegisterGroup.isVisible = anonymousUser
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen from another one logs a new screen
        // view.
        AnalyticsLogger.logScreenView("マイページ", "mypage")
    }
}
