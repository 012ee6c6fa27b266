package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.rc.LimitedSalesScreenBanner

/**
 * A type token for parsing List<LimitedSalesScreenBanner>.
 */
internal class LimitedSalesBannerListTypeToken : v1.a_2<List<LimitedSalesScreenBanner>>()
