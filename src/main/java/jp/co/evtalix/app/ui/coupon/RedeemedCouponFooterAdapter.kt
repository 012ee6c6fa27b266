/*
 * Binds the redeemed-coupon footer layout and forwards taps on its find-coupons area to
 * onFindCouponsClick.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.recycleview.adapter.BaseHeaderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as AddAddressViewHolder

class RedeemedCouponFooterAdapter : BaseHeaderAdapter() {
    /**
     * Set by the owner; while it is null, taps do nothing, and its return value is ignored.
     */
    var onFindCouponsClick: (() -> Any?)? = null

    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int, context: Context) = AddAddressViewHolder(R.layout.layout_redeemed_coupon_footer, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        (holder as AddAddressViewHolder).apply {
            // The listener reads the property at tap time, so a handler assigned after binding
            // still takes effect.
            getView<View> (R.id.llFindCoupons).setOnClickCallback {
                onFindCouponsClick?.invoke ()
            }
        }
    }
}
