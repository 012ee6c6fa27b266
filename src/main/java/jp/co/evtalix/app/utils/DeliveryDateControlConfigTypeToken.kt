package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.rc.DeliveryDateControlConfig

/**
 * A type token for parsing DeliveryDateControlConfig.
 */
internal class DeliveryDateControlConfigTypeToken : com.google.gson.reflect.TypeToken<DeliveryDateControlConfig>()
