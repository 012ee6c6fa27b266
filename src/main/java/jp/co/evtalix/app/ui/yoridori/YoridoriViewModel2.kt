package jp.co.evtalix.app.ui.yoridori

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.evtalix.app.model.proto.MMT

/**
 * Holds the yoridori sets listed on the yoridori screen, in the order they are shown.
 */
class YoridoriViewModel2 : ViewModel() {
    val items = MutableLiveData<List<MMT.HomeDeliveryMMT>>()
}
