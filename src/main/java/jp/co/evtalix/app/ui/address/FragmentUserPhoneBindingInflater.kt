/*
 * Builds the phone-entry screen's binding by inflating one layout and checking that each expected
 * child exists before passing the typed views to the binding's constructor. invoke inflates
 * without attaching, attaches only when asked, and then walks the IDs in a fixed order, and
 * missing stops it at the first absent view by throwing. Of the twenty-four views checked, twelve
 * are passed to the binding along with the root, and the other twelve are only checked for
 * presence.
 */
package jp.co.evtalix.app.ui.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentUserPhoneBinding
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleErrorEdit

/**
 * Inflates `fragment_user_phone` into a [FragmentUserPhoneBinding]. Every required
 * view is looked up in layout order; the first missing one ends the inflation with
 * a [NullPointerException] naming its resource.
 */
object FragmentUserPhoneBindingInflater :
    BindingInflater<FragmentUserPhoneBinding> {

    /**
     * Declared as Nothing so it can sit on the right of ?: and leave a non-null view type.
     * getResourceName turns the int ID into its full resource name for the message, and itself
     * throws Resources.NotFoundException if the ID is unknown.
     */
    private fun missing(rootView: View, id: Int): Nothing {
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): FragmentUserPhoneBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and the ConstraintLayout cast at the end relies on that. The parent is still passed so
        // the root's layout params are resolved against it.
        val rootView = p1.inflate(R.layout.fragment_user_phone, p2, false)
        // Attaching is done by hand, only when p3 is true. In that case p2 must be non-null, or
        // the !! throws.
        if (p3) p2!!.addView(rootView)
        val id = R.id.contactWayTitle
        // findChildViewById searches the root's descendants for the ID and returns null when none
        // matches, which sends control to missing.
        val contactWayTitle =
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: missing(rootView, id)
        val dashAfterOtherPhonePart1Id = R.id.dashAfterOtherPhonePart1
        // Views the binding does not keep are still looked up, so a layout without one fails here
        // even though the result is discarded.
        ViewBindings.findChildViewById<TextView>(rootView, dashAfterOtherPhonePart1Id)
            ?: missing(rootView, dashAfterOtherPhonePart1Id)
        val dashAfterOtherPhonePart2Id = R.id.dashAfterOtherPhonePart2
        ViewBindings.findChildViewById<TextView>(rootView, dashAfterOtherPhonePart2Id)
            ?: missing(rootView, dashAfterOtherPhonePart2Id)
        val dashAfterPhonePart1Id = R.id.dashAfterPhonePart1
        ViewBindings.findChildViewById<TextView>(rootView, dashAfterPhonePart1Id)
            ?: missing(rootView, dashAfterPhonePart1Id)
        val dashAfterPhonePart2Id = R.id.dashAfterPhonePart2
        ViewBindings.findChildViewById<TextView>(rootView, dashAfterPhonePart2Id)
            ?: missing(rootView, dashAfterPhonePart2Id)
        val dividerBelowPhoneErrorId = R.id.dividerBelowPhoneError
        ViewBindings.findChildViewById<View>(rootView, dividerBelowPhoneErrorId)
            ?: missing(rootView, dividerBelowPhoneErrorId)
        val id2 = R.id.otherPhoneErrorGroup
        val otherPhoneErrorGroup =
            ViewBindings.findChildViewById<Group>(rootView, id2) ?: missing(rootView, id2)
        val otherPhoneErrorIconId = R.id.otherPhoneErrorIcon
        ViewBindings.findChildViewById<ImageView>(rootView, otherPhoneErrorIconId)
            ?: missing(rootView, otherPhoneErrorIconId)
        val otherPhoneErrorMessageId = R.id.otherPhoneErrorMessage
        ViewBindings.findChildViewById<TextView>(rootView, otherPhoneErrorMessageId)
            ?: missing(rootView, otherPhoneErrorMessageId)
        val id3 = R.id.otherPhoneGroup
        val otherPhoneGroup =
            ViewBindings.findChildViewById<Group>(rootView, id3) ?: missing(rootView, id3)
        val id4 = R.id.otherPhoneMarginBottom
        val otherPhoneMarginBottom =
            ViewBindings.findChildViewById<View>(rootView, id4) ?: missing(rootView, id4)
        val otherPhoneOptionalId = R.id.otherPhoneOptional
        ViewBindings.findChildViewById<TextView>(rootView, otherPhoneOptionalId)
            ?: missing(rootView, otherPhoneOptionalId)
        val id5 = R.id.otherPhonePart1
        val otherPhonePart1 =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, id5) ?: missing(rootView, id5)
        val id6 = R.id.otherPhonePart2
        val otherPhonePart2 =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, id6) ?: missing(rootView, id6)
        val id7 = R.id.otherPhonePart3
        val otherPhonePart3 =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, id7) ?: missing(rootView, id7)
        val otherPhoneTitleId = R.id.otherPhoneTitle
        ViewBindings.findChildViewById<TextView>(rootView, otherPhoneTitleId)
            ?: missing(rootView, otherPhoneTitleId)
        val id8 = R.id.phoneErrorGroup
        val phoneErrorGroup =
            ViewBindings.findChildViewById<Group>(rootView, id8) ?: missing(rootView, id8)
        val phoneErrorIconId = R.id.phoneErrorIcon
        ViewBindings.findChildViewById<ImageView>(rootView, phoneErrorIconId)
            ?: missing(rootView, phoneErrorIconId)
        val id9 = R.id.phoneErrorMessage
        val phoneErrorMessage =
            ViewBindings.findChildViewById<TextView>(rootView, id9) ?: missing(rootView, id9)
        // Both the main phone parts and the other-phone parts reach the binding in part1, part2,
        // part3 order.
        val id10 = R.id.phonePart1
        val phonePart1 =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, id10) ?: missing(rootView, id10)
        val id11 = R.id.phonePart2
        val phonePart2 =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, id11) ?: missing(rootView, id11)
        val id12 = R.id.phonePart3
        val phonePart3 =
            ViewBindings.findChildViewById<TitleErrorEdit>(rootView, id12) ?: missing(rootView, id12)
        val phoneRequiredId = R.id.phoneRequired
        ViewBindings.findChildViewById<TextView>(rootView, phoneRequiredId)
            ?: missing(rootView, phoneRequiredId)
        val phoneTitleId = R.id.phoneTitle
        ViewBindings.findChildViewById<TextView>(rootView, phoneTitleId)
            ?: missing(rootView, phoneTitleId)
        // Arguments are positional and must follow the binding constructor's parameter order. The
        // root cast throws ClassCastException if the layout's top element is not a
        // ConstraintLayout.
        return FragmentUserPhoneBinding(
            rootView as ConstraintLayout,
            contactWayTitle,
            otherPhoneErrorGroup,
            otherPhoneGroup,
            otherPhoneMarginBottom,
            otherPhonePart1,
            otherPhonePart2,
            otherPhonePart3,
            phoneErrorGroup,
            phoneErrorMessage,
            phonePart1,
            phonePart2,
            phonePart3,
        )
    }
}
