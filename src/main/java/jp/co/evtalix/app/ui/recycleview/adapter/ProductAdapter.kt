/*
 * Lists products by handing each row to ProductViewHolder2.bindProduct with its position, its
 * product, the tag style and a divider flag. The last three arguments are always null. Rows are
 * created from ItemProductBinding.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemProductBinding
import jp.co.evtalix.app.model.proto.Cat

/**
 * spanCount is handed unchanged to every row's bindProduct as its tag style; without one, rows use FLAG_NONE.
 */
class ProductAdapter(private val spanCount: Int = ProductViewHolder2.FLAG_NONE) : TypedListAdapter<Cat.Product, RecyclerView.ViewHolder>() {

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Cat.Product?
    ) {
        // Every row except the last shows a divider. For example, with three items, positions 0
        // and 1 get a divider and position 2 does not.
        val mPosition = position
        (holder as ProductViewHolder2).bindProduct(
            position = mPosition,
            product = item,
            spanCount,
            showDivider = mPosition != items.size - 1,
            null,
            null,
            null
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        return ProductViewHolder2(ItemProductBinding.inflate(LayoutInflater.from(context), parent))
    }
}
