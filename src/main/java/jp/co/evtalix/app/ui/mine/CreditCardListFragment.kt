package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListContainerBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.order.OrderViewModel2
import jp.co.evtalix.app.ui.recycleview.adapter.CreditCardAdapter2
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutResAdapter as FooterCreditCardsItem
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlin.lazy

/**
 * クレジットカード一覧画面Fragment
 */
class CreditCardListFragment : BaseBindingFragment<ListContainerBinding>() {

    private val cardViewModel: DataLoadViewModel by viewModels()

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches STARTED. Registering later throws.
     */
    private val cardResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            handleCardResultLauncher(it )
        }
    private val orderViewModel: OrderViewModel2 by viewModels()
    private val contentAdapter: CreditCardAdapter2 by lazy {
        CreditCardAdapter2() {
            // Tapping a saved card starts an order with that card's id.
            orderViewModel.createOrderWithSavedCard(this,it.id)
        }
    }

    override val bindingInflater get() = CreditCardListBindingInflater

    override fun initViews() {
        cardViewModel.state.observe(viewLifecycleOwner, Observer<Int> { s ->
            when (s) {
                Status.Loading -> {
                    mBinding?.progressView?.visibility = View.VISIBLE;
                }
                Status.Empty -> {
                    mBinding?.progressView?.visibility = View.GONE
                    mBinding?.emptyView?.visibility = View.VISIBLE;
                }
                // On failure both the progress and empty views are hidden, leaving only the list.
                Status.Failed -> {
                    mBinding?.apply {
                        progressView.visibility = View.GONE
                        emptyView.visibility = View.GONE
                    }
                }
                Status.Executing -> {
                    mBinding?.progressView?.visibility = View.VISIBLE
                }
                Status.Success -> {
                    mBinding?.emptyView?.visibility = View.GONE
                    mBinding?.progressView?.visibility = View.GONE
                }
            }
        })
        // メッセージ
        orderViewModel.messages.observe(this, Observer { msg ->
            showToast(msg)
        })
    }

    override fun onBindingCreated( view: View ,binding : ListContainerBinding) {
        // カード一覧の読み込み
        cardViewModel.load()

        val adapter = MergedAdapter( contentAdapter, null, ConcatAdapter.Config.DEFAULT )
        val footer = FooterCreditCardsItem(R.layout.foot_credit_cards)
        footer.addChildClickListener(R.id.addNewCreditCard){ addNewCreditCard(view) }
        // The footer is added after the content adapter, so the add-card row always sits below the
        // cards.
        adapter.addAdapter( footer )

        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        binding.listView.adapter = adapter.concatAdapter
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including the return from the card form.
        AnalyticsLogger.logScreenView("クレジットカード", "mypage")
    }

    /**
     * 新しいカードを登録
     */
    fun addNewCreditCard(view: View) {
        val intent = Intent(
            view.context,
            CreditCardFormActivity::class.java
        ).apply {
            putExtra(CreditCardFormActivity.EXTRA_MODE, CreditCardFormActivity.MODE_REGISTER)
        }
        cardResultLauncher.launch(intent)
    }

    private fun handleCardResultLauncher(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val savedCardId = data?.getStringExtra(CreditCardFormActivity.EXTRA_SAVED_CARD_ID)

            // Reloads whenever the form returns OK, so a newly registered card appears even if no
            // id came back.
            cardViewModel.load()

            // A null or empty id skips ordering, but the list above is still reloaded.
            if (!savedCardId.isNullOrEmpty()) {
                // 保存されたカードIDで注文処理
                orderViewModel.createOrderWithSavedCard(this, savedCardId)
            }
        }
    }
}
