/*
 * Holds a carousel image URL, deep link and region list, each nullable.
 */
package jp.co.evtalix.app.model.rc

data class HomeScreenCarousel(
    val imageUrl: String?,
    val deepLink: String?,
    val regions: List<String>?,
)
