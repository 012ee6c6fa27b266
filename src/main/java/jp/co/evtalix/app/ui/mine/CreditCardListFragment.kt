/*
 * Shows the user's saved credit cards as a list, with an add-card footer row below them. Each time
 * the view binding is created, the fragment starts a card load and builds a merged adapter from
 * the card adapter and the footer. It observes the load state and the order messages for as long
 * as the view lives.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListContainerBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.order.OrderViewModel2
import jp.co.evtalix.app.ui.recycleview.adapter.CreditCardAdapter2
import jp.co.evtalix.app.ui.recycleview.adapter.FooterCreditCardsItem
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlin.lazy

/**
 * クレジットカード一覧画面Fragment
 */
class CreditCardListFragment : BaseBindingFragment<ListContainerBinding>() {

    val cardViewModel: DataLoadViewModel by viewModels()

    /**
     * Registered in a field initializer so that registration happens during construction, as the
     * Activity Result API requires before the fragment is created.
     */
    val cardResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CartEventHandler(this, 6)
        )
    val orderViewModel: OrderViewModel2 by viewModels()
    /**
     * Lazy, so one adapter is built on first use and kept across view recreations for the life of
     * the fragment.
     */
    val contentAdapter: CreditCardAdapter2 by lazy {
        CreditCardAdapter2().apply {
            // Tapping a card's remove link asks before deleting that card.
            addOnItemChildClickListener(R.id.remove, CreditCardClickListener(this@CreditCardListFragment, 1))
        }
    }

    override val bindingInflater get() = CreditCardListBindingInflater

    override fun initViews() {
        // Bound to viewLifecycleOwner so these observers are dropped when the view is destroyed
        // and are not added twice when it is recreated.
        cardViewModel.state.observe(viewLifecycleOwner, FunctionAdapterObserver(CreditCardListObserver(this, 0), 4))
        // メッセージ
        orderViewModel.messages.observe(viewLifecycleOwner, FunctionAdapterObserver(CreditCardListObserver(this, 1), 4))
    }

    override fun onBindingCreated( view: View ,binding : ListContainerBinding) {
        // カード一覧の読み込み
        cardViewModel.load()

        val adapter = MergedAdapter( contentAdapter, null, ConcatAdapter.Config.DEFAULT )
        val footer = FooterCreditCardsItem(R.layout.foot_credit_cards)
        footer.addOnItemChildClickListener(R.id.addNewCreditCard, CreditCardClickListener(this, 0))
        // Added after the card adapter, so the add-card row always renders below the last card.
        adapter.addAdapter( footer )

        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        // The RecyclerView gets the underlying ConcatAdapter, not the MergedAdapter wrapper.
        binding.listView.adapter = adapter.concatAdapter
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including each return from another screen, not only on first
        // display.
        AnalyticsLogger.logScreenView("クレジットカード", "mypage")
    }
}
