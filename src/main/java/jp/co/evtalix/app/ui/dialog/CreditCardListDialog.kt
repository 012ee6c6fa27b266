/*
 * Bottom sheet listing credit cards, with a footer row, and confirming one for the checkout
 * screen. The caller sets cards, selectedCard and parentRef before showing it. onBindView builds
 * the list only when both card fields are set. The two buttons route through DialogClickHandler,
 * which reads contentAdapter's current selection on confirm.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.MultiRoleHolder
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.DialogCreditCardListBinding
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.cart.CartRowClickListener
import jp.co.evtalix.app.ui.recycleview.adapter.CreditCardAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterCreditCardsItem
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration

class CreditCardListDialog : BaseBindingBottomSheetFragment<DialogCreditCardListBinding>() {
    // Holds the checkout screen that receives the confirmed card.
    var parentRef : MultiRoleHolder? = null
    /**
     * Both this and selectedCard must be non-null or the list is left unset; the buttons still
     * work.
     */
    var cards: ArrayList<CreditCard>? = null
    var selectedCard: CreditCard? = null

    /**
     * Lazy, so one adapter per fragment instance; it survives view recreation and keeps its
     * selection.
     */
    val contentAdapter by lazy { CreditCardAdapter() }
    private val adapterRegistry by lazy { FooterCreditCardsItem() }

    override fun onBindView(view: View, binding: DialogCreditCardListBinding) {
        // Kind 0 closes the sheet without changing anything.
        binding.titleBar.setOnRightIconClickListener(DialogClickHandler(this, 0))

        // Kind 1 pushes the adapter's selected card to the parent screen, then closes.
        binding.confirmCard.setOnClickCallback(DialogClickHandler(this, 1))

        activity?.let {activity ->
            if (cards != null && selectedCard != null ) {
                binding.cardRv.apply {
                    layoutManager = LinearLayoutManager(activity)
                    for (i in 0 until itemDecorationCount) {
                        removeItemDecorationAt(i)
                    }
                    addItemDecoration(ItemSpacingDecoration(0))
                }
                // Cards come first and the footer adapter is appended after them, so the footer
                // sits below the list.
                val merged = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
                merged.addAdapter(adapterRegistry)
                binding.cardRv.adapter = merged.concatAdapter
                // Non-null by the check above; it seeds the highlighted card before the list is
                // submitted.
                contentAdapter.selectedCard = selectedCard!!
                contentAdapter.submitList(cards)

                contentAdapter.onItemClickListener = CartEventHandler(this, 1)
                // Clicks on the footer's add-card child view go to CartRowClickListener with kind
                // 1.
                adapterRegistry.addOnItemChildClickListener(R.id.addNewCreditCard, CartRowClickListener(this, 1))
            }
        }

    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCreditCardListBinding =
        DialogCreditCardListBinding::inflate

}
