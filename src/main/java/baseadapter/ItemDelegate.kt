package baseadapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.dialog.DialogBase

/**
 * Creates and binds the rows of one view type of a list that mixes several row kinds.
 */
interface ItemDelegate {
    fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    fun bind(holder: RecyclerView.ViewHolder, item: DialogBase?)

    // True when the row takes the whole width of a grid.
    fun isFullSpan(): Boolean
}
