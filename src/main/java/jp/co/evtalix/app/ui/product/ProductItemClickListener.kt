/*
 * Handles taps in the product-detail carousels. The kind given at construction picks the list
 * name: 0 for the food list, 1 for the also-checked list, 2 for 一緒にこちらの商品はいかが, and any other
 * value, 3 included, for 閲覧履歴. Each branch takes the tapped product from the adapter, logs a
 * select-item event under that list name, and then navigates to another product detail screen.
 * That screen receives the product as serialized bytes together with the same list name and page
 * id.
 */
package jp.co.evtalix.app.ui.product

import android.view.View

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener as ItemClickListener
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCarouselAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.model.proto.Cat

import androidx.navigation.fragment.findNavController

internal class ProductItemClickListener(val fragment: ProductDetailFragment,val kind : Int): ItemClickListener {
    override fun onItemClick(
        adapter: BaseListAdapter,
        view: View,
        position: Int
    ) {
        // The four branches differ only in the list name, which is used both for the analytics
        // event and for the navigation argument.
        when(kind){
            // getOrNull makes an out-of-range position do nothing. The plain cast still throws if
            // the item is non-null but not a Cat.Product, and the adapter cast throws for any
            // adapter that is not a ProductCarouselAdapter.
            0 ->{
                ((adapter as ProductCarouselAdapter).items.getOrNull(position) as Cat.Product?)?.let { product ->
                    AnalyticsLogger.logSelectItem(
                        itemListId = "product_details_page",
                        screenName = "商品詳細",
                        product = product,
                        contentGroup = "product_details_page",
                        itemListName = "おつまみ・食品はいかが"
                    )
                    // The product is passed as a ByteString so the next screen can rebuild the
                    // full proto without another lookup by code.
                    val gotoDetail = ProductDetailToProductDetailAction(
                        product.toByteString(),"おつまみ・食品はいかが","product_details_page")
                    // The event is logged before navigating, so a failing navigation still leaves
                    // the select-item event recorded.
                    fragment.findNavController().navigate(gotoDetail)
                }
                return
            }
            1 ->{
                ((adapter as ProductCarouselAdapter).items.getOrNull(position) as Cat.Product?)?.let { product ->
                    AnalyticsLogger.logSelectItem(
                        itemListId = "product_details_page",
                        screenName = "商品詳細",
                        product = product,
                        contentGroup = "product_details_page",
                        itemListName = "商品をチェックした人はこんな商品もチェック"
                    )
                    val gotoDetail = ProductDetailToProductDetailAction(
                            product.toByteString(),
                            "商品をチェックした人はこんな商品もチェック",
                            "product_details_page"
                        )
                    fragment.findNavController().navigate(gotoDetail)
                }
                return
            }
            2 ->{
                ((adapter as ProductCarouselAdapter).items.getOrNull(position) as Cat.Product?)?.let { product ->

                    AnalyticsLogger.logSelectItem(
                        itemListId = "product_details_page",
                        screenName = "商品詳細",
                        product = product,
                        contentGroup = "product_details_page",
                        itemListName = "一緒にこちらの商品はいかが"
                    )
                    val gotoDetail = ProductDetailToProductDetailAction(
                        product.toByteString(),"一緒にこちらの商品はいかが","product_details_page")
                    fragment.findNavController().navigate(gotoDetail)
                }
                return
            }
            else ->{
                ((adapter as ProductCarouselAdapter).items.getOrNull(position) as Cat.Product?)?.let { product ->
                    AnalyticsLogger.logSelectItem(
                        itemListId = "product_details_page",
                        screenName = "商品詳細",
                        product = product,
                        contentGroup = "product_details_page",
                        itemListName = "閲覧履歴"
                    )
                    // The else branch also covers kind 3, which ProductDetailLambda assigns to the
                    // recently viewed carousel.
                    val gotoDetail = ProductDetailToProductDetailAction(
                        product.toByteString(),"閲覧履歴","product_details_page")
                    fragment.findNavController().navigate(gotoDetail)
                }
                return
            }
        }
    }
}
