/*
 * Lets the user look up an address by postal code and return the chosen one to the calling
 * activity. Edits to the input field go to ActionHandler. The view model's sendResult LiveData,
 * observed from initViews, feeds RegisterPostcodeHandler. Tapping a list item sends back the
 * Address and closes the host activity. On resume, a zipcode held by the host activity is copied
 * into the field once, then blanked so it is not applied again.
 */
package jp.co.evtalix.app.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentRegisterAddressPostcodeBinding
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.ktx.addTextChangeListener
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.repo.FunctionObserverAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ui.search.HideKeyboardTouchListener
import jp.co.evtalix.app.ui.recycleview.adapter.addClickCallback

class RegisterAddressPostcodeFragment : BaseBindingFragment<FragmentRegisterAddressPostcodeBinding>() {

    /**
     * Null until onBindingCreated creates it and attaches it to the RecyclerView.
     */
    var adapter: AddressZipcodeAdapter? = null

    /**
     * Scoped to this fragment through viewModels, so it survives configuration changes but is not
     * the host activity's instance.
     */
    val viewModelDelegate by viewModels<VerifyCodeViewModel>()

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterAddressPostcodeBinding =
        FragmentRegisterAddressPostcodeBinding::inflate

    override fun initViews() {
        // Whether the zipcode lookup found addresses: the list or the error group (RegisterPostcodeHandler 1).
        viewModelDelegate.sendResult.observe(viewLifecycleOwner,
            FunctionObserverAdapter(RegisterPostcodeHandler(this, 1)))
    }

    override fun onBindingCreated(view: View, binding: FragmentRegisterAddressPostcodeBinding) {

        activity?.let {
            // Attached only when the fragment has an activity at this point. Touches on the
            // background go to HideKeyboardTouchListener.
            binding.root.setOnTouchListener(HideKeyboardTouchListener(it, 3))
        }

        binding.recyclerView.addOnScrollListener(HideKeyboardOnScrollListener(this))

        binding.headerBar.setOnRightIconClickListener(object : Function1<View, Unit> {
            override fun invoke(view: View) {
                // Finishes without calling setResult, so the caller gets Android's default
                // RESULT_CANCELED and no address.
                activity?.finish()
            }

        })

        binding.searchFromPosition.setOnClickCallback {
            // setText fires the text-change listener, so ActionHandler also sees the emptied text.
            binding.editText.setText("")
        }

        // A seven-digit zipcode starts the lookup, and the clear button shows only while there is
        // text to clear (ActionHandler 1).
        binding.editText.addTextChangeListener { text ->
            ActionHandler(this, 1, binding, binding)(text)
        }

        binding.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key only hides the keyboard and consumes the event. Other actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requireActivity().hideKeyboard(binding.editText)
                    return true
                }
                return false
            }

        })

        binding.reenterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Undoes the lock set by an item click. setText(null) leaves the field empty and
                // triggers the text listener.
                binding.searchFromPosition.isVisible = false
                binding.reenterButton.isVisible = false
                binding.editText.isEnabled = true
                binding.editText.setText(null)
            }

        })


        //-----------address list--------------
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity());

        val itemDecorationCount = binding.recyclerView.itemDecorationCount
        for (i in 0 until itemDecorationCount) {
            binding.recyclerView.removeItemDecorationAt(i)
        }

        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(0)
        )

        adapter = AddressZipcodeAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.let {
            // Choosing an address locks the input until the re-enter button unlocks and clears it.
            // The chosen address goes back to the caller (RegisterAddressCallback2) as "address".
            it.addClickCallback { adapter, _, position ->
                requireActivity().hideKeyboard(binding.editText)
                binding.searchFromPosition.isVisible = false
                binding.reenterButton.isVisible = true
                binding.editText.isEnabled = false
                // The adapter items must be Address instances, or this cast throws.
                val address = adapter.items[position] as Address
                // setResult has to come before finish for the result to reach the caller.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
                requireActivity().finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only the first.
        AnalyticsLogger.logScreenView("郵便番号から検索", "login_signup")

        val zipcode = (activity as? RegisterAddressPostcodeActivity)?.zipcode
        // A null or empty zipcode, including one already used by an earlier resume, leaves the
        // field as the user left it.
        if (zipcode.isNullOrEmpty()) return
        binding.editText.setText(zipcode)
        // Moves the caret to the end of the inserted zipcode.
        binding.editText.setSelection(binding.editText.text.toString().length)
        // Clearing the host's zipcode stops later resumes from overwriting what the user typed.
        // The setText above has already fired the text listener.
        if (activity is RegisterAddressPostcodeActivity) {
            (activity as RegisterAddressPostcodeActivity).zipcode = ""
        }
    }

}
