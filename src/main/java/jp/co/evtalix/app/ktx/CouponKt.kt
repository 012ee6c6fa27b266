/*
 * Reads purchase and discount rules out of a coupon message and shows a custom snackbar when a
 * coupon is obtained. The minimum-count helpers look only at the first validity-purchase entry and
 * apply it only when its product codes include the requested code. The discount helpers read the
 * amount branch of the discount and return 0 or an empty list when it is absent. The snackbar
 * helper builds a custom view, adjusts the snackbar's layout parameters, and then shows it.
 */
package jp.co.evtalix.app.ktx

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.model.proto.Ord

/**
 * Maps the first entry's unit type to an order type. For example, a LOOSE entry listing "A1" gives
 * CASE_LOOSE_TYPE_LOOSE for "A1". It gives null for "B2", and null for any other unit type.
 */
fun Coup.Coupon.toCaseLooseType(productCode: String): Ord.CaseLooseType? {
    val validityPurchase = validityPurchaseList.firstOrNull()

    // With no entries, or a first entry without a minimum count set, nothing applies.
    if (validityPurchase == null || !validityPurchase.hasMinProductCount()) return null

    val minProductCount = validityPurchaseList.firstOrNull()?.minProductCount
    return when (minProductCount) {
        null -> {
            null
        }

        // takeIf yields the rule itself only when its codes contain productCode, so this branch
        // matches the subject only then.
        minProductCount.takeIf {
            it.productMatchingRule.productCodesList.contains(
                productCode
            )
        } -> {
            when (minProductCount.unitType) {
                Coup.UnitType.UNIT_TYPE_LOOSE -> {
                    Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
                }

                Coup.UnitType.UNIT_TYPE_CASE -> {
                    Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE
                }

                else -> null
            }
        }

        else -> {
            null
        }
    }
}

/**
 * Same matching as toCaseLooseType, but returns the required count instead of the unit type.
 */
fun Coup.Coupon.getMinProductCount(productCode: String): Int? {
    val validityPurchase = validityPurchaseList.firstOrNull()

    if (validityPurchase == null || !validityPurchase.hasMinProductCount()) return null

    val minProductCount = validityPurchaseList.firstOrNull()?.minProductCount
    return when (minProductCount) {
        null -> {
            null
        }

        minProductCount.takeIf {
            it.productMatchingRule.productCodesList.contains(
                productCode
            )
        } -> {
            minProductCount.count
        }

        else -> {
            null
        }
    }
}

fun Coup.Coupon.getDiscountAmountOff(): Int {
    return when {
        !this.hasDiscount() -> {
            0
        }

        // A discount without the amount branch counts as 0 off.
        this.discount.hasAmount() -> {
            this.discount.amount.amountOff
        }

        else -> {
            0
        }
    }
}

fun Coup.Coupon.getEffectProductCodes(): List<String> {
    return when {
        !this.hasDiscount() -> {
            arrayListOf()
        }

        // All three nested fields must be present, otherwise the result is an empty list.
        this.discount.hasAmount() && this.discount.amount.hasEffectProduct() &&
                this.discount.amount.effectProduct.hasProductMatchingRule() -> {
            this.discount.amount.effectProduct.productMatchingRule.productCodesList
        }

        else -> {
            arrayListOf()
        }
    }
}

fun Coup.Coupon.getFirstProductCode(): String {
    // Falls back to "" when there are no entries or no codes.
    return this.getMinProductCodes()?.firstOrNull() ?: ""
}

fun Coup.Coupon.getMinProductCodes(): List<String>? {
    return this.validityPurchaseList
        ?.firstOrNull()
        ?.minProductCount
        ?.productMatchingRule
        ?.productCodesList
}

fun Coup.Coupon.getMinProductUnitType(): Coup.UnitType? {
    // Returns from inside the loop at the first entry whose minProductCount is non-null. That
    // entry's type is returned only when it is LOOSE or CASE, and null is returned otherwise.
    this.validityPurchaseList.forEach { validityPurchase ->
        validityPurchase.minProductCount?.let {
            return when (it.unitType) {
                Coup.UnitType.UNIT_TYPE_LOOSE, Coup.UnitType.UNIT_TYPE_CASE -> {
                    it.unitType
                }

                else -> null
            }
        }
    }
    return null
}

fun Context.showCouponSnackbar(rootView: View) {
    // The 75 dp value is converted with dpToPx and used as the bottom margin below.
    val bottomMargin = 75.dpToPx().toInt()
    // The message text is left empty because a custom layout supplies the content. The duration is
    // 2000 ms.
    val snackbar = Snackbar.make(rootView, "", 2000)
    val customView = ToastRoundedBinding.inflate(LayoutInflater.from(rootView.context))

    customView.icon.visibility = View.VISIBLE
    customView.icon.setImageResource(R.drawable.ic_coupon_white)

    customView.message.text = getText(R.string.got_coupon_success)

    with(customView.revoke) {
        visibility = View.GONE
    }

    // Wrap-content width lets the rounded bubble size itself to its text rather than span the
    // screen.
    if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
        val params = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    // Gravity is a field on each concrete params type, so each supported parent type is set
    // separately to bottom-centre.
    val layoutParams = snackbar.view.layoutParams
    when (layoutParams) {
        is FrameLayout.LayoutParams -> {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        }

        is CoordinatorLayout.LayoutParams -> {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        }

        is LinearLayout.LayoutParams -> {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        }
    }

    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.bottomMargin = bottomMargin
    }

    // The params are reassigned so the view requests a layout with the changed gravity and margin.
    snackbar.view.layoutParams = layoutParams

    val root = customView.rootLayout
    root.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
    // The default background and padding are cleared so only the rounded custom background is
    // visible.
    snackbar.view.background = null
    snackbar.view.setPadding(0, 0, 0, 0)

    val snackbarLayout = snackbar.view

    if (snackbarLayout is FrameLayout) {
        // The layout is only attached when the snackbar view is a FrameLayout. Index 0 places it
        // first among the existing children.
        snackbarLayout.addView(root, 0)
    }

    snackbar.show()
}
