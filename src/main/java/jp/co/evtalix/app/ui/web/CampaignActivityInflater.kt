package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import app.ui.binding.Activity1CampaignBinding

/**
 * Passed to the base activity to inflate the Activity1CampaignBinding layout.
 */
object CampaignActivityInflater : (LayoutInflater) -> Activity1CampaignBinding {
    override fun invoke(inflater: LayoutInflater): Activity1CampaignBinding =
        Activity1CampaignBinding.inflate(inflater)
}
