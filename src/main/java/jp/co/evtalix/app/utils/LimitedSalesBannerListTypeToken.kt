package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.rc.LimitedSalesScreenBanner

/**
 * A type token for parsing List<LimitedSalesScreenBanner>.
 */
internal class LimitedSalesBannerListTypeToken : com.google.gson.reflect.TypeToken<List<LimitedSalesScreenBanner>>()
