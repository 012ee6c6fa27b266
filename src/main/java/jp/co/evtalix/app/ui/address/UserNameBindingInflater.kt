/*
 * Inflates the user name layout without attaching it and adds the root to the parent only when
 * asked, so `parent` must be non-null in that case. It then looks up every required child view in
 * a fixed order. Only some of the views found are passed to UserNameBinding; the rest are looked
 * up just to check they exist. If any view is missing, the search stops at once, and the exception
 * names the resource of the first missing id.
 */
package jp.co.evtalix.app.ui.address

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.BindingInflater
import app.ui.binding.UserNameBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleErrorEdit

object UserNameBindingInflater : BindingInflater<UserNameBinding> {
    override fun invoke(layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean): UserNameBinding {
        // Passing false and calling addView afterwards keeps inflation the same whether or not the
        // view is attached.
        val root = layoutInflater.inflate(R.layout.fragment_user_name, parent, false)
        if (attachToParent) parent!!.addView(root)
        // Every view is required; the id of the first missing one is reported
        var id = R.id.entrustCompanyGroup
        // Each lookup sets `id` just before searching, so when `return@run` leaves the block, `id`
        // still holds the view that was not found.
        run {
            val entrustCompanyGroup = ViewBindings.findChildViewById<Group>(root, id) ?: return@run
            id = R.id.entrustCompanyName
            val entrustCompanyName = ViewBindings.findChildViewById<TitleErrorEdit>(root, id) ?: return@run
            id = R.id.entrustCompanyNameRequired
            // This result is dropped; the call only checks that the view exists before the binding
            // is built.
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.entrustCompanyNameTitle
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.firstNameKanji
            val firstNameKanji = ViewBindings.findChildViewById<TitleErrorEdit>(root, id) ?: return@run
            id = R.id.firstNameKatakana
            val firstNameKatakana = ViewBindings.findChildViewById<TitleErrorEdit>(root, id) ?: return@run
            id = R.id.hintAboutEntrustCompanyName
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.hintAboutEntrustCompanyNameLengthHint
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.lastNameKanji
            val lastNameKanji = ViewBindings.findChildViewById<TitleErrorEdit>(root, id) ?: return@run
            id = R.id.lastNameKatakana
            val lastNameKatakana = ViewBindings.findChildViewById<TitleErrorEdit>(root, id) ?: return@run
            id = R.id.nameKanji
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.nameKanjiErrorGroup
            val nameKanjiErrorGroup = ViewBindings.findChildViewById<Group>(root, id) ?: return@run
            id = R.id.nameKanjiErrorIcon
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.nameKanjiErrorMessage
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.nameKanjiRequired
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.nameKatakana
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.nameKatakanaErrorGroup
            val nameKatakanaErrorGroup = ViewBindings.findChildViewById<Group>(root, id) ?: return@run
            id = R.id.nameKatakanaErrorIcon
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.nameKatakanaErrorMessage
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.nameKatakanaRequired
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.usageTypeLegalPerson
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.usageTypeLegalPersonCheck
            val usageTypeLegalPersonCheck = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.usageTypePersonal
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.usageTypePersonalCheck
            val usageTypePersonalCheck = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.usageTypeRequired
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.usageTypeTitle
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            // This is the last check; once it passes, every required view is known to exist.
            id = R.id.useKakWebsite
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            // Because `run` is inline, this `return` leaves `invoke` itself, so the throw below
            // runs only when a lookup failed. The cast needs the layout's root to be a
            // ConstraintLayout.
            return UserNameBinding(
                root as ConstraintLayout,
                entrustCompanyGroup,
                entrustCompanyName,
                firstNameKanji,
                firstNameKatakana,
                lastNameKanji,
                lastNameKatakana,
                nameKanjiErrorGroup,
                nameKatakanaErrorGroup,
                usageTypeLegalPersonCheck,
                usageTypePersonalCheck
            )
        }
        // getResourceName gives the full package:type/entry name, so the message tells which view
        // in the layout is missing.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
