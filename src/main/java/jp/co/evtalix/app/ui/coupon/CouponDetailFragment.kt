/*
 * Shows one coupon's details and lets the user receive it. onBindingCreated parses the coupon from
 * the host activity's intent bytes, fills the views and wires the close and receive buttons.
 * initViews and onResume then keep the receive button in step with CouponManager's list of the
 * user's coupons. If login is needed, loginLauncher resumes the receive flow once login returns.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.HomeViewModel
import app.ui.binding.FragmentCouponDetailBinding
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFirstProductCode
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.launchLoginIfNeeded
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Coup
import androidx.lifecycle.Observer
import jp.co.evtalix.app.ui.home.MainMenuFragment
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class CouponDetailFragment : BaseBindingFragment<FragmentCouponDetailBinding>() {

    override val bindingInflater get() = FragmentCouponDetailBinding::inflate

    val viewModel: HomeViewModel by activityViewModels()
    /**
     * Stays null until onBindingCreated finds the intent extra; every lookup below then falls back
     * to an empty id.
     */
    var coupon: Coup.Coupon? = null

    /**
     * After a RESULT_OK login, the receive button is clicked again, so the user does not have to
     * tap twice; any other result is ignored.
     */
    val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != android.app.Activity.RESULT_OK) return@registerForActivityResult
        binding.tvGetCoupon.post { binding.tvGetCoupon.performClick() }
    }

    override fun initViews() {
        // Re-evaluated on each change to the user's coupons. The button is disabled as soon as a
        // redeemable copy of this coupon exists.
        CouponManager.userCouponsLiveData.observe(viewLifecycleOwner, Observer {
            // 已获取或者已使用时，按钮不可用
            val redeemableCoupon = CouponManager.findRedeemableCoupon(coupon?.id ?: "")
            binding.tvGetCoupon.isEnabled = redeemableCoupon == null
        })
    }

    override fun onBindingCreated(view: View, binding: FragmentCouponDetailBinding) {
        // When opened from a product page, the see-product link is hidden, since the user came
        // from there.
        val isFromProductPage = activity?.intent?.getBooleanExtra("keyFromProductPage", false) ?: false
        activity?.intent?.getByteArrayExtra("KEY_COUP_COUPON")?.let {
            // Without the byte-array extra nothing below is filled, but the title-bar and receive
            // listeners are still attached.
            coupon = Coup.Coupon.parseFrom(it)

            val productCode = coupon?.getFirstProductCode() ?: ""

            // 是否有本地商品数据
            val productAvailable = CategoryProvider.getAvailableProduct(productCode) != null

            // Also hidden when the first product code has no local product, or when the coupon has
            // none and the code is empty.
            binding.tvSeeProduct.isGone = isFromProductPage || !productAvailable

            Glide.with(binding.ivCouponImage)
                .load(coupon?.imageUrl ?: "")
                .placeholder(R.drawable.ic_product_image_place_holder)
                .into(binding.ivCouponImage)

            binding.tvCouponName.text = coupon?.name ?: ""

            val couponStartTime = coupon?.startTime
                ?.run { DateTime(this.seconds * 1000 + this.nanos / 1000000, AppDateTimes.defaultZone()) }
                ?.toString("yyyy/MM/dd HH時mm分ss秒") ?: ""

            // The user's own coupon validity wins over the coupon's end time
            val couponEndTime = coupon?.code?.let { code ->
                val userCoupon = CouponManager.findRedeemableCoupon(coupon?.id ?: "")
                // If the user already holds a redeemable copy, that copy's validTime end replaces
                // the coupon's own endTime.
                val endDateTime = if (userCoupon == null) {
                    coupon?.endTime
                        ?.run { DateTime(this.seconds * 1000 + this.nanos / 1000000, AppDateTimes.defaultZone()) }
                } else {
                    userCoupon.validTime?.end
                        ?.run { DateTime(this.seconds * 1000 + this.nanos / 1000000, AppDateTimes.defaultZone()) }
                }
                endDateTime?.toString("yyyy/MM/dd HH時mm分ss秒") ?: ""
            } ?: ""

            val couponPeriod = getFormattedString(R.string.coupon_validity_period, couponStartTime, couponEndTime)
            binding.tvValidityPeriod.text = couponPeriod

            binding.tvTargetDesc.text = coupon?.targetDesc ?: ""
            binding.tvDiscountConditionDesc.text = coupon?.discountConditionDesc ?: ""

            // Discount
            val amountOff = coupon?.discount?.amount?.amountOff ?: ""
            binding.tvDiscount.text =
                getString(R.string.coupon_detail_discount_s, amountOff)

            // 本期数量限制
            val couponCountPerUser = coupon?.maxRedemptionCountPerUser ?: 0
            // A limit of 0 or below shows the unlimited text, while 3 shows "3".
            binding.tvCountPerUser.text =
                if (couponCountPerUser > 0) couponCountPerUser.toString()
                else getString(R.string.coupon_unlimited_within_period)

            // This row is always set to the not-set text, whatever the coupon holds.
            binding.tvCondition.text =
                getResourceString(R.string.coupon_condition_not_set)

            val validityDeliveryTimeCount = coupon?.validityDeliveryTimeCount
            // Only an exact 0 gives the not-set text. Any other count, or a null coupon, gives the
            // set text.
            binding.tvDeliveryTimeCondition.text =
                if (validityDeliveryTimeCount == 0) getResourceString(R.string.coupon_condition_not_set)
                else getResourceString(R.string.coupon_condition_set)

            // チケットコード
            binding.tvCouponCode.text = coupon?.code ?: ""

            lifecycleScope.launch(Dispatchers.Main) {
            }
        }
        binding.titleBar.setOnRightIconClickListener {
            // The work is launched in the view lifecycle's scope, so the delayed close is dropped
            // if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(50)

                // When nested two levels under MainMenuFragment, the close is handed to the
                // activity's back handling. Otherwise it pops this fragment's nav stack.
                val fragment = parentFragment?.parentFragment as? MainMenuFragment
                if (fragment == null) {
                    findNavController().popBackStack()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
        binding.tvGetCoupon.setOnClickCallback {
            // When this returns true, the click stops here, and loginLauncher repeats it after a
            // successful login.
            if (loginLauncher.launchLoginIfNeeded()) return@setOnClickCallback

            // The local copy lets the rest of the block use a non-null coupon, even though the
            // field may change meanwhile.
            val coupon = coupon ?: return@setOnClickCallback
            if (!coupon.available) {
                UiUtils.toast(R.string.coupon_unavailable)
                return@setOnClickCallback
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        showLoading()
                        // A false result means the coupon could not be received, and it shows the
                        // same toast as an unavailable coupon.
                        if (!CouponManager.receiveCoupon(coupon)) {
                            UiUtils.toast(R.string.coupon_unavailable)
                        } else {
                            UiUtils.toast(R.string.coupon_receive_successfully)
                        }
                    } catch (e: Exception) {
                        checkError(e, R.string.coupon_receive_failed)
                    } finally {
                        // Runs in finally, so the loading indicator is cleared after success,
                        // false or an exception.
                        hideLoading()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("クーポン詳細", "coupon")
        // Only ever dims the button and relabels it. Nothing here restores the normal look if the
        // user no longer holds the coupon.
        if (CouponManager.hasRedeemableCoupon(coupon?.id ?: "")) {
            binding.tvGetCoupon.alpha = 0.5f
            binding.tvGetCoupon.text = getString(R.string.coupon_detail_got_coupon)
        }
    }
}
