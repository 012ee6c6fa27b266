/*
 * Builds the navigation action from the campaign page to a product's detail, passing the product
 * bytes through unchanged.
 */
package jp.co.evtalix.app.ui.web

import androidx.navigation.NavDirections
import com.google.protobuf.ByteString

/**
 * The actions leaving the campaign page.
 */
class CampaignFragmentDirections private constructor() {
    companion object {
        fun actionCampaignToProductDetail(product: ByteString?): NavDirections =
            ActionCampaignToProductDetail(product)
    }
}
