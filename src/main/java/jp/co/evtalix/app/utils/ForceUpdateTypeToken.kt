/*
 * Captures the generic type ForceUpdate so Gson can deserialize it.
 */
package jp.co.evtalix.app.utils

import com.google.gson.reflect.TypeToken
import jp.co.evtalix.app.model.rc.ForceUpdate

class ForceUpdateTypeToken : TypeToken<ForceUpdate>()
