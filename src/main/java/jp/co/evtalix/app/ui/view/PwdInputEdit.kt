/*
 * Wraps a password field with a title, a required marker, an optional hint and a show/hide toggle,
 * all configured from XML attributes. The constructor reads the attributes first, then inflates
 * the layout and runs setup, which stores the binding that every later setter reads. Calls made
 * before that point only store values or do nothing. Each non-empty text change runs the verifier
 * given to setVerify, records its flag in valid and forwards its messages to setErrors. Child view
 * state is saved inside this view's own SavedState rather than the shared container.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.PwdInputEditBinding

class PwdInputEdit(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, defaultStyle) {

    companion object {
        private const val defaultStyle = 0
    }

    /**
     * タイトルに表示する文字列
     */
    var aboutPassword = ""

    /**
     * 入力のヒント
     */
    var hint: String = ""
        set(value) {
            field = value
            updateHint()
        }

    var required: Boolean = false
        private set

    private var binding: PwdInputEditBinding? = null
    /**
     * Returns a flag and messages. The flag is stored in valid; setErrors gets the messages, and an
     * error when the flag is false.
     */
    internal var verifier: ((pwd: String) -> Pair<Boolean, List<String>>)? = null

    // When set, the next text change is not validated.
    var skipValidation = false

    fun setVerify(verify: (String) -> Pair<Boolean, List<String>>) {
        verifier = verify
    }

    var valid = false
        private set

    init {
        // The attribute indices follow the R.styleable.PwdInputEdit array. Missing strings become
        // empty, and required defaults to false.
        context.obtainStyledAttributes(attrs, R.styleable.PwdInputEdit).also { attr ->
            aboutPassword = attr.getString(2) ?: ""
            // The binding is still null here, so the setter's updateHint does nothing; setup calls
            // it again.
            hint = attr.getString(0) ?: ""
            required = attr.getBoolean(1, false)
            attr.recycle()
        }
        // The layout is inflated without attaching and then added by hand, so the child lookups
        // search the inflated root, not this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_pwd_input, this, false)
            .also {
                addView(it)
                val hintAboutPassword = it.requireChildView<TextView>(R.id.hintAboutPassword)
                val password = it.requireChildView<TitleErrorEdit>(R.id.password)
                val passwordRequired = it.requireChildView<TextView>(R.id.passwordRequired)
                val passwordTitle = it.requireChildView<TextView>(R.id.passwordTitle)
                val showPassword = it.requireChildView<ImageView>(R.id.showPassword)
                // This lookup is made only so that a missing showPasswordText view throws here;
                // its result is not kept.
                it.requireChildView<TextView>(R.id.showPasswordText)
                PwdInputEditBinding(
                    it as ConstraintLayout,
                    hintAboutPassword,
                    password,
                    passwordRequired,
                    passwordTitle,
                    showPassword
                ).setup()
            }
    }

    // 必須の子ビューを取得する。見つからない場合は例外を投げる
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun PwdInputEditBinding.setup() {
        // This must come first, because updateHint, setErrors, setErrorMsg and text all read this
        // field. While it is null they do nothing or return empty.
        this@PwdInputEdit.binding = this
        passwordTitle.text = aboutPassword
        passwordRequired.visibility = if (required) VISIBLE else GONE
        updateHint()
        showPassword.apply {
            isSelected = false
            // Passes the negation of the current selection and then flips it, so the first click
            // passes true and the second passes false.
            setOnClickListener { password.showInput(!isSelected); isSelected = !isSelected }
        }
        password.setTextChangedListener {
            // Empty text skips the verifier, leaving valid and the shown errors as they were. With
            // no verifier set, nothing changes either.
            if(it.isNotEmpty()) {
                verifier?.invoke(it)?.also { (flag, errs) ->
                    valid = flag
                    setErrors(errs, !flag)
                }
            }
        }
    }

    /**
     * Stores the messages and the flag on the field and also passes them to updateErrors. Does
     * nothing before setup.
     */
    fun setErrors(errorMsg: List<String>, error: Boolean) {
        binding?.password?.let {
            it.errors = errorMsg
            it.hasError = error
            it.updateErrors(errorMsg, error)
        }
    }

    fun setErrorMsg(msg : String) {
        binding?.password?.setErrorMessage(msg)
    }

    /**
     * The hint view is hidden whenever hint is empty.
     */
    fun updateHint() {
        binding?.let { binding ->
            binding.hintAboutPassword.text = hint
            binding.hintAboutPassword.visibility = if (hint.isNotEmpty()) VISIBLE else GONE
        }
    }

    val text: String
        get() = binding?.password?.text ?: ""

    /**
     * Freezing only this view keeps its children out of the shared container, where children of
     * several instances with the same inner IDs would overwrite one another. Their state goes into
     * SavedState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val array = super.onSaveInstanceState()
        return SavedState(array).apply {
            states = SparseArray()
            // Collects each child's hierarchy state into the private array carried by SavedState.
            for (i in 0 until childCount) {
                getChildAt(i).also { view -> view.saveHierarchyState(states!!) }
            }
        }
    }

    // 状態復元
    override fun dispatchRestoreInstanceState(state: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(state)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast throws if the state was not produced by onSaveInstanceState above. A null
        // states array restores no children.
        val info: SavedState = state as SavedState
        super.onRestoreInstanceState(info)
        for (i in 0 until childCount) {
            getChildAt(i).also { view -> info.states?.let { states -> view.restoreHierarchyState(states) } }
        }
    }

    class SavedState : BaseSavedState {
        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = SavedStateCreator()
        }

        var states: SparseArray<Parcelable>? = null

        /**
         * super(parcel) reads the base state first, so the array is read after it, matching the
         * write order in writeToParcel.
         */
        constructor(parcel: Parcel?) : super(parcel) {
            states = parcel?.readSparseArray<Parcelable>(SavedState::class.java.classLoader)
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(states)
        }
    }
}
