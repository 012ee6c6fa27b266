package com.google.android.material.snackbar

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.ui.product.PreviewImageActivity
import jp.co.evtalix.app.ui.product.ProductDetailFragment
import jp.co.evtalix.app.ui.product.ProductDetailToYoridoriDetailAction

/**
 * Click listeners of the product detail screen, one class for several captures; caseIndex picks the
 * branch and the casts of first and second hold only for the pair that branch is built with.
 * 9: the home-delivery MMT banner (MMT, fragment), 10: the detail banner (banner, binding),
 * 11: undo of a favourite removal (fragment, product).
 */
class ProductDetailClickListener(private val caseIndex: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            9 -> {
                // The MMT goes to its yoridori detail page as serialized protobuf bytes.
                val mmt = first as MMT.HomeDeliveryMMT
                val fragment = second as ProductDetailFragment
                fragment.findNavController().navigate(ProductDetailToYoridoriDetailAction(mmt.toByteString()))
            }
            10 -> {
                // The banner image opens in the full-screen preview, as the product images do.
                val banner = first as Cat.Banner
                val binding = second as ProductDetailBinding
                val context = binding.root.context
                context.startActivity(
                    Intent(context, PreviewImageActivity::class.java)
                        .putStringArrayListExtra("url", arrayListOf(banner.imageUrl))
                        .putExtra("position", 0)
                )
            }
            else -> {
                // Adds the removed product back and updates the heart once the request is done.
                val fragment = first as ProductDetailFragment
                val product = second as Cat.Product
                fragment.favoriteViewModel.addFavorite(product.code) { fragment.updateFavoriteIcon(product.code) }
            }
        }
    }
}
