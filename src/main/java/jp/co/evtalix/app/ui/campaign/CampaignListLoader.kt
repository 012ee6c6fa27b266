package jp.co.evtalix.app.ui.campaign

import androidx.lifecycle.viewModelScope
import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.repo.AppConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches the campaign list again and posts it as the list screen does: the loading flag to
 * items (true, then false), a failure to selectedItem, and the campaigns for the user's area to
 * errorMessage.
 */
fun CampaignViewModel.loadCampaignList() {
    viewModelScope.launch(Dispatchers.IO) {
        items.postValue(true)
        when (val result = AppConfigRepository().fetchConfig()) {
            is Failure -> {
                items.postValue(false)
                selectedItem.postValue(result.apiException)
            }
            is Success -> {
                items.postValue(false)
                val response: Mktg.CampaignList = result.value
                errorMessage.postValue(response.campaignsList.filter {
                    it.areasList.contains(UserAddrProvider.selectedAreaCode)
                })
            }
        }
    }
}
