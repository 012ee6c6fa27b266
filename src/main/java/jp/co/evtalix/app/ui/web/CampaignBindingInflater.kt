/*
 * Supplies ActivityCampaignBinding.inflate as a plain function object, so code that accepts an
 * inflater function can build the campaign screen's binding.
 */
package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.evtalix.app.databinding.ActivityCampaignBinding

object CampaignBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivityCampaignBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): ActivityCampaignBinding {
        return ActivityCampaignBinding.inflate(inflater, root, attachToRoot)
    }
}
