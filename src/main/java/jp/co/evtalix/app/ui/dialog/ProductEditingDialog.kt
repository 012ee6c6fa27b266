/*
 * Shows a bottom-sheet dialog for choosing a loose or case quantity of one product and adding it
 * to the cart. onBindView reads the serialized product and the tracking strings from the fragment
 * arguments, sets order limits and the add button's state, then asks the view model for full
 * product detail. Detail updates redraw the dialog through ProductDialogBinder, coupon list
 * updates run loadCoupon again, and the add button builds a cart item from whichever row is
 * checked.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogViewBinding
import jp.co.evtalix.app.ktx.getCaseOrderLimit
import jp.co.evtalix.app.ktx.getLooseOrderLimit
import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.product.ProductDetailViewModel
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.launch

class ProductEditingDialog : BaseBindingBottomSheetFragment<DialogViewBinding>() {

    val viewModel by viewModels<ProductDetailViewModel>()

    var defaultLooseType: Ord.CaseLooseType? = null

    var onDismissCallback: () -> Unit = {}

    var screen: String = ""

    var contentGroup: String = ""

    var itemListId: String = ""

    var itemListName: String = ""

    override fun getBindingInflater() = ProductEditingBindingInflater

    override fun onBindView(view: View, binding: DialogViewBinding) {
        val productSrc = arguments?.getByteArray("product")
        // A missing key reads as -1 and is passed to forNumber, which returns null for any number
        // that has no constant.
        defaultLooseType = Ord.CaseLooseType.forNumber(arguments?.getInt("keyDefaultLooseType", -1) ?: -1)

        screen = arguments?.getString("screen") ?: ""
        contentGroup = arguments?.getString("content-group") ?: ""
        itemListId = arguments?.getString("itemListId") ?: ""
        itemListName = arguments?.getString("itemListName") ?: ""

        // The product argument must hold serialized Cat.Product bytes, and everything below
        // depends on the parsed value.
        val product = Cat.Product.parseFrom(productSrc)
        this.binding.singleProduct.setQuantityRange(product.getLooseOrderLimit(), null)
        this.binding.fclProduct.setQuantityRange(product.getCaseOrderLimit(), null)

        // Before either row is toggled, the button reflects the stock of the product as a whole.
        this.binding.addToCart.isEnabled = !product.isOutOfStock()

        viewModel.loadProductDetail(product.code)
        binding.title.setOnRightIconClickListener { dismiss() }

        // listeners
        // Single and case items are mutually exclusive: checking one unchecks the other, and the
        // add-to-cart button follows the checked item's stock.
        binding.singleProduct.setOnItemCheckedListener { CheckedToggleListener(binding, 1).invoke(it) }

        binding.fclProduct.setOnItemCheckedListener { CheckedToggleListener(binding, 0).invoke(it) }

        binding.addToCart.setOnClickListener {
            // The checked option goes into the cart, as on the product page; a successful add
            // runs the opener's callback (its added-to-cart message), a refused one says why.
            val current = if (binding.singleProduct.checked) binding.singleProduct else binding.fclProduct
            // The case type is sent whenever the single row is unchecked, including when neither
            // row is checked, matching the fclProduct fallback chosen for current above.
            val caseLooseType = if (binding.singleProduct.checked) Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE else Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE
            viewModel.createCartItem(caseLooseType, current.productQuantity, current.productPrice, current.originalPrice, current.itemUnit, itemListId, itemListName)
                ?.let { item -> Cart.addItem(item) { isSuccess, message -> if (isSuccess) onDismissCallback() else com.bumptech.glide.AppHelpers.showErrorDialog(parentFragmentManager, message) } }
            // Dismisses right after handing off the item, even when createCartItem returns null
            // and nothing is added, so the outcome reaches the user only through the callback or
            // the error dialog.
            dismiss()
        }

        viewModel.productDetail.observe(this, Observer {
            // Runs again on every emission, so the whole dialog is redrawn each time the detail
            // changes.
            ProductDialogBinder(this, 1).invoke(it)
        })

        CouponManager.userCouponsLiveData.observe(this, Observer {
            // A coupon update that arrives before product detail has loaded is dropped, and the
            // coupon coroutine runs in the fragment's lifecycle scope, so it is cancelled along
            // with the fragment.
            viewModel.productDetail.value?.let { detail ->
                lifecycleScope.launch { loadCoupon(detail.product, this@ProductEditingDialog) }
            }
        })
    }
}
