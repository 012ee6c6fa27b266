/*
 * Inflates fragment_age_gender and builds an AgeGenderBinding by hand, in the same way generated
 * view bindings do. Each required child is looked up in a fixed order inside run, and the first
 * miss jumps out of the block while id still holds the missing view's id. That id is turned into a
 * NullPointerException naming the resource. Several views are looked up only to require that they
 * exist and are not passed to the binding.
 */
package jp.co.evtalix.app.ui.address

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import app.ui.binding.AgeGenderBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.InputLayout

object FragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AgeGenderBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): AgeGenderBinding {
        // Inflated unattached so that root is the layout itself; inflating with attachToRoot set
        // would return the parent instead.
        val root = inflater.inflate(R.layout.fragment_age_gender, viewGroup, false)
        if (attachToRoot) {
            // viewGroup!! throws when attachToRoot is true but no parent was given.
            viewGroup!!.addView(root)
        }
        // Required views are looked up in turn; the first missing one is reported by its id
        var id = R.id.birthdayErrorGroup
        // return@run leaves only this block and falls through to the throw below, while the plain
        // return at the end of the block leaves invoke with the finished binding.
        run {
            val birthdayErrorGroup = ViewBindings.findChildViewById<Group>(root, id) ?: return@run
            id = R.id.birthdayErrorIcon
            // The result is discarded, and the lookup only makes this view required.
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.birthdayErrorMessage
            val birthdayErrorMessage = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.birthdayYearMonthDay
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.birthdayYearMonthDayRequired
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.day
            val day = ViewBindings.findChildViewById<InputLayout>(root, id) ?: return@run
            id = R.id.daySuffix
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.female
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.femaleCheck
            val femaleCheck = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.genderRequired
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.genderTitle
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.male
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.maleCheck
            val maleCheck = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.month
            val month = ViewBindings.findChildViewById<InputLayout>(root, id) ?: return@run
            id = R.id.monthSuffix
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.noAnswer
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.noAnswerCheck
            val noAnswerCheck = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.year
            val year = ViewBindings.findChildViewById<InputLayout>(root, id) ?: return@run
            id = R.id.yearSuffix
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            // root is cast to ConstraintLayout, so the cast fails if the layout's top view is of a
            // different type.
            return AgeGenderBinding(
                root as ConstraintLayout,
                birthdayErrorGroup,
                birthdayErrorMessage,
                day,
                femaleCheck,
                maleCheck,
                month,
                noAnswerCheck,
                year
            )
        }
        // For example, if R.id.month is absent, id still equals R.id.month after the jump and the
        // message names that resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
