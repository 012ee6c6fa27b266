/*
 * Fills the product editing dialog with one product's details, dismisses the dialog, or reloads
 * its coupon, depending on the mode fixed when the binder is built. Mode 0 ignores the argument
 * and dismisses. Mode 1 expects a Cat.ProductDetail and sets the tax, temperature, container fee,
 * price and home-delivery discount views. Any other mode takes the product from the dialog's view
 * model and only reloads the coupon. Each price field is read from the pricesMap entry that
 * UserAddrProvider.lookupAddress picks, or from the AREA_NATIONWIDE entry when it finds none. The
 * product's case/loose type decides which of the single and case views are shown, and the dialog's
 * defaultLooseType, applied last, decides which one ends up checked.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import jp.co.evtalix.app.TheApp as AppContextProvider
import app.ui.binding.DialogViewBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getCurrentLoosePrice
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.ktx.isLooseUndeliverable
import jp.co.evtalix.app.ktx.isUnorderableNow
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.model.proto.Ord
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.joda.time.DateTime

/**
 * Every view change goes through dialog. Because mode is a val, one instance keeps one behaviour
 * for its whole life, so each behaviour needs its own instance.
 */
class ProductDialogBinder(
    val dialog: ProductEditingDialog,
    val mode: Int
) : (Any?) -> Unit {
    /**
     * What v means depends on mode: mode 0 ignores it, mode 1 needs a Cat.ProductDetail or null,
     * and other modes ignore it.
     */
    override fun invoke(v: Any?) {
        val dialog = dialog

        when (mode) {
            0 -> {
                // Dismissal happens only while the dialog is attached and not already being
                // removed. The state-loss variant does not throw when it is called after the host
                // has saved its state.
                if (dialog.isAdded && !dialog.isRemoving) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            1 -> {
                // A null argument returns before any view is touched. A non-null value of another
                // type fails the cast with ClassCastException.
                val productDetail = v as Cat.ProductDetail? ?: return

                val binding = dialog.binding as DialogViewBinding
                val product = productDetail.product
                val productCode = productDetail.product.code
                // A null result from this lookup leaves the discount tier info of both product
                // views unset further down.
                val mmt = MMTMgr.findHomeDeliveryMmt(productCode)
                // Falls back to the nationwide entry when the user's area has none
                val sub = productDetail?.product?.subsMap?.let { UserAddrProvider.lookupAddress(it) ?: it["AREA_NATIONWIDE"] }

                // The badge shows only when the product's taxRate exactly equals the configured
                // reducedTax value.
                binding.lowTaxRate.isVisible = productDetail.product.taxRate == AppConfigProvider.reducedTax
                val frozenOrRefrigerated = binding.frozenOrRefrigerated
                // Only the frozen and refrigerated zones show the label, and each gets its own
                // text and background. Every other zone hides it.
                if (productDetail.product.temperatureZone == Cat.TemperatureZone.TEMPERATURE_ZONE_FROZEN || productDetail.product.temperatureZone == Cat.TemperatureZone.TEMPERATURE_ZONE_REFRIGERATED) {
                    frozenOrRefrigerated.visibility = View.VISIBLE
                    if (productDetail.product.temperatureZone == Cat.TemperatureZone.TEMPERATURE_ZONE_FROZEN) {
                        frozenOrRefrigerated.setText(R.string.frozen_delivery)
                        frozenOrRefrigerated.setBackgroundResource(R.drawable.bg_solid_1e60b9_r4)
                    } else {
                        frozenOrRefrigerated.setText(R.string.refrigerated_delivery)
                        frozenOrRefrigerated.setBackgroundResource(R.drawable.bg_solid_2a80f2_r4)
                    }
                } else {
                    frozenOrRefrigerated.visibility = View.GONE
                }

                val containerFee = binding.containerFee
                val containerFeeDescription = binding.containerFeeDescription
                val flg = Cat.ContainerGuarachargeFlg.CONTAINER_GUARACHARGE_FLG_INCLUDED
                // The fee row shows only when the guarantee charge flag is INCLUDED and at least
                // one of the loose and case charges is nonzero. For example, loose 0 and case 30
                // shows the case-only text with caseUnitName and 30.
                if (product.containerGuarachargeFlg == flg && (product.looseContainerGuaracharge != 0 || product.caseContainerGuaracharge != 0)) {
                    UiHelpers.setTextVisibility(containerFee, "containerFee", View.VISIBLE, containerFeeDescription, "containerFeeDescription")
                    containerFeeDescription.visibility = View.VISIBLE
                    // The text is chosen by which charges are nonzero: case only, loose only, or
                    // both. When both are set, the combined string takes loose name, loose charge,
                    // case name and case charge in that order.
                    containerFeeDescription.text =
                        if (product.looseContainerGuaracharge == 0 && product.caseContainerGuaracharge != 0) {
                            AppContextProvider.getContext().getString( R.string.container_fee_description_fcl_product, product.caseUnitName, product.caseContainerGuaracharge)
                        } else if (product.looseContainerGuaracharge != 0 && product.caseContainerGuaracharge == 0) {
                            AppContextProvider.getContext().getString( R.string.container_fee_description_single_product, product.looseUnitName, product.looseContainerGuaracharge)
                        } else if (product.looseContainerGuaracharge != 0 && product.caseContainerGuaracharge != 0) {
                            AppContextProvider.getContext().getString( R.string.container_fee_description, product.looseUnitName, product.looseContainerGuaracharge, product.caseUnitName, product.caseContainerGuaracharge)
                        } else {
                            ""
                        }
                } else {
                    UiHelpers.setTextVisibility(containerFee, "containerFee", View.GONE, containerFeeDescription, "containerFeeDescription")
                    containerFeeDescription.visibility = View.GONE
                }


                // The coupon load runs in the dialog's lifecycleScope, so it is cancelled when the
                // dialog's lifecycle is destroyed.
                dialog.lifecycleScope.launch {
                    loadCoupon(product, dialog)
                }



                val startDate = productDetail.product.pricesMap?.let { UserAddrProvider.lookupAddress(it) ?: it["AREA_NATIONWIDE"] }?.discountPriceStartTimestamp
                val endDate = productDetail.product.pricesMap?.let { UserAddrProvider.lookupAddress(it) ?: it["AREA_NATIONWIDE"] }?.discountPriceEndTimestamp
                // Each timestamp's seconds and nanos become epoch milliseconds in the app's
                // default zone. For example, seconds 10 and nanos 500000000 give 10500 ms. A
                // missing timestamp stays null.
                val discountStartDate = startDate?.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone()) }
                val discountEndDate = endDate?.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone()) }
                val currentDate = AppDateTimes.currentDateTime()

                // Both bounds are inclusive. With only an end date, the discount applies up to
                // that end. With only a start date, or with neither, no discount applies.
                var isCurrentDateDiscountDate = when {
                    (discountStartDate != null) && (discountEndDate != null) -> {
                        currentDate >= discountStartDate && currentDate <= discountEndDate
                    }
                    (discountEndDate != null) -> {
                        currentDate <= discountEndDate
                    }
                    else -> false
                }

                // When this is true, the discounted price still replaces the regular one, but the
                // original price and the pink colour are not shown.
                val isBargainTermHide = productDetail.product.isBargainTermHidden()

                // The CASE type shows only the case view and LOOSE only the single view. BOTH
                // shows both views, and each one can then be hidden by its own availability check.
                when (sub?.caseLooseType) {
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                        binding.singleProduct.visibility = View.GONE
                        binding.fclProduct.visibility = View.VISIBLE
                        // This check must come after the line that makes the view visible, because
                        // otherwise it would be overridden. Prices are still filled in even while
                        // the view is hidden.
                        if (product.isUnorderableNow()){
                            binding.fclProduct.visibility = View.GONE
                        }
                        binding.fclProduct.setUnitInfo(
                            capacity = productDetail.product.quantity,
                            standardName = productDetail.product.standardName,
                            looseUnitName = productDetail.product.looseUnitName,
                            caseUnitName = productDetail.product.caseUnitName,
                            defaultCaseLooseType = Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE
                        )
                        binding.fclProduct.includeTax =
                            productDetail.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX
                        // This holds the regular caseUnitPrice of the resolved price entry, or 0
                        // when there is no entry or no map.
                        val discountLoosePriceNoDistinction =
                            productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.caseUnitPrice ?: 0
                        // This is true when the regular price is not above the discount price, so
                        // there is no real reduction. For example, 1000 against a discount of 1000
                        // gives true. A missing entry gives 0 <= 0, which is also true.
                        val isNoDiscount =
                            discountLoosePriceNoDistinction <= (productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountCaseUnitPrice ?: 0)
                        // Inside the discount window the discount price is shown. Outside it the
                        // regular case price is shown, and originalPrice and its colour are not
                        // touched.
                        if (isCurrentDateDiscountDate) {
                            binding.fclProduct.productPrice = productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountCaseUnitPrice ?: 0
                            // The strike-through original price and the pink colour appear only
                            // when bargain terms are not hidden and the discount is a real
                            // reduction.
                            if (!isBargainTermHide && !isNoDiscount!!) {
                                binding.fclProduct.originalPrice =
                                    productDetail.product.pricesMap?.let {
                                        UserAddrProvider.lookupAddress(
                                            it
                                        ) ?: it["AREA_NATIONWIDE"]
                                    }?.caseUnitPrice ?: 0
                                binding.fclProduct.showOriginalPrice = true
                                binding.fclProduct.productPriceColor =
                                    ContextCompat.getColor(AppContextProvider.getContext(), R.color.pink_main)
                            }
                        } else {
                            binding.fclProduct.productPrice =
                                productDetail.product.pricesMap?.let {
                                    UserAddrProvider.lookupAddress(
                                        it
                                    ) ?: it["AREA_NATIONWIDE"]
                                }?.caseUnitPrice ?: 0
                        }
                        // The case price per unit is compared with the current loose price for the
                        // same window. For example, 2500 / 12 = 208.33 rounds to 208, and against
                        // a loose price of 220 the case discount mark shows. A quantity of 0 gives
                        // Infinity, which roundToInt clamps to Int.MAX_VALUE, or NaN when the
                        // price is also 0, which makes roundToInt throw.
                        val clp = (productDetail.product.getCurrentLoosePrice(isCurrentDateDiscountDate))
                        val p = (1.0 * binding.fclProduct.productPrice / productDetail.product.quantity).roundToInt()
                        binding.fclProduct.showFclDiscount = p < clp
                        binding.fclProduct.checked = true
                    }
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                        binding.singleProduct.visibility = View.VISIBLE
                        binding.fclProduct.visibility = View.GONE
                        if (product.isLooseUndeliverable()){
                            binding.singleProduct.visibility = View.GONE
                        }
                        // For a single item, the view gets capacity instead of quantity and an
                        // empty loose name, and the product's looseUnitName goes into the
                        // caseUnitName slot.
                        binding.singleProduct.setUnitInfo(
                            capacity = productDetail.product.capacity,
                            standardName = productDetail.product.standardName,
                            looseUnitName = "",
                            caseUnitName = productDetail.product.looseUnitName,
                            defaultCaseLooseType = Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
                        )
                        binding.singleProduct.includeTax =
                            productDetail.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX
                        val discountLooseUnitPrice =
                            productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.looseUnitPrice ?: 0
                        // This compares the regular looseUnitPrice with discountLooseUnitPrice. As
                        // in the case branch, missing entries count as 0 and give true.
                        val isNoDiscount =
                            discountLooseUnitPrice <= (productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountLooseUnitPrice ?: 0)
                        if (isCurrentDateDiscountDate) {
                            binding.singleProduct.productPrice = productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountLooseUnitPrice ?: 0
                            if (!isBargainTermHide && !isNoDiscount) {
                                binding.singleProduct.originalPrice =
                                    productDetail.product.pricesMap?.let {
                                        UserAddrProvider.lookupAddress(
                                            it
                                        ) ?: it["AREA_NATIONWIDE"]
                                    }?.looseUnitPrice ?: 0
                                binding.singleProduct.showOriginalPrice = true
                                binding.singleProduct.productPriceColor =
                                    ContextCompat.getColor(AppContextProvider.getContext(), R.color.pink_main)
                            }
                        } else {
                            binding.singleProduct.productPrice =
                                productDetail.product.pricesMap?.let {
                                    UserAddrProvider.lookupAddress(
                                        it
                                    ) ?: it["AREA_NATIONWIDE"]
                                }?.looseUnitPrice ?: 0
                        }
                        // The single view is checked here, but the defaultLooseType block at the
                        // end may override this.
                        binding.singleProduct.checked = true
                    }
                    // This branch sets up both views like the LOOSE and CASE branches. The two
                    // discount flags are computed separately, so each view shows its original
                    // price only for its own real reduction.
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_BOTH -> {
                        binding.singleProduct.visibility = View.VISIBLE
                        binding.fclProduct.visibility = View.VISIBLE
                        if (product.isLooseUndeliverable()){
                            binding.singleProduct.visibility = View.GONE
                        }
                        if (product.isUnorderableNow()){
                            binding.fclProduct.visibility = View.GONE
                        }
                        binding.singleProduct.setUnitInfo(
                            capacity = productDetail.product.capacity,
                            standardName = productDetail.product.standardName,
                            looseUnitName = "",
                            caseUnitName = productDetail.product.looseUnitName,
                            defaultCaseLooseType = Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
                        )
                        binding.singleProduct.includeTax =
                            productDetail.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX
                        binding.fclProduct.setUnitInfo(
                            capacity = productDetail.product.quantity,
                            standardName = productDetail.product.standardName,
                            looseUnitName = productDetail.product.looseUnitName,
                            caseUnitName = productDetail.product.caseUnitName,
                            defaultCaseLooseType = Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE
                        )
                        binding.fclProduct.includeTax =
                            productDetail.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX
                        val discountLooseUnitPrice =
                            productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.looseUnitPrice ?: 0
                        val discountLoosePriceNoDistinction =
                            productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.caseUnitPrice ?: 0
                        // This flag is true when the loose price has no real reduction, and
                        // isNoDiscount is the same test for the case price.
                        val discountSingleInsistenceNoDistinction =
                            discountLooseUnitPrice <= (productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountLooseUnitPrice ?: 0)
                        val isNoDiscount =
                            discountLoosePriceNoDistinction <= (productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountCaseUnitPrice ?: 0)
                        if (isCurrentDateDiscountDate) {
                            binding.singleProduct.productPrice = productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountLooseUnitPrice ?: 0
                            binding.fclProduct.productPrice = productDetail.product.pricesMap?.let {
                                UserAddrProvider.lookupAddress(
                                    it
                                ) ?: it["AREA_NATIONWIDE"]
                            }?.discountCaseUnitPrice ?: 0
                            // Both original prices are assigned whenever bargain terms are not
                            // hidden, but each is only made visible, and coloured pink, by its own
                            // flag. For example, loose 200→180 with case 2400→2400 marks only the
                            // single view.
                            if (!isBargainTermHide) {
                                binding.singleProduct.originalPrice =
                                    productDetail.product.pricesMap?.let {
                                        UserAddrProvider.lookupAddress(
                                            it
                                        ) ?: it["AREA_NATIONWIDE"]
                                    }?.looseUnitPrice ?: 0
                                if (!discountSingleInsistenceNoDistinction!!) {
                                    binding.singleProduct.showOriginalPrice = true
                                    binding.singleProduct.productPriceColor =
                                        ContextCompat.getColor(AppContextProvider.getContext(), R.color.pink_main)
                                }
                                binding.fclProduct.originalPrice =
                                    productDetail.product.pricesMap?.let {
                                        UserAddrProvider.lookupAddress(
                                            it
                                        ) ?: it["AREA_NATIONWIDE"]
                                    }?.caseUnitPrice ?: 0
                                if (!isNoDiscount!!) {
                                    binding.fclProduct.showOriginalPrice = true
                                    binding.fclProduct.productPriceColor =
                                        ContextCompat.getColor(AppContextProvider.getContext(), R.color.pink_main)
                                }
                            }
                        } else {
                            binding.singleProduct.productPrice =
                                productDetail.product.pricesMap?.let {
                                    UserAddrProvider.lookupAddress(
                                        it
                                    ) ?: it["AREA_NATIONWIDE"]
                                }?.looseUnitPrice ?: 0
                            binding.fclProduct.productPrice =
                                productDetail.product.pricesMap?.let {
                                    UserAddrProvider.lookupAddress(
                                        it
                                    ) ?: it["AREA_NATIONWIDE"]
                                }?.caseUnitPrice ?: 0
                        }
                        // This is the same per-unit comparison as in the CASE branch, using the
                        // case view's price. In this branch the single view is the one checked by
                        // default.
                        val clp = (productDetail.product.getCurrentLoosePrice(isCurrentDateDiscountDate))
                        val p = (1.0 * binding.fclProduct.productPrice / productDetail.product.quantity).roundToInt()
                        binding.fclProduct.showFclDiscount = p < clp
                        binding.singleProduct.checked = true
                    }
                    else -> {}
                }

                // Item that shows the home-delivery discount
                val selectedProduct = when(mmt?.caseLooseType) {
                    MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                        binding.singleProduct
                    }
                    MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                        binding.fclProduct
                    }
                    else -> null
                }

                // Discount tiers go only to the view that matches the home-delivery entry's
                // case/loose type. A null entry, or any other type, attaches nothing to either
                // view.
                selectedProduct?.let {
                    if (mmt != null) {
                        val discounts = MMTMgr.discountTiers(mmt, product)
                        it.setDiscountInfo(MMTMgr.unitName(mmt.caseLooseType, product), discounts)
                    }
                }

                // This runs after the branch above and overrides its checked state when the dialog
                // has a CASE or LOOSE default. With any other default, the branch's choice stays.
                if (dialog.defaultLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE) {
                    (dialog.binding as DialogViewBinding).singleProduct.checked = false
                    (dialog.binding as DialogViewBinding).fclProduct.checked = true
                } else if (dialog.defaultLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE) {
                    (dialog.binding as DialogViewBinding).singleProduct.checked = true
                    (dialog.binding as DialogViewBinding).fclProduct.checked = false
                }
            }
            else -> {
                // Any mode other than 0 and 1 only reloads the coupon, and does nothing while the
                // view model holds no product detail.
                val product = dialog.viewModel.productDetail.value?.product
                if (product != null) {
                    dialog.lifecycleScope.launch {
                        loadCoupon(product, dialog)
                    }
                }
            }
        }
    }
}
