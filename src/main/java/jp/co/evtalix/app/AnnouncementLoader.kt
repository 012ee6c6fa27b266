/*
 * Parses a home-screen announcement from a Remote Config JSON string with Gson and posts it to the
 * view model only when its regions include the user's selected area; otherwise null is posted,
 * clearing any earlier value.
 */
package jp.co.evtalix.app

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Common
import jp.co.evtalix.app.model.rc.HomeScreenAnnouncement
import jp.co.evtalix.app.utils.RemoteConfigHelper
import com.google.gson.reflect.TypeToken

internal class AnnouncementLoader(private val viewModel: HomeViewModel) {
    suspend fun load() {
        val json = RemoteConfigHelper.remoteConfig
            ?.getString("home_screen_annoucement").orEmpty()
        val announcement: HomeScreenAnnouncement? = if (json.isNotEmpty()) {
            try {
                val builder = GsonBuilder()
                builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                // Underscore naming reads a JSON key such as foo_bar into the field fooBar.
                builder.create().fromJson(json, TypeToken.get(HomeScreenAnnouncement::class.java))
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        val filtered = announcement?.takeIf { ann ->
            val areas = ann.regions
                ?.mapNotNull { Common.Area.forNumber(it.toInt()) }
                ?: emptyList()
            areas.contains(UserAddrProvider.selectedAreaCode)
        }
        viewModel.recentProducts.postValue(filtered)
    }
}
