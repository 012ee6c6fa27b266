package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.rc.HomeScreenCarousel

/**
 * A type token for parsing List<HomeScreenCarousel>.
 */
internal class HomeScreenCarouselListTypeToken : com.google.gson.reflect.TypeToken<List<HomeScreenCarousel>>()
