/*
 * A (Boolean) -> Unit callback for checkbox toggles on the product detail screen, with its
 * behaviour chosen by mode.
 */
package jp.co.evtalix.app.ui.product

import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.address.FavoriteSnackbarAction

/**
 * Mode 0 selects loose, mode 1 selects case; any other mode runs the follow-up action once resumed.
 */
class ProductOptionToggleHandler(
    val binding: ProductDetailBinding, val fragment: ProductDetailFragment, val mode: Int
): ((Boolean) -> Unit) {
    /**
     * This constructor fixes mode to 2, which selects the snackbar branch.
     */
    constructor(fragment: ProductDetailFragment, binding: ProductDetailBinding) : this(binding, fragment, 2)

    override fun invoke(isChecked: Boolean) {
        // Any mode other than 0 or 1 forwards every toggle, checked or not, to a
        // FavoriteSnackbarAction through runWhenResumed.
        when (mode) {
            // Only a check acts, not an uncheck. It clears the opposite option so that loose and
            // case never stay checked together, enables add to cart unless the product is out of
            // stock, reloads the product, and then stores the case type.
            0 -> if (isChecked) {
                binding.fclProduct.checked = false
                binding.addToCart.isEnabled = !fragment.isStockOut
                fragment.reloadProduct()
                // Set after reloadProduct returns.
                fragment.productViewModel.caseType = Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
            }
            1 -> if (isChecked) {
                binding.singleProduct.checked = false
                binding.addToCart.isEnabled = !fragment.isStockOut
                fragment.reloadProduct()
                fragment.productViewModel.caseType = Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE
            }
            else -> fragment.lifecycle.runWhenResumed(FavoriteSnackbarAction(fragment, isChecked, binding))
        }
    }
}
