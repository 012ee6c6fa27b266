/*
 * Routes one two-argument callback object to four unrelated bodies, chosen by caseIndex, with two
 * captured values whose types depend on that case. Case 0 copies coroutine context elements into a
 * shared array through a shared counter. Case 1 reacts to a cart add from the product detail
 * screen with a snackbar or a confirm dialog. Case 2 toggles a favorite or sends a guest to login.
 * Any other index turns a product list into JSON rows and hands them to a campaign web page. The
 * cases touch app-wide objects such as Cart, CouponManager, UserAddrProvider and LocalUser, so
 * their results depend on that global state at call time.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import jp.co.evtalix.app.TheApp as AppContextProvider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.protobuf.Timestamp
import app.ui.binding.CampaignBinding
import app.ui.binding.ProductDetailBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.ktx.isLooseUndeliverable
import jp.co.evtalix.app.ktx.isUnorderableNow
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.product.ProductDetailFragment
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.web.CampaignFragment
import jp.co.evtalix.app.ui.web.MapListTypeToken
import jp.co.evtalix.app.utils.CouponIndexComparator
import jp.co.evtalix.app.utils.CouponManager
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.Locale

// Shared two-argument callback; caseIndex selects which callback body runs.
public class LambdaDispatcher(public val caseIndex: Int, public val firstCaptured: Any?, public val secondCaptured: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Every branch ends in Unit. The casts of arg0, arg1 and the captured values must match what
     * the selected case expects, or a ClassCastException is thrown before any work is done.
     */
    public override operator fun invoke(arg0: Any?, arg1: Any?): Any {
        // Only 0, 1 and 2 are matched explicitly, so any other value, negative ones included, runs
        // the campaign branch.
        return when (caseIndex) {
            0 -> {
                ((arg1 as CoroutineContext.Element).let { at: CoroutineContext.Element ->
                    val idx: Ref.IntRef = (secondCaptured as Ref.IntRef)
                    val lst: Array<CoroutineContext> = (firstCaptured as Array<CoroutineContext>)
                    val index: Int = idx.element++
                    lst[index] = at
                })
                Unit
            }
            1 -> {
                // arg0 says whether the cart add succeeded, and arg1 carries the message used only
                // on the failure path.
                val added: Boolean = (arg0 as Boolean)
                val msg: String? = (arg1 as String?)
                val fragment = (firstCaptured as ProductDetailFragment)
                if (added) {
                    val root: ProductDetailBinding = (secondCaptured as ProductDetailBinding)
                    // 70 dp converted to pixels against the root view's density becomes the
                    // snackbar's bottom margin below.
                    val maxHeight: Int = UiHelpers.dpToPx(root.rootLayout, "getRoot(...)", 70F, "<this>").toInt()
                    val ctx: Context? = fragment.context
                    // With no attached context, no snackbar is built and bar stays null. The
                    // lifecycle binding and the cart update below still run.
                    val bar = if (ctx != null) Snackbar.make(root.rootLayout, "", -1).apply {
                        val binding: ToastRoundedBinding = UiHelpers.inflateToast(this, "make(...)", root.rootLayout, "inflate(...)")
                        UiHelpers.setImageWithVisibility(binding.icon, "icon", 0, R.drawable.ic_cart_white)
                        binding.message.text = ctx.getText(R.string.already_added_to_cart)
                        // The inflated rounded toast layout supplies the icon, the
                        // already_added_to_cart text and the revoke button shown inside the
                        // snackbar.
                        val revoke: View = binding.revoke
                        // hides the revoke button and yields the snackbar view's layout params
                        if (UiHelpers.setVisibilityAndGetLayoutParams(revoke, "revoke", 8, this) is ViewGroup.MarginLayoutParams) (UiHelpers.snackbarLayoutParams(this, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = -2
                        // The snackbar view's layout params are read only after the width change
                        // above. The same gravity value 81 is then set on whichever of the three
                        // parent layout param types applies, and others are left untouched.
                        val lp: ViewGroup.LayoutParams = view.layoutParams
                        when {
                            lp is FrameLayout.LayoutParams -> lp.gravity = 81
                            lp is CoordinatorLayout.LayoutParams -> lp.gravity = 81
                            lp is LinearLayout.LayoutParams -> lp.gravity = 81
                        }
                        // The bottom margin applies only when the params support margins, and the
                        // params are reassigned so the view picks up the changes.
                        if (lp is ViewGroup.MarginLayoutParams) lp.bottomMargin = maxHeight
                        view.layoutParams = lp
                        val bg = binding.rootLayout
                        // The toast root gets the rounded background and loses its padding, so its
                        // content lines up with the snackbar edges.
                        UiHelpers.setToastBackground(bg, R.drawable.bg_solid_3f454c_r8, this, null).setPadding(0, 0, 0, 0)
                        // The toast root is inserted only when the snackbar view is a FrameLayout.
                        // Index 0 puts it first among the children, so it is drawn beneath them.
                        if (view is FrameLayout) {
                            val v2: View = view
                            val parent = when (v2) {
                                is FrameLayout -> v2
                                else -> null
                            }
                            parent?.addView(bg, 0)
                        }
                        show()
                    } else null
                    // The snackbar is tied to the fragment's lifecycle, and this runs even when
                    // bar is null.
                    val lc: Lifecycle = fragment.lifecycle
                    UiHelpers.bindSnackbarLifecycle(lc, "<get-lifecycle>(...)", bar, lc)
                    // The current time is posted as a change marker so cart observers reload, and
                    // the flag marks that the update came from the product detail screen.
                    Cart.cartUpdated.postValue(System.currentTimeMillis())
                    Cart.updateInPDP = true
                } else {
                    // On failure, a confirm dialog titled with arg1 is shown in the fragment's
                    // child fragment manager, tagged with the dialog's simple class name. A null
                    // message is stored as a null title.
                    val dialog = ConfirmDialog()
                    val fm: FragmentManager = fragment.childFragmentManager
                    val bundle = Bundle().apply {
                        putString("title", msg)
                    }
                    dialog.arguments = bundle
                    dialog.show(fm, (ConfirmDialog::class).simpleName)
                }
                Unit
            }
            2 -> {
                val product: Cat.Product? = (arg0 as Cat.Product?)
                val intPrice: Int = (arg1 as Int)
                val fragment = (firstCaptured as DiscountedFragment)
                // Signed-in users toggle the favorite by product code. The LifecycleBooleanAction
                // carries the fragment, product, captured adapter and price so the list can be
                // updated afterwards. A null product makes the call a no-op.
                if (LocalUser.isSessionValid()) {
                    (product?.let { fragment.favoriteViewModel.toggleFavorite(it.code, LifecycleBooleanAction(fragment, product, secondCaptured as ProductListAdapter, intPrice, 6)) })
                } else {
                    // Guests are sent to the login screen through the fragment's launcher, flagged
                    // as coming from the login checker and not opening registration.
                    val i: Intent = Intent(fragment.requireContext(), (LoginRegisterActivity::class).java)
                    i.putExtra("from_login_checker", true)
                    i.putExtra("do_register", false)
                    fragment.loginLauncher.launch(i)
                }
                Unit
            }
            else -> {
                (arg0 as Boolean)
                // arg0 is cast to Boolean but otherwise ignored. arg1 holds the favorite product
                // codes used for is_favorite.
                val favs: List<String> = (arg1 as List<String>)
                val fragment = (firstCaptured as CampaignFragment)
                // Only products that the category provider still reports as available for the
                // captured codes become rows.
                val okProducts = CategoryProvider.getAvailableProducts((secondCaptured as List<Cat.Product>).map { it.code })
                val payload = okProducts.map { p: Cat.Product ->
                    val hdMnt: MMT.HomeDeliveryMMT? = MMTMgr.findHomeDeliveryMmt(p.code)
                    // A product with no coupon menu entry gets an empty id list, so no coupon
                    // matches and coupon_tag stays empty.
                    val couponIdsOfProd: List<String> = CouponManager.couponMenu?.productCouponsMap?.get(p.code)?.couponIdsList ?: ArrayList()
                    // Positions in the menu list set the sort order. For ids ["c2", "c1"] the map
                    // is {c2=0, c1=1}, so c2 sorts ahead of c1.
                    val couponIndexById: Map<String, Int> = couponIdsOfProd.mapIndexed { idx: Int, id: String -> (id to idx) }.toMap()
                    val loadedCoupons: Collection<Coup.Coupon> = CouponManager.userCouponsLiveData.value ?: ArrayList<Coup.Coupon>()
                    // When the live data is null or empty, the coupons are fetched from
                    // CouponManager directly instead.
                    val knownCoupons: Collection<Coup.Coupon> = if (loadedCoupons.isEmpty()) CouponManager.getCoupons() else loadedCoupons
                    val matchingCoupons = knownCoupons.filter { coupon: Coup.Coupon -> couponIdsOfProd.any { it == coupon.id } }
                    // Only whether any matching coupon exists matters below. The first one after
                    // sorting just decides that the tag is shown.
                    val sortedCoupons: Coup.Coupon? = matchingCoupons.sortedWith(CouponIndexComparator(couponIndexById, 0)).firstOrNull()
                    val sub = p.subsMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductSub? } ?: p.subsMap?.get("AREA_NATIONWIDE")
                    // A product missing from the selected store's inventory, or no store at all,
                    // counts as zero stock.
                    val localStock = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(p.code) ?: 0
                    val deliveryText: String
                    val textColor: Int
                    // The first matching condition wins. A missing area entry, stock at or above
                    // the threshold, or any unlisted delivery type gives empty text and color 0.
                    if (sub == null) {
                        deliveryText = ""
                        textColor = 0
                    } else if (sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER && sub.deliveryLeadTime > 0) {
                        deliveryText = AppContextProvider.appContext().getString(R.string.ship_after_x_days, sub.deliveryLeadTime)
                        textColor = ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_ba0000)
                    } else if (sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION && sub.reservationStartDatetime != null && AppDateTimes.currentDateTime() < DateTime(sub.reservationStartDatetime.seconds * 1000 + sub.reservationStartDatetime.nanos / 1000000, AppDateTimes.defaultZone())) {
                        // Timestamps become epoch milliseconds as seconds × 1000 + nanos /
                        // 1,000,000, so seconds=1 and nanos=500,000,000 give 1500 ms. The
                        // reservation text is shown only while now is before the start.
                        deliveryText = AppContextProvider.appContext().getString(R.string.reserved_goods_will_be_delivered_after_, DateTime(sub.reservationStartDatetime.seconds * 1000 + sub.reservationStartDatetime.nanos / 1000000, AppDateTimes.defaultZone()).toString("M/d", Locale.JAPAN))
                        textColor = ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_ba0000)
                    } else if (sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && localStock > 0 && localStock < AppConfigProvider.stockThreshold) {
                        // Low stock means strictly between zero and the threshold. With a
                        // threshold of 5, stock 3 lands here, while stock 5 falls through to empty
                        // text.
                        deliveryText = UiHelpers.appString(R.string.there_is_not_much_left_in_stock, "getString(...)")
                        textColor = ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_805c01)
                    } else if (sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && localStock == 0) {
                        // Out of stock here means delivery after the lead time. With a lead time
                        // of 3 days, the date shown is today plus 3, as M/d.
                        deliveryText = AppContextProvider.appContext().getString(R.string.goods_will_be_delivered_after_, AppDateTimes.currentDateTime().plusDays(sub.deliveryLeadTime).toString("M/d"))
                        textColor = ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_ba0000)
                    } else if (sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && localStock > 0 && localStock < AppConfigProvider.stockThreshold) {
                        deliveryText = UiHelpers.appString(R.string.stock_only, "getString(...)")
                        textColor = ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_805c01)
                    } else if (sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && localStock == 0) {
                        // When-in-stock items with no local stock show the out-of-stock status
                        // rather than a date.
                        deliveryText = UiHelpers.appString(R.string.stock_out_status, "getString(...)")
                        textColor = ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_ba0000)
                    } else {
                        deliveryText = ""
                        textColor = 0
                    }
                    // Each product becomes one row. is_new is read from the area's sub and is
                    // false when none is found. The tags are empty strings when absent, and
                    // stock_tag is always empty for anonymous users. loose_type or case_type
                    // becomes null when that unit cannot be ordered; otherwise prices are
                    // formatted with Japanese grouping, so 1200 becomes "1,200" and a missing
                    // price "0". type falls back to 0.
                    hashMapOf(("code" to p.code), ("name" to p.name), ("image_url" to p.imageUrl), ("is_new" to ((p.subsMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductSub? } ?: p.subsMap?.get("AREA_NATIONWIDE"))?.isNew ?: false)), ("is_favorite" to favs.contains(p.code)), ("hideDiscount" to p.isBargainTermHidden()), ("tags" to hashMapOf(("coupon_tag" to (if (sortedCoupons == null) "" else fragment.getString(R.string.product_tag_coupon))), ("mmt_tag" to if (hdMnt == null) "" else fragment.getString(R.string.product_tag_mnt)), ("discount_tag" to run {
                        // Prices are looked up per area the same way as subs, falling back to the
                        // AREA_NATIONWIDE entry.
                        val discountStart: Timestamp? = (p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceStartTimestamp
                        val discountEnd: Timestamp? = (p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceEndTimestamp
                        val startTime: DateTime? = discountStart?.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone()) }
                        val endTime: DateTime? = discountEnd?.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone()) }
                        // With both bounds, the term is start ≤ now ≤ end. With only an end, now ≤
                        // end suffices. With no end, the product is never in the term.
                        val now = AppDateTimes.currentDateTime()
                        // without a start time only the end of the discount term counts
                        val inDiscountTerm = if (startTime != null && endTime != null) now >= startTime && now <= endTime else endTime != null && now <= endTime
                        // Inside the term the tag shows the discount end date as M/d. Outside it
                        // the tag is empty.
                        if (inDiscountTerm) {
                            (p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceEndTimestamp?.let { end: Timestamp ->
                                DateTime(1000 * end.seconds + end.nanos / 1000000, AppDateTimes.defaultZone())
                            }?.toString("M/d")
                        } else ""
                    }), ("stock_tag" to if (LocalUser.isAnonymous) "" else deliveryText))), ("loose_type" to if (p.isLooseUndeliverable()) null else hashMapOf(("unit_name" to p.looseUnitName), ("price" to (NumberFormat.getInstance(Locale.JAPAN)
                        .format(((p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0).toLong()) ?: "")), ("discount_price" to (NumberFormat.getInstance(Locale.JAPAN)
                        .format(((p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.discountLooseUnitPrice ?: 0).toLong()) ?: "")))), ("case_type" to if (p.isUnorderableNow()) null else hashMapOf(("unit_name" to p.caseUnitName), ("price" to (NumberFormat.getInstance(Locale.JAPAN)
                        .format(((p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0).toLong()) ?: "")), ("discount_price" to (NumberFormat.getInstance(Locale.JAPAN)
                        .format(((p.pricesMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductPrice? } ?: p.pricesMap?.get("AREA_NATIONWIDE"))?.discountCaseUnitPrice ?: 0).toLong()) ?: "")))), ("type" to ((p.subsMap?.let { UserAddrProvider.lookupAddress(it) as Cat.ProductSub? } ?: p.subsMap?.get("AREA_NATIONWIDE"))?.getCaseLooseTypeValue() ?: 0)))
                }
                // The row list is serialized through the captured type token so Gson writes it as
                // a list of maps.
                val json: String = Gson().toJson(payload, MapListTypeToken().type)
                try {
                    // Backslashes are doubled because the JSON is embedded in a single-quoted
                    // JavaScript string. The JS parser then restores the JSON's own escapes, so \"
                    // in the JSON reaches the page as \" again. The JSON is padded with a space on
                    // each side.
                    val js: String = ("javascript:window.kakCampApp.didGetProducts(' ${json.replace("\\", "\\\\")} ')")
                    // A null binding throws inside the try, so it is reported to the page like any
                    // other failure there.
                    val binding: CampaignBinding = (fragment.binding!! as CampaignBinding)
                    binding.webView.evaluateJavascript(js, null)
                } catch (e: Exception) {
                    // Only failures inside the try reach the page. Errors raised while building or
                    // serializing the rows propagate to the caller instead.
                    fragment.sendErrorToWeb("didGetProductsError", "${e.message ?: "JSONSerialization failed"}")
                }
                Unit
            }
        }
    }
}
