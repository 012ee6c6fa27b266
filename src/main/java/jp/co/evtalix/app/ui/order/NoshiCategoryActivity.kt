/*
 * Shows the noshi categories in a two-column grid and lets the user choose one for an order row.
 * The intent supplies the current noshi as protobuf bytes plus the row position. The view model
 * loads the categories, and its result is handed to a callback that fills the adapter. Checkbox
 * taps on rows go to a row click listener, and updateConfirmButton enables confirming only while a
 * row is selected.
 */
package jp.co.evtalix.app.ui.order

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.GridSpacingDecoration
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import app.ui.binding.ActivityNoshiCategoryBinding
import jp.co.evtalix.app.model.proto.Nos
import jp.co.evtalix.app.ui.cart.CartRowClickListener
import jp.co.evtalix.app.ui.recycleview.adapter.NoshiCategoryAdapter
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.setOnClickCallback

class NoshiCategoryActivity :
    BaseBindingActivity<ActivityNoshiCategoryBinding>(ActivityNoshiCategoryBinding::inflate) {
    private val viewModel: OrderViewModel by viewModels()
    val adapter by lazy {
        NoshiCategoryAdapter()
    }
    /**
     * Order row position from the intent; it stays -1 when the extra or the intent itself is
     * missing.
     */
    var position: Int = -1

    /**
     * Noshi passed in by the caller, decoded from the protobuf bytes of the "data" extra; null
     * when no bytes were sent.
     */
    var noshi: Nos.Noshi? = null
    override fun setupViews() {
        // The loaded noshi list fills the adapter with the current noshi selected.
        viewModel.result.observe(this) {
            NoshiCategoryCallback(this, 0).invoke(it)
        }
    }

    override fun bindContent(binding: ActivityNoshiCategoryBinding) {
        val byteArray = (intent?.getByteArrayExtra("data"))
        if (byteArray != null) {
            noshi = Nos.Noshi.parseFrom(byteArray)
        }
        position = intent?.getIntExtra("position", -1) ?: position
        binding.titleBar.setOnRightIconClickListener {
            finish()
        }

        binding.noshiRv.apply {
            // Cells get 12 dp of spacing both across and down, converted to whole pixels for the
            // decoration.
            val spacingHorizontal = 12f.dpToPx().toInt()
            val spacingVertical = 12f.dpToPx().toInt()
            layoutManager = GridLayoutManager(this@NoshiCategoryActivity, 2)
            for (index in 0 until itemDecorationCount) {
                removeItemDecorationAt(index)
            }
            addItemDecoration(GridSpacingDecoration(spacingHorizontal, spacingVertical))
            adapter = this@NoshiCategoryActivity.adapter
        }
        adapter.addOnItemChildClickListener(R.id.checkbox, CartRowClickListener(this, 6))
        binding.confirmButton.setOnClickCallback {
            // Returns the selected noshi with the order position; nothing happens while no row is
            // selected.
            NoshiCategoryCallback(this, 2).invoke(it)
        }
        viewModel.loadNoshiCategories()
    }

    fun updateConfirmButton() {
        // A selectedPosition of -1 means no row is chosen, so the button is disabled and its text
        // asks the user to choose.
        if (adapter.selectedPosition != -1) {
            binding.confirmButton.isEnabled = true
            binding.confirmButton.text = getString(R.string.noshi_confirm)
        } else {
            binding.confirmButton.isEnabled = false
            binding.confirmButton.text = getString(R.string.please_choose)
        }
    }
}
