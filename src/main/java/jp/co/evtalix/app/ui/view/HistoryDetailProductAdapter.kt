/*
 * Renders one order line item of a history detail as a list row. onCreateViewHolder inflates the
 * row, checks its required children in a fixed order and builds an
 * ItemHistoryDetailExpendProdBinding inside a ConstraintItemViewHolder. onBindViewHolder takes a
 * nullable Ord.OrderItem and fills in the title, the Japanese-formatted price, the quantity, the
 * unit and a chilled-delivery remark. It also loads the image through Glide and installs click
 * callbacks for the add-to-cart icon and for the whole row. A null item still binds, producing an
 * empty row with quantity "0" and the remark hidden.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import com.bumptech.glide.Glide
import databinding.ItemHistoryDetailExpendProdBinding
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.ui.search.SearchCallbackLambda

class HistoryDetailProductAdapter : BaseListAdapter() {
    var fragmentManager: FragmentManager? = null
    var searchController: SearchCallbackLambda? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_history_detail_expend_prod, parent, false)
        // 逐个查找必需的子 View，缺失时报告对应的 ID
        var missingId = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            missingId = R.id.ivAddToCart
            val ivAddToCart = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAddToCart)
            if (ivAddToCart != null) {
                missingId = R.id.ivFavorite
                // divider, ivFavorite, quantityLabel and yan must only be present; they are not
                // passed to the binding, so the binding has no handle on them.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivFavorite) != null) {
                    missingId = R.id.ivIcon
                    val ivIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivIcon)
                    if (ivIcon != null) {
                        missingId = R.id.quantityLabel
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.quantityLabel) != null) {
                            missingId = R.id.tvPrice
                            val tvPrice = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrice)
                            if (tvPrice != null) {
                                missingId = R.id.tvQuantity
                                val tvQuantity = ViewBindings.findChildViewById<TextView>(view, R.id.tvQuantity)
                                if (tvQuantity != null) {
                                    missingId = R.id.tvRemark
                                    val tvRemark = ViewBindings.findChildViewById<TextView>(view, R.id.tvRemark)
                                    if (tvRemark != null) {
                                        missingId = R.id.tvTitle
                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                                        if (tvTitle != null) {
                                            missingId = R.id.unit
                                            val unit = ViewBindings.findChildViewById<TextView>(view, R.id.unit)
                                            if (unit != null) {
                                                missingId = R.id.yan
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.yan) != null) {
                                                    // The arguments go to the binding constructor by
                                                    // position, so their order must match its parameter
                                                    // order. The root must be a ConstraintLayout or the
                                                    // cast throws.
                                                    val binding = ItemHistoryDetailExpendProdBinding(
                                                        view as ConstraintLayout,
                                                        ivAddToCart,
                                                        ivIcon,
                                                        tvPrice,
                                                        tvQuantity,
                                                        tvRemark,
                                                        tvTitle,
                                                        unit
                                                    )
                                                    return ConstraintItemViewHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the ID whose lookup just failed. For example, if tvPrice is
        // absent, missingId was set to R.id.tvPrice and no later check ran, so the message names
        // tvPrice even if views after it are also missing.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: Any?
    ) {
        val vh = holder as ConstraintItemViewHolder
        // A nullable cast, so null data is accepted, but a non-null item of any other type throws
        // ClassCastException.
        val orderItem = data as Ord.OrderItem?
        val binding = vh.binding
        //商品名
        binding.tvTitle.text = orderItem?.productName
        //価格
        binding.tvPrice.text = (if (orderItem != null) {
            // Japanese locale grouping inserts thousands separators with no currency sign; for
            // example, a sellingPrice of 12345 shows as "12,345".
            NumberFormat.getInstance(Locale.JAPAN).format(orderItem.sellingPrice) ?: ""
        } else {
            ""
        }).toString()
        //数量
        binding.tvQuantity.text = (orderItem?.quantity ?: 0).toString()
        //单位
        val displayUnitName = orderItem?.unitName ?: ""
        // When the unit name is empty, the unit view is cleared.
        if (displayUnitName.isNotEmpty()) {
            // The unit name is the format argument of R.string.per_. The else branch clears the
            // text so that a recycled row does not keep a previous item's unit.
            binding.unit.text = getFormattedString(R.string.per_, displayUnitName)
        } else {
            binding.unit.text = ""
        }

        //備考
        val res = if (orderItem == null) {
            ""
        } else if (!orderItem.isChillingPossible) {
            ""
        } else if (orderItem.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE &&
            orderItem.chilledLooseQuantity > 0
        ) {
            getFormattedString(
                R.string.chilled_delivery_colon,
                "${orderItem.chilledLooseQuantity}${orderItem.looseUnitName}"
            )
        } else if (orderItem.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE) {
            if (orderItem.chilledCaseQuantity > 0) {
                getFormattedString(
                    R.string.chilled_delivery_colon,
                    "${orderItem.chilledCaseQuantity}${orderItem.caseUnitName}"
                )
            } else if (orderItem.chilledLooseQuantity > 0) {
                getFormattedString(
                    R.string.chilled_delivery_colon,
                    "${orderItem.chilledLooseQuantity}${orderItem.looseUnitName}"
                )
            } else {
                getFormattedString(
                    R.string.chilled_delivery_colon,
                    getResourceString(R.string.not_specified)
                )
            }
        } else {
            getFormattedString(
                R.string.chilled_delivery_colon,
                getResourceString(R.string.not_specified)
            )
        }
        val actionText = res ?: ""
        val actionView = binding.tvRemark
        // The remark row is hidden exactly when res is empty, that is, for a null item or an item
        // whose isChillingPossible is false.
        actionView.isVisible = actionText.isNotEmpty()
        actionView.text = actionText
        // The placeholder drawable fills ivIcon while the image URL loads.
        Glide.with(context)
            .load(orderItem?.imageUrl)
            .placeholder(R.drawable.ic_product_image_place_holder)
            .into(binding.ivIcon)
        // Both callbacks are set again on every bind and capture the orderItem of this bind, so a
        // recycled holder acts on the item now at its position.
        binding.ivAddToCart.setOnClickCallback { ActionHandler(this, 11, orderItem, binding)(it) }
        binding.root.setOnClickCallback { OrderActionHandler(17, orderItem, this)(it) }
    }
}
