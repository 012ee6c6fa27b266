/*
 * Fills a quantity-to-total-price map for one discount tier of a home delivery entry, while the
 * holder class only wraps an AddressBinding root. Percentage and new-unit-price tiers write the
 * tier quantity and one more, and fixed-amount tiers write only the tier quantity.
 */
package jp.co.evtalix.app.ui.yoridori

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddressBinding
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT
import kotlin.math.roundToInt
import java.util.LinkedHashMap

class DiscountTierViewHolder(val binding: AddressBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        @JvmStatic
        fun fillDiscountTiers(
            type: HomeDeliveryMMT.Type,
            hashMap: LinkedHashMap<Int, Int?>,
            tier: HomeDeliveryMMT.DiscountSetting,
            q: Int
        ) {
            val quantity = tier.requiredQuantity
            // Writing an existing key keeps its place in the LinkedHashMap, so a later tier
            // replaces an earlier quantity+1 entry in place.
            when (type) {
                HomeDeliveryMMT.Type.TYPE_PERCENTAGE_DISCOUNT -> {
                    // Example: q 1000, rate 80, quantity 2 gives 1600 for 2 and 2400 for 3.
                    val discountedPrice = q.toDouble() * tier.discountRate / 100
                    hashMap[quantity] = (discountedPrice * quantity).roundToInt()
                    // Give another choice for one more pro
                    hashMap[quantity + 1] = (q.toDouble() * tier.discountRate / 100 * (quantity + 1)).roundToInt()
                }

                HomeDeliveryMMT.Type.TYPE_FIXED_DISCOUNT -> {
                    // Example: q 1000, amount 300, quantity 3 gives (1000 - 100) * 3 = 2700.
                    hashMap[quantity] = (q - (tier.discountAmount.toDouble() / quantity).roundToInt()) * quantity
                }

                HomeDeliveryMMT.Type.TYPE_NEW_UNIT_PRICE -> {
                    // The unit price is rounded before multiplying: newUnitPrice 1000 with
                    // quantity 3 gives 333, so 999 for 3 and 1332 for 4.
                    val productPrice = (tier.newUnitPrice.toDouble() / quantity).roundToInt()
                    hashMap[quantity] = productPrice * quantity
                    // Give another choice for one more pro
                    val pricePlusOneTier = productPrice * (quantity + 1)
                    hashMap[quantity + 1] = pricePlusOneTier
                }

                else -> {}
            }
        }
    }
}
