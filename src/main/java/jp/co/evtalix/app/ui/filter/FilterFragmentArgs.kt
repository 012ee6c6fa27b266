/*
 * Reads the filter screen's arguments from a navigation Bundle, filling in a default for every key
 * that is missing.
 */
package jp.co.evtalix.app.ui.filter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.protobuf.ByteString

data class FilterFragmentArgs(
  val searchInput: ByteString?,

  val categories: Array<String>?,

  val fromSearch: Boolean,

  val isForceDiscount: Boolean,

  val recentlyCount: Int,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilterFragmentArgs {
      // Sets the class loader so that the serialized search input can be restored from the bundle.
      bundle.classLoader = FilterFragmentArgs::class.java.classLoader
      // An absent key takes its default: no input, no categories, false flags and -1 (no count).
      val searchInput = if (bundle.containsKey("search_input")) {
        // A key that is present but holds a null value still yields null here.
        bundle.getSerializable("search_input") as ByteString?
      } else {
        null
      }
      val categories = if (bundle.containsKey("categories")) bundle.getStringArray("categories") else null
      val fromSearch = if (bundle.containsKey("fromSearch")) bundle.getBoolean("fromSearch") else false
      val isForceDiscount = if (bundle.containsKey("isForceDiscount")) bundle.getBoolean("isForceDiscount") else false
      // A count of 0 stored in the bundle stays 0; only a missing key gives -1.
      val recentlyCount = if (bundle.containsKey("recentlyCount")) bundle.getInt("recentlyCount") else -1
      return FilterFragmentArgs(searchInput, categories, fromSearch, isForceDiscount, recentlyCount)
    }
  }
}
