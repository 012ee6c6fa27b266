/*
 * Reads the carousel list from the remote config JSON, keeps only carousels whose regions include
 * the user's selected area, and posts the result through viewModel.favorites.
 */
package jp.co.evtalix.app

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Common
import jp.co.evtalix.app.model.rc.HomeScreenCarousel
import jp.co.evtalix.app.utils.HomeScreenCarouselListTypeToken
import jp.co.evtalix.app.utils.RemoteConfigHelper

object HomeCarouselLoader {
    fun load(viewModel: HomeViewModel) {
        val localCarousels = viewModel.favorites
        val localJsonString =
            RemoteConfigHelper.remoteConfig?.getString("home_screen_carousel") ?: ""
        // A missing config or empty string gives an empty list, so favorites is still posted.
        val carousels = if (localJsonString.isEmpty()) {
            listOf()
        } else {
            try {
                GsonBuilder().apply {
                    // Maps snake_case JSON keys onto camelCase fields.
                    setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                }.run {
                    create().fromJson<List<HomeScreenCarousel>>(
                        localJsonString,
                        HomeScreenCarouselListTypeToken().type
                    )!!
                }
            } catch (e: Exception) {
                // Malformed JSON, or a null parse result failing the !!, ends up here as an empty
                // list.
                listOf()
            }
        }
        val availableCarousels = carousels.filter { carousel ->
            val carouselAreas = carousel.regions?.mapNotNull {
                // Numbers with no matching area are dropped, and null regions match no area.
                Common.Area.forNumber(it.toInt())
            } ?: listOf()
            UserAddrProvider.selectedAreaCode in carouselAreas
        }
        localCarousels.postValue(availableCarousels)
    }

}
