/*
 * Routes single-argument callbacks from many screens and adapters through one class, choosing the
 * handler by the integer kind fixed at construction. Some kinds write into a
 * SharedPreferences.Editor passed as the value and never commit it, so the caller must apply or
 * commit afterwards. Other kinds forward errors or items to stored listeners, navigate, refresh
 * lists, scroll to the top or toggle views. Kind 21 yields a Boolean, and the other kinds yield
 * whatever their handler returns.
 */
package jp.co.evtalix.app

import android.content.Intent
import android.content.SharedPreferences
import androidx.navigation.fragment.findNavController
import com.appsflyer.AppsFlyerLib
import com.google.protobuf.Timestamp
import jp.co.evtalix.app.TheApp as AppContextProvider
import app.network.error.ApiException
import app.ui.binding.ItemHistoryOrderDetailSubBinding
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding as AuthCodeViewHolder
import app.ui.binding.PriceRowBinding
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import app.ui.binding.FragmentDiscountedBinding
import app.ui.binding.FragmentSubmenuBinding
import java.util.Base64
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.model.DispatchCallback
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LastDeliveryOptions
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LoggedUser
import jp.co.evtalix.app.model.local.OpenSourceLicense
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.auth.RegisterCompleteFragment
import jp.co.evtalix.app.ui.coupon.RedeemedCouponFooterAdapter
import jp.co.evtalix.app.ui.featured.FeaturedArticlesFragment
import jp.co.evtalix.app.ui.mine.MineToWebViewDirections
import jp.co.evtalix.app.ui.mine.NoticeFragment
import jp.co.evtalix.app.ui.mine.OpenSourceListFragment
import jp.co.evtalix.app.ui.mine.OrderHistoryFragment
import jp.co.evtalix.app.ui.mine.SubOrderAdapter
import jp.co.evtalix.app.ui.order.HistoryOrderDetailAdapter
import jp.co.evtalix.app.ui.order.PaymentFailedActivity
import jp.co.evtalix.app.ui.recycleview.adapter.CategoryAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FeaturedProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.MultilevelAddressAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewLoadStateAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SearchFilterAdapter
import jp.co.evtalix.app.ui.search.CategorySelectFragment
import jp.co.evtalix.app.utils.DeeplinkManager

