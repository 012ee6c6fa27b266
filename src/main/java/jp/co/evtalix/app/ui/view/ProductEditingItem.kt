/*
 * Shows one editable product row: a checkbox, a unit title, a quantity picker, the current price
 * and a struck-through original price, a tax label, a per-unit bulk discount line, a discount line
 * and a coupon card. Styled attributes fill the properties in init while binding is still null, so
 * those setters only store values. setup then binds the inflated layout and pushes every stored
 * value into the views. After that, the custom setters and set* methods write straight to the
 * bound views. Quantity picks go through OrderActionHandler, and row clicks go to
 * onItemCheckedListener, which decides whether to assign checked.
 */
package jp.co.evtalix.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.ProductEditingItemBinding
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getMinProductUnitType
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.ui.order.OrderActionHandler

class ProductEditingItem(
    context: Context, attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {
    // region binding
    internal var binding: ProductEditingItemBinding? = null

    // endregion
    var isOutOfStock = false
        private set

    // region checked
    internal var onItemCheckedListener: ((checked: Boolean) -> Unit)? = null

    // Set once the quantity has been changed by the user.
    var isEdited = false

    // region capacity
    var capacity: Int = DEFAULT_VALUE
        private set
    private var standardName: String = ""
    var capacityUnit: String = ""
        private set
    var itemUnit: String = ""
        private set

    // region productPrice & originalPrice
    private var isIncludeTax = true
    /**
     * Divider drawable read from the styled attributes in init; when none is given, setup leaves
     * the divider's own background as it is.
     */
    private val background: Drawable?
    private var discountText: String = ""
    /**
     * Kept so the discount message uses the latest unit name. discountText, above, is read only
     * from attributes and only sets the discount line's first state in setup.
     */
    private var discountUnitName: String = ""

    /**
     * Only shows the state; the listener hears of row clicks, and its answer sets this (a
     * listener that sets checked would otherwise call itself again).
     */
    var checked: Boolean = false
        set(value) {
            field = value
            binding?.checkbox?.isSelected = value
        }

    /**
     * Runs once from init, after all attribute values are stored, and copies them into the freshly
     * bound views. The title here always uses capacity and capacityUnit until setUnitInfo picks a
     * format.
     */
    private fun setup(binding: ProductEditingItemBinding) {
        this.binding = binding
        binding.apply {
            // Initialize the view with any custom attributes
            checkbox.isSelected = checked
            // Passes the current state, not its negation; the listener chooses the new value and
            // must assign checked for the box to change.
            root.setOnClickListener { onItemCheckedListener?.invoke(checked) }
            // For example, capacity 500, capacityUnit "ml" and itemUnit "box" give "500ml 1box".
            productSizeTitle.text = "$capacity$capacityUnit 1$itemUnit"
            quantityInput.text = productQuantity.toString()
            price.text = NumberFormat.getInstance(Locale.JAPAN).format(productPrice) ?: ""
            background?.let { divider.background = it }
            includingTax.isVisible = includeTax
            setOriginalPriceVisible(showOriginalPrice)
            originalPrice.text =
                NumberFormat.getInstance(Locale.JAPAN).format(this@ProductEditingItem.originalPrice) ?: ""
            // Read back from the view so the span covers exactly the formatted text, grouping
            // commas included.
            val textOriginalPrice = originalPrice.text
            val spannableString = SpannableString(textOriginalPrice)
            // Apply strikethrough style to the entire text
            spannableString.setSpan(StrikethroughSpan(), 0, textOriginalPrice.length, 33)

            originalPrice.text = spannableString
            price.setTextColor(productPriceColor)
            yan.setTextColor(productPriceColor)
            includingTax.setTextColor(productPriceColor)
            // Same logic as the showFclDiscount setter, repeated because that setter ran while
            // binding was null.
            if (showFclDiscount) {
                fclDiscountGroup.isVisible = true
                fclDiscountInfo.text = formatDiscountInfo(
                    context,
                    productPrice,
                    capacity,
                    capacityUnit,
                    isIncludeTax
                )
            } else {
                fclDiscountGroup.isVisible = false
            }
            if (discountText.isNotEmpty()) {
                discountGroup.isVisible = true
                discountInfo.text = discountText
            } else {
                discountGroup.isVisible = false
            }
        }
    }

    /**
     * Stores the units and rebuilds the title. The loose type shows standardName and the item
     * unit. Otherwise capacity is shown only when positive: 500, "ml", "box" gives "500ml 1box",
     * and 0 gives "1box". The bulk discount line is not recomputed here; it picks up the new
     * capacity the next time includeTax or showFclDiscount is set.
     */
    fun setUnitInfo(
        capacity: Int,
        standardName: String,
        looseUnitName: String,
        caseUnitName: String,
        defaultCaseLooseType: Cat.CaseLooseType
    ) {
        this.capacity = capacity
        this.standardName = standardName
        this.capacityUnit = looseUnitName
        this.itemUnit = caseUnitName
        binding?.apply {
            if (defaultCaseLooseType == Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE) {
                productSizeTitle.text = "${this@ProductEditingItem.standardName} 1${this@ProductEditingItem.itemUnit}"
            } else {
                if (capacity > 0) {
                    productSizeTitle.text = "$capacity$capacityUnit 1${this@ProductEditingItem.itemUnit}"
                } else {
                    productSizeTitle.text = "1${this@ProductEditingItem.itemUnit}"
                }
            }
        }
    }

    /**
     * A maxQuantity below 1 marks the row out of stock: the picker, checkbox and row click are
     * disabled, and the quantity text reads 0. Otherwise the picker offers 1..maxQuantity, so 3
     * gives [1, 2, 3], with productQuantity preselected. Nothing changes while binding is null,
     * isOutOfStock included.
     */
    fun setQuantityRange(maxQuantity: Int, onQuantityChangeListener: ((Int) -> Unit)?) {
        binding?.apply {
            isOutOfStock = maxQuantity < 1
            quantityInput.isEnabled = !isOutOfStock
            // Anonymous users still get the disabled controls but no out-of-stock label.
            if (LocalUser.isAnonymous) {
                outOfStock.isVisible = false
            } else {
                outOfStock.isVisible = isOutOfStock
            }
            checkbox.isEnabled = !isOutOfStock
            root.isEnabled = !isOutOfStock
            if (isOutOfStock) {
                quantityInput.text = "0"
            } else {
                // The builder is created here or in the productQuantity setter, whichever runs
                // first, and is reused after that.
                if (quantityInput.builder == null) {
                    quantityInput.builder = InputLayoutState(Int::class.javaObjectType)
                }
                quantityInput.builder?.apply {
                    selections = (1..maxQuantity).toList()
                    currentSelection = productQuantity
                    // Each pick is handed to a new OrderActionHandler with this row and the
                    // caller's listener; productQuantity is not assigned here.
                    onSelected = { quantity ->
                        OrderActionHandler(19, this@ProductEditingItem, onQuantityChangeListener)(quantity)
                    }
                    validateConfig()
                }
            }
        }
    }

    /**
     * Only the first pair in discountList is shown. Its first value, the unit name and its second
     * value fill the message in that order. A second value of 0 or less, or an empty list, hides
     * the line: (3, 200) shows it and (3, 0) hides it.
     */
    @SuppressLint("StringFormatMatches")
    fun setDiscountInfo(discountUnitName: String, discountList: ArrayList<Pair<Int, Int>>) {
        this.discountUnitName = discountUnitName
        binding?.apply {
            val discountItem = discountList.firstOrNull()
            discountItem?.let {
                discountGroup.isVisible = it.second > 0
                val message = if (it.second <= 0) "" else context.getString(
                    R.string.cart_yoridori_dicount_msg,
                    it.first,
                    this@ProductEditingItem.discountUnitName,
                    it.second
                )
                discountInfo.text = message
            } ?: run {
                discountGroup.isVisible = false
            }
        }
    }

    // endregion
    // region product price
    companion object {
        /**
         * Zero doubles as the unset value for prices, quantity and capacity, and
         * formatDiscountInfo treats it as having no data.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Builds the bulk discount text with the price per capacity unit. The division keeps 10
         * decimals, truncated, then rounds half-up to a whole number: 1000 over 3 gives
         * 333.3333333333, then 333, and 1001 over 2 gives 500.5, then 501. A zero price or
         * capacity yields 0 instead of dividing. The number is grouped for the Japanese locale, so
         * 12345 reads 12,345, and the including-tax text is appended when isIncludeTax is true.
         */
        @JvmStatic
        fun formatDiscountInfo(
            context: Context,
            productPrice: Int,
            capacity: Int,
            capacityUnit: String,
            isIncludeTax: Boolean
        ): String {
            val productPricePerUnit =
                if (productPrice == DEFAULT_VALUE || capacity == DEFAULT_VALUE) {
                    BigDecimal("0")
                } else {
                    (BigDecimal(productPrice).divide(
                        BigDecimal(capacity),
                        10, // Use a higher precision for intermediate division result
                        RoundingMode.DOWN // Truncate extra digits
                    )).let { result ->
                        if (result.scale() > 0)
                            result.setScale(
                                0,
                                RoundingMode.HALF_UP
                            ) // Round to 0 decimal places
                        else
                            result

                    }
                }
            return with(
                context.getString(
                    if (isIncludeTax)
                        R.string.fcl_discount_info_with_unit_and_price
                    else
                        R.string.fcl_discount_info_with_unit_and_price,
                    capacityUnit,
                    NumberFormat.getInstance(Locale.JAPAN).format(productPricePerUnit) ?: ""
                )
            ) {
                if (isIncludeTax) {
                    StringBuilder(this).append(
                        context.getString(R.string.including_tax)
                    ).toString()
                } else {
                    this
                }
            }
        }
    }

    /**
     * Has no backing field; it stores into isIncludeTax and toggles the tax label. When the bulk
     * discount line is shown, it also rebuilds that line, since the text depends on tax.
     */
    var includeTax: Boolean
        set(value) {
            isIncludeTax = value
            binding?.apply {
                includingTax.isVisible = isIncludeTax
                if (showFclDiscount) {
                    fclDiscountInfo.text = formatDiscountInfo(
                        context,
                        productPrice,
                        capacity,
                        capacityUnit,
                        isIncludeTax
                    )
                }
            }
        }
        get() = isIncludeTax


    /**
     * Only the price text is updated; the bulk discount line keeps its old per-unit value until
     * includeTax or showFclDiscount is set again.
     */
    var productPrice: Int = DEFAULT_VALUE
        set(value) {
            field = value
            binding?.apply {
                price.text = NumberFormat.getInstance(Locale.JAPAN).format(value) ?: ""
            }
        }

    // region original price
    var originalPrice: Int = DEFAULT_VALUE
        set(value) {
            // Same struck-through formatting as in setup, so both paths show the old price the
            // same way.
            field = value
            binding?.apply {
                val strOriginalPrice =
                    NumberFormat.getInstance(Locale.JAPAN).format(value) ?: ""
                originalPrice.text = strOriginalPrice
                val textOriginalPrice = originalPrice.text
                val spannableString = SpannableString(textOriginalPrice)
                // Apply strikethrough style to the entire text
                spannableString.setSpan(StrikethroughSpan(), 0, textOriginalPrice.length, 33)

                originalPrice.text = spannableString
            }
        }

    /**
     * Changes visibility only; the text stays whatever originalPrice last set.
     */
    var showOriginalPrice: Boolean = false
        set(value) {
            field = value
            setOriginalPriceVisible(field)
        }

    fun setOriginalPriceVisible(show: Boolean) {
        binding?.apply {
            originalPrice.isVisible = show
            originalPriceYan.isVisible = show
        }
    }

    /**
     * This default color is also the fallback passed to getColor in init.
     */
    var productPriceColor: Int = ContextCompat.getColor(context, R.color.dark_main)
        set(value) {
            field = value
            binding?.apply {
                price.setTextColor(value)
                yan.setTextColor(value)
                includingTax.setTextColor(value)
            }
        }

    /**
     * Turning it on recomputes the text from the current price, capacity and tax; turning it off
     * only hides the group.
     */
    var showFclDiscount: Boolean = false
        set(value) {
            field = value
            binding?.apply {
                if (value) {
                    fclDiscountGroup.isVisible = true
                    fclDiscountInfo.text = formatDiscountInfo(
                        context,
                        productPrice,
                        capacity,
                        capacityUnit,
                        isIncludeTax
                    )
                } else {
                    fclDiscountGroup.isVisible = false
                }
            }
        }

    /**
     * Updates the text and the picker's current selection but not its selection list, and does not
     * check the value against the range set by setQuantityRange.
     */
    var productQuantity: Int = DEFAULT_VALUE
        set(value) {
            field = value
            binding?.apply {
                quantityInput.text = value.toString()
                if (quantityInput.builder == null) {
                    quantityInput.builder = InputLayoutState(Int::class.javaObjectType)
                }
                quantityInput.builder?.apply {
                    currentSelection = value
                    validateConfig()
                }
            }
        }

    /**
     * Property initializers above have already run, so binding is null here and each setter call
     * just stores its value. The layout is inflated and setup called only after recycle, so setup
     * sees every attribute. Missing attributes fall back to zero, empty text or false, and tax
     * falls back to true.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductEditingItem)
        this.checked = typedArray.getBoolean(2, false)
        this.productQuantity =
            typedArray.getInt(
                10,
                DEFAULT_VALUE
            )
        this.productPrice = typedArray.getInt(
            8,
            DEFAULT_VALUE
        )
        background = typedArray.getDrawable(4)
        this.includeTax = typedArray.getBoolean(5, true)
        this.originalPrice =
            typedArray.getInt(7, DEFAULT_VALUE)
        this.showOriginalPrice =
            typedArray.getBoolean(12, false)
        this.productPriceColor = typedArray.getColor(
            9,
            ContextCompat.getColor(
                context,
                R.color.dark_main
            )
        )
        this.showFclDiscount =
            typedArray.getBoolean(11, false)
        this.discountText = typedArray.getString(3) ?: ""
        this.capacity = typedArray.getInteger(0, 0)
        this.capacityUnit = typedArray.getString(1) ?: ""
        this.itemUnit = typedArray.getString(6) ?: ""
        typedArray.recycle()
        // Inflates with this as the parent, so the layout's views are attached to this
        // ConstraintLayout and bind(this) can find them.
        LayoutInflater.from(context).inflate(R.layout.item_product_editting, this)
        val inflatedBinding = ProductEditingItemBinding.bind(this)
        setup(inflatedBinding)
    }

    /**
     * Null hides the card. Otherwise the card shows the coupon's amount off, which is 0 when any
     * part of the discount is missing, and gets a detail click handler. The get-coupon button gets
     * a handler only when CouponManager has no redeemable entry for the coupon id; otherwise the
     * card is marked acquired. The card is made visible last.
     */
    fun setCoupon(coupon: Coup.Coupon?) {
        if (coupon != null) {
            coupon.getMinProductUnitType()
            binding?.apply {
                val amountOff = coupon.discount?.amount?.amountOff ?: 0
                couponCard.binding.tvCouponName.text = couponCard.context.getString(
                    R.string.coupon_card_yen_off_coupon_d,
                    amountOff
                )
            }
            binding?.apply {
                couponCard.binding.llDetail.setOnClickCallback(CouponCardClickListener(couponCard, coupon, 0))
                // A null id is checked as an empty string.
                if (CouponManager.hasRedeemableCoupon(coupon.id.orEmpty())) {
                    // acquired coupon
                    couponCard.markAcquired()
                } else {
                    // available coupon
                    couponCard.binding.tvGetCoupon.setOnClickCallback(CouponCardClickListener(couponCard, coupon, 1))
                }
            }
            binding?.apply {
                couponCard.isVisible = true
            }
        } else {
            binding?.apply {
                couponCard.isVisible = false
            }
        }
    }

    /**
     * Replaces any earlier listener. The row click set in setup reads it at click time, so setting
     * it after init works.
     */
    fun setOnItemCheckedListener(listener: (checked: Boolean) -> Unit) {
        onItemCheckedListener = listener
    }

    /**
     * Forwarded to the coupon card. Binding exists once init has run, so this takes effect any
     * time after construction.
     */
    fun setOnRequireLoginListener(listener: () -> Boolean) {
        binding?.couponCard?.setOnRequireLoginListener(listener)
    }

}
