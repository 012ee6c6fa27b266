/*
 * Opens the product detail screen: the product code and the list id and name come from intent
 * extras, empty when absent; the product is looked up by its code; and the pdp_navigation graph
 * starts in the layout's NavHostFragment with a bundle holding the product's protobuf bytes and
 * those list values.
 */
package jp.co.evtalix.app.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.ActivityProductDetailBinding
import jp.co.evtalix.app.model.CategoryProvider

class ProductDetailActivity :
    BaseBindingActivity<ActivityProductDetailBinding>(ActivityProductDetailBinding::inflate) {
    override fun bindContent(binding: ActivityProductDetailBinding) {
        val productCode = intent.getStringExtra("productCode").orEmpty()
        val itemListId = intent.getStringExtra("item_list_id").orEmpty()
        val itemListName = intent.getStringExtra("item_list_name").orEmpty()
        val product = CategoryProvider.getAvailableProduct(productCode)
        // The layout must hold a NavHostFragment at this id, or the cast throws.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.productDetailContainer) as NavHostFragment).navController
        val productBytes = product?.toByteString()
        val bundle = Bundle()
        // Protobuf's ByteString is Serializable, so the second branch stores it; a null lookup
        // result stores null under "product".
        if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
            bundle.putParcelable("product", productBytes as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
            bundle.putSerializable("product", productBytes as Serializable?)
        }
        bundle.putString("itemListName", itemListName)
        bundle.putString("itemListId", itemListId)
        navController.setGraph(R.navigation.pdp_navigation, bundle)
    }
}