// Shared one-argument callback; [kind] selects which handler runs against [source].
class UiEventDispatcher(val source: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Each kind casts source and value to fixed types; a mismatched pair throws
     * ClassCastException. Any kind outside 0–28 falls through to the FragmentSearchBinding branch.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Stores the referrer on the app object first, then sends that stored value to AppsFlyer
        // as extra data under app_instance_id.
        0 -> (source as AppContextProvider).let { it.referrer = value as String; AppsFlyerLib.getInstance().setAdditionalData(mapOf("app_instance_id" to it.referrer)); Unit }
        // Converts the protobuf Timestamp to epoch milliseconds, dropping sub-millisecond nanos by
        // integer division; seconds=2 and nanos=500000000 gives 2000 + 500 = 2500. A null
        // timestamp removes the key instead of writing it.
        1 -> { val timestamp = source as Timestamp?; val editor = value as SharedPreferences.Editor; if (timestamp == null) editor.remove("update_ts") else editor.putLong("update_ts", timestamp.seconds * 1000 + timestamp.nanos / 1000000); Unit }
        2 -> { (source as DispatchCallback)(value as ErrorStr); Unit }
        // Here the source is another dispatcher, so the error passes through that dispatcher's own
        // kind.
        3 -> { (source as UiEventDispatcher)(value as ErrorStr); Unit }
        4 -> { (source as DispatchCallback)(value as ApiException); Unit }
        5 -> {
            // A null user becomes an empty string, so the key is still written rather than
            // removed.
            val json = (source as LoggedUser?)?.let { AppContextProvider.instance().gson.toJson(it) } ?: ""
            (value as SharedPreferences.Editor).putString("user_json", json)
            Unit
        }
        6 -> {
            val card = source as Pay.CardInfo?
            val editor = value as SharedPreferences.Editor
            // Stores the card as its protobuf bytes in Base64 text, and a null card clears the
            // stored entry.
            if (card == null) editor.remove(LocalUser.lastCardKey) else editor.putString(LocalUser.lastCardKey, Base64.getEncoder().encodeToString(card.toByteArray()))
            Unit
        }
        7 -> {
            val option = source as LastDeliveryOptions?
            val editor = value as SharedPreferences.Editor
            // Saves the options as Gson JSON under a fixed key, and null removes that key.
            if (option == null) editor.remove("key_last_delivery_option_") else editor.putString("key_last_delivery_option_", AppContextProvider.instance().gson.toJson(option))
            Unit
        }
        // If the hosting activity was started with from_login_checker, it returns RESULT_OK with
        // do_register=true to its caller and finishes. Otherwise it opens MainActivity, passes on
        // the deep link data when the host is LoginRegisterActivity, and then finishes.
        8 -> (source as RegisterCompleteFragment).let { val f = it.activity?.intent; if (f != null && f.getBooleanExtra("from_login_checker", false)) { val intent = Intent(); intent.putExtra("do_register", true); it.activity?.setResult(-1, intent); it.activity?.finish() } else { val intent = Intent(it.activity, MainActivity::class.java); it.activity.let { activity -> if (activity is LoginRegisterActivity) { intent.setData(activity.getIntent().getData()); intent.putExtra("deeplinkFromLogin", true) } }; it.startActivity(intent); it.activity?.finish() }; Unit }
        9 -> { (source as RedeemedCouponFooterAdapter).onFindCouponsClick?.invoke(); Unit }
        // Submits the list, then appends the placeholder adapter only if the list is non-empty and
        // the concat adapter does not already hold it. That check keeps repeated updates from
        // adding the placeholder twice.
        10 -> (source as FeaturedArticlesFragment).let { val list = value as List<Nothing>?; (it.contentAdapter.value as FeaturedProductAdapter).submitList(list); if (!list!!.isEmpty() && it.helper.concatAdapter.adapters.contains(it.placeholderAdapter.value).not()) { it.helper.addAdapter(it.placeholderAdapter.value); it.helper.concatAdapter.notifyItemInserted(it.helper.concatAdapter.itemCount) }; Unit }
        11 -> (source as SearchFilterAdapter).submitList(value as List<Nothing>?)
        12 -> (source as FragmentSubmenuBinding).listView.scrollToPosition(0)
        // Toggles the info group between VISIBLE (0) and GONE (8). The unfold button rotates back
        // to 0° when the group hides and to -180° when it shows, over 400 ms.
        13 -> (source as AuthCodeViewHolder).let { if (it.informationAboutAuthCodeGroup.visibility == 0) { it.informationAboutAuthCodeGroup.visibility = 8; android.animation.ObjectAnimator.ofFloat(it.unfoldButton, "rotation", 0f).apply { duration = 400; start() } } else { it.informationAboutAuthCodeGroup.visibility = 0; android.animation.ObjectAnimator.ofFloat(it.unfoldButton, "rotation", -180f).apply { duration = 400; start() } }; Unit }
        // An announcement with no url opens the web view with an empty string.
        14 -> (source as NoticeFragment).findNavController().navigate(MineToWebViewDirections((value as Mktg.Announcement).url ?: "", "", true))
        // Passes the license name as the title argument alongside the url.
        15 -> (source as OpenSourceListFragment).findNavController().navigate(MineToWebViewDirections((value as OpenSourceLicense).url ?: "", value.name, false))
        // Does nothing when the fragment is detached and has no context.
        16 -> { (source as OrderHistoryFragment).context?.let { DeeplinkManager.handleDeeplink(it, "evtalix://search") }; Unit }
        17 -> { (source as SubOrderAdapter).onItemClick?.invoke(); Unit }
        18 -> { val product = value as Cat.Product; (source as HistoryOrderDetailAdapter).productClickListener?.invoke(product); Unit }
        19 -> { (source as ItemHistoryOrderDetailSubBinding).tvItemSubTitle.performClick(); Unit }
        // Finishes the payment-failed screen, then opens the cart through its deep link.
        20 -> (source as PaymentFailedActivity).let { activity -> activity.finish(); DeeplinkManager.handleDeeplink(activity, "evtalix://cart"); Unit }
        // Answers whether the option is already in the source list; a null list answers false.
        21 -> { val option = value as Cat.SearchFilterOption; (source as List<Any?>?)?.contains(option) ?: false }
        22 -> { (source as CategoryAdapter).onClick.invoke(); Unit }
        23 -> { (source as HomeSlotAdapter).clickListener?.invoke(); Unit }
        24 -> { val item = value as AddressItem; (source as MultilevelAddressAdapter).childClickListener?.invoke(item); Unit }
        25 -> { (source as ReviewLoadStateAdapter).retry(); Unit }
        // Lets the label grow to any number of lines and hides the divider.
        26 -> (source as PriceRowBinding).let { it.labelText.maxLines = Int.MAX_VALUE; it.dividerView.visibility = 8 }
        27 -> (source as CategorySelectFragment).let { it.categoryAdapter.submitList(value as List<Any?>?) }
        28 -> (source as FragmentDiscountedBinding).recyclerView.scrollToPosition(0)
        else -> (source as FragmentSearchBinding).searchResult.scrollToPosition(0)
    }
}
