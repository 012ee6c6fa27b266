/*
 * Inflates the register-email layout and binds its views by hand into a RegisterEmailBinding. The
 * layout is inflated detached and, if asked, added to the parent afterwards. Each expected child
 * ID is then looked up in turn, and the first one missing stops the method with a
 * NullPointerException naming that ID. Only the root and eight of the views found are passed to
 * the binding. The remaining lookups only check that the layout contains those views.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.RegisterEmailBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.BindingInflater

object RegisterEmailBindingInflater : BindingInflater<RegisterEmailBinding> {
    /**
     * When attachToParent is true, parent must be non-null, or the parent!! below throws
     * NullPointerException.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): RegisterEmailBinding {
        // Passing false here and calling addView by hand gives the same result as attaching during
        // inflation, but keeps rootView as the inflated layout's root rather than the parent.
        val rootView =
            inflater.inflate(
                R.layout.fragment_register_email,
                parent,
                false,
            )
        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // findChildViewById searches the children of rootView, not rootView itself. A null result
        // becomes an exception whose message ends with the full resource name of the ID.
        val emailAddress =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, R.id.emailAddress)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.emailAddress),
                    ),
                )

        // This result is not stored: the lookup only requires the view to exist, and the binding
        // has no field for it.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.emailAddressRequired)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.emailAddressRequired),
                ),
            )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.emailAddressTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.emailAddressTitle),
                ),
            )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.hintAboutEmail)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.hintAboutEmail),
                ),
            )

        // This view is kept and is handed to the binding constructor later.
        val hintAboutPassword =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.hintAboutPassword)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.hintAboutPassword),
                    ),
                )

        // The password field and its confirmation field are both the custom TitleErrorEdit type
        // and are both kept.
        val password =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, R.id.password)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.password),
                    ),
                )

        val passwordConfirm =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, R.id.passwordConfirm)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.passwordConfirm),
                    ),
                )

        // The required, title and show-text labels below are checked for presence only, in the
        // same way as the email labels above.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.passwordConfirmRequired)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.passwordConfirmRequired),
                ),
            )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.passwordConfirmTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.passwordConfirmTitle),
                ),
            )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.passwordRequired)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.passwordRequired),
                ),
            )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.passwordTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.passwordTitle),
                ),
            )

        // This is the send button's view. It is kept so the fragment can react to taps.
        val sendAuthCode =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.sendAuthCode)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.sendAuthCode),
                    ),
                )

        // The two ImageView toggles are kept, one next to each password field.
        val showPassword =
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.showPassword)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.showPassword),
                    ),
                )

        val showPasswordConfirm =
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.showPasswordConfirm)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.showPasswordConfirm),
                    ),
                )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.showPasswordConfirmText)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.showPasswordConfirmText),
                ),
            )

        ViewBindings.findChildViewById<TextView>(rootView, R.id.showPasswordText)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.showPasswordText),
                ),
            )

        // The screen title is also checked without being stored.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.title),
                ),
            )

        // tryLogin is kept because the error handling later shows or hides it and sets a clickable
        // span on it.
        val tryLogin =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tryLogin)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tryLogin),
                    ),
                )

        // The cast requires the layout's root to be a LinearLayout, or ClassCastException is
        // thrown. The arguments must stay in the constructor's declared order.
        return RegisterEmailBinding(
            rootView as LinearLayout,
            emailAddress,
            hintAboutPassword,
            password,
            passwordConfirm,
            sendAuthCode,
            showPassword,
            showPasswordConfirm,
            tryLogin,
        )
    }
}
