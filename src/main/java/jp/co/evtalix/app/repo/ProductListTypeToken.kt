/*
 * Captures the generic type List<String> so that Gson can deserialize string lists.
 */
package jp.co.evtalix.app.repo

import com.google.gson.reflect.TypeToken

class ProductListTypeToken : TypeToken<List<String>>()
