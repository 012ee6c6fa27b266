package jp.co.evtalix.app.ui.filter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.protobuf.ByteString

/**
 * Navigation arguments for the filter screen, built from a Bundle by fromBundle.
 */
data class FilterFragmentArgs(
  val searchInput: ByteString?,

  val categories: Array<String>?,

  val fromSearch: Boolean,

  val isForceDiscount: Boolean,

  val recentlyCount: Int,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilterFragmentArgs = com.bumptech.glide.c.y(bundle)
  }
}
