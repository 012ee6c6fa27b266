package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import jp.co.evtalix.app.databinding.ActivityCampaignBinding

/**
 * Passed to the base activity to inflate the ActivityCampaignBinding layout.
 */
object CampaignActivityInflater : (LayoutInflater) -> ActivityCampaignBinding {
    override fun invoke(inflater: LayoutInflater): ActivityCampaignBinding =
        ActivityCampaignBinding.inflate(inflater)
}
