/*
 * Builds a form field from XML attributes. The constructor reads the settings, inflates
 * title_error_edit into this layout, looks up its child views and passes them to setup, which
 * copies the settings into those views once. Errors are a list of strings shown in a RecyclerView,
 * plus a hasError flag that picks the edit text's background. updateErrors applies both and is
 * called from setup, setErrorMessage, state restore and the length-limit text listener. Child view
 * state is saved into this view's own SavedState instead of the window-wide container.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.StyleableAttrs
import jp.co.evtalix.app.ktx.AfterTextChangedWatcher
import jp.co.evtalix.app.ktx.addTextChangeListener
import jp.co.evtalix.app.ktx.setPasswordVisible
import jp.co.evtalix.app.ui.view.TitleErrorEditBinding

class TitleErrorEdit : ConstraintLayout {

    /**
     * Null until setup stores it at the end of the constructor.
     */
    private var binding: TitleErrorEditBinding? = null

    /**
     * Holds only the watcher from the latest setTextChangedListener call, which is the one
     * removeTextWatcher detaches.
     */
    private var textWatcher: AfterTextChangedWatcher? = null

    /**
     * Called after a restore with the restored flag and message list, once the views already show
     * them.
     */
    private var onRestore: ((Boolean, List<String>) -> Unit)? = null

    internal var onDoneListener: (() -> Boolean)? = null

    internal var nextFocusView: View? = null

    /**
     * These settings reach the child views only once, in setup. Assigning one later changes
     * nothing on screen, except through setText, text and setErrorMessage, which also update the
     * views.
     */
    var title: String = ""

    var currentText: String = ""

    var hint: String = ""

    var textSize: Float = 0F

    /**
     * Int.MAX_VALUE means no limit. Setup adds the LengthFilter and the error-clearing listener
     * only for other values.
     */
    var maxLength: Int = Int.MAX_VALUE

    var errors: List<String> = emptyList()

    var hasError: Boolean = false

    var inputType: Int = InputType.TYPE_CLASS_TEXT

    var requiredVisible: Boolean = false

    var optionalVisible: Boolean = false

    /**
     * True sets the edit text to IMPORTANT_FOR_AUTOFILL_NO, and false sets it to AUTO.
     */
    var importantForAutofill: Boolean = false

    /**
     * 0 keeps the edit text's layout width; any other value is used as a width in pixels.
     */
    var fixedWidth: Float = 0F

    var imeOptions: Int = EditorInfo.IME_ACTION_DONE

    private val adapter by lazy {
        ErrorMessageAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        // Each attribute is read by its index in StyleableAttrs.TitleErrorEdit, so these indexes
        // must match that array's order.
        val styledAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.TitleErrorEdit)

        // Gives the fallback size in pixels for this screen, since getDimension also returns
        // pixels. For example, 14 at density 2.0 and font scale 1.0 gives 28px.
        val default14Sp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, DEFAULT_VALUE_TEXT_SIZE_IN_SP, context.resources.displayMetrics
        )

        title = styledAttr.getString(7).orEmpty()
        currentText = styledAttr.getString(1).orEmpty()
        hint = styledAttr.getString(2).orEmpty()
        textSize = styledAttr.getDimension(0, default14Sp)
        maxLength = styledAttr.getInt(3, Int.MAX_VALUE)
        // An absent message gives the list [""], which keeps the error list hidden because
        // updateErrors shows it only for non-empty messages.
        errors = listOf(styledAttr.getString(9).orEmpty())
        hasError = styledAttr.getBoolean(8, false)
        inputType = styledAttr.getInt(4, InputType.TYPE_CLASS_TEXT)
        requiredVisible = styledAttr.getBoolean(12, false)
        optionalVisible = styledAttr.getBoolean(11, false)
        importantForAutofill = styledAttr.getBoolean(6, false)
        fixedWidth = styledAttr.getDimension(10, 0F)
        imeOptions = styledAttr.getInt(
            5,
            EditorInfo.IME_ACTION_DONE
        )

        // Recycled before inflating; the TypedArray must not be read after this point.
        styledAttr.recycle()

        // Passing this as the root attaches the inflated children to this layout, and
        // bindChildViews then searches them here.
        LayoutInflater.from(context)
            .inflate(R.layout.title_error_edit, this)

        bindChildViews()
    }

    /**
     * 設定を実態に反映して、viewの準備をします。
     *
     * @param binding ビューバインド
     */
    private fun setup(binding: TitleErrorEditBinding) {
        // 設定を実態に反映

        this.binding = binding

        if (title.isEmpty()) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
        }
        binding.title.text = title
        // textSize is already in pixels from getDimension, so PX applies it unchanged. With SP, a
        // 28px value at density 2.0 would become 56px.
        binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.editText.hint = hint
        binding.editText.inputType = inputType
        binding.editText.imeOptions = imeOptions
        // The text is set before the length listener below is added, so this first text does not
        // clear the errors.
        binding.editText.setText(currentText)

        if (this.maxLength != Int.MAX_VALUE) {
            binding.editText.filters = arrayOf(
                InputFilter.LengthFilter(
                    this.maxLength
                )
            )
            // Runs on every edit. The shown error list is cleared, so a later
            // setErrorMessage result is overwritten on the next keystroke.
            binding.editText.addTextChangeListener {
                // optionalTag is read at edit time, after setup has set its visibility. For
                // example, clearing a field that has no optional tag shows the error background
                // but no messages.
                val errorVisible = it.isBlank() && binding.optionalTag.isVisible.not()
                updateErrors(emptyList(), errorVisible)
            }
        }

        binding.editText.setOnEditorActionListener(TitleErrorEditorActionListener(this))

        if (importantForAutofill) {
            binding.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        } else {
            binding.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_AUTO
        }

        // エラーの設定
        binding.errorRv.apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside apply the bare name would refer to the RecyclerView's own
            // adapter property.
            adapter = this@TitleErrorEdit.adapter
        }
        updateErrors(errors, hasError)

        binding.requiredTag.visibility = if (requiredVisible) View.VISIBLE else View.GONE
        binding.optionalTag.visibility = if (optionalVisible) View.VISIBLE else View.GONE

        if (fixedWidth != 0F) {
            // Changes the existing layout params before the first layout pass. The float is
            // truncated, so 120.7px becomes 120.
            binding.editText.layoutParams.width = fixedWidth.toInt()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(state)
        hasError = savedState.hasError
        errors = savedState.errors
        // The views are updated before onRestore runs, so the callback sees the restored state
        // already on screen.
        updateErrors(errors, hasError)
        onRestore?.invoke(hasError, errors)

        // Children are restored here from this view's own SparseArray, since
        // dispatchRestoreInstanceState thaws only this view.
        repeat(childCount) { index ->
            getChildAt(index).restoreHierarchyState(savedState.hierarchyState)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState: Parcelable? = super.onSaveInstanceState()

        val savedState = SavedState(superState)
        savedState.errors = emptyList()
        savedState.hasError = hasError
        savedState.errors = errors
        savedState.hierarchyState = SparseArray()

        repeat(childCount) { index ->
            getChildAt(index).saveHierarchyState(savedState.hierarchyState)
        }

        return savedState
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Saving only this view keeps child state out of the shared container. Every instance
        // inflates the same layout with the same child IDs, so their entries would otherwise
        // overwrite each other.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the edit text follows the enabled state; the title, tags and error list are left as
        // they are.
        binding?.editText?.isEnabled = enabled
    }

    fun getEditText(): EditText? = binding?.editText

    /**
     * Shows or masks the text of a password field; fields of other input types are left as they
     * are.
     */
    fun showInput(show: Boolean) {
        binding?.editText?.setPasswordVisible(show)
    }

    /**
     * The parcel holds hierarchyState, then hasError as one byte, then errors, and CREATOR must
     * read them back in that order.
     */
    class SavedState : BaseSavedState {

        var errors: List<String> = listOf()
        var hasError: Boolean = false
        var hierarchyState: SparseArray<Parcelable>? = null

        constructor(parcel: Parcel) : super(parcel)

        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(hierarchyState)
            out.writeByte(if (hasError) 1 else 0)
            out.writeStringList(errors)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): SavedState {
                        return SavedState(parcel).apply {
                            // 書き込みと同じ順番で読み込む
                            hierarchyState = parcel.readSparseArray<Parcelable>(
                                loader ?: SavedState::class.java.classLoader
                            )
                            hasError = parcel.readByte() != 0.toByte()
                            errors = parcel.createStringArrayList().orEmpty()
                        }
                    }

                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return createFromParcel(parcel, null)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * For example, errors [""] with hasError false gives false, while hasError true alone gives
     * true.
     */
    fun hasErrorMessage(): Boolean = errors.any {
        it.isNotEmpty()
    } || hasError

    fun setTextChangedListener(listener: (String) -> Unit) {
        // Each call adds another watcher, and only the latest one is kept for removeTextWatcher.
        textWatcher = binding?.editText?.addTextChangeListener { listener(it.toString()) }
    }

    fun setNextFocusView(view: View) {
        nextFocusView = view
    }

    fun setOnDoneListener(listener: () -> Boolean) {
        onDoneListener = listener
    }

    fun setOnRestore(onRestore: (Boolean, List<String>) -> Unit) {
        this.onRestore = onRestore
    }

    fun removeTextWatcher() {
        textWatcher?.let {
            binding?.editText?.removeTextChangedListener(it)
        }
    }

    fun setText(value: String) {
        this.currentText = value
        binding?.editText?.setText(value)
    }

    val text: String
        get() {
            // currentText is refreshed from the live field on each read, so it reflects what the
            // user typed.
            this.currentText = binding?.editText?.text?.toString().orEmpty()
            return currentText
        }

    fun clearText() {
        // The text itself is left unchanged. Errors become [""] and hasError becomes false, which
        // hides the list and restores the normal background.
        setErrorMessage("", false)
    }

    fun setSelection(selection: Int) {
        binding?.editText?.setSelection(selection)
    }

    fun setErrorMessage(errorMsg: String = "", hasError: Boolean = true) {
        // The message becomes a one-element list. With the default arguments the list is [""] and
        // hasError is true, so the error background shows with no message.
        errors = listOf(errorMsg)
        this.hasError = hasError
        updateErrors(errors, hasError)
    }

    private fun bindChildViews() {
        val binding = this

        // Each lookup throws with the resource name if title_error_edit lacks that view.
        val editText =
            ViewBindings.findChildViewById<EditText>(binding, R.id.editText)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.editText)}")

        val errorRv =
            ViewBindings.findChildViewById<RecyclerView>(binding, R.id.errorRv)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.errorRv)}")

        val optionalTag =
            ViewBindings.findChildViewById<TextView>(binding, R.id.optionalTag)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.optionalTag)}")

        val requiredTag =
            ViewBindings.findChildViewById<TextView>(binding, R.id.requiredTag)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.requiredTag)}")

        val title =
            ViewBindings.findChildViewById<TextView>(binding, R.id.title)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.title)}")

        this.setup(
            TitleErrorEditBinding(this, editText, errorRv, optionalTag, requiredTag, title)
        )
    }

    fun updateErrors(errors: List<String>, hasError: Boolean) {
        binding?.let {
            // The list is shown only when at least one message is non-empty, but submitList always
            // gets every entry, empty ones included.
            it.errorRv.visibility = if (errors.any { error -> error.isNotEmpty() }) View.VISIBLE else View.GONE

            adapter.submitList(errors)

            if (hasError) {
                it.editText.setBackgroundResource(R.drawable.bg_stroke1_e24234_solid_fcebe8_r8)
            } else {
                it.editText.setBackgroundResource(R.drawable.bg_solid_eceff3_r8)
            }
        }
    }

    fun setFilters(filters: Array<InputFilter>) {
        // Replaces every filter, including the LengthFilter that setup added for maxLength.
        binding?.editText?.filters = filters
    }

    companion object {
        /**
         * Used, converted to pixels, when the text size attribute is absent.
         */
        private const val DEFAULT_VALUE_TEXT_SIZE_IN_SP = 14F
    }
}
