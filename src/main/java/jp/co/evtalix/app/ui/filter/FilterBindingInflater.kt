/*
 * Exposes the filter binding's inflate call as a function object, passing inflater, parent and
 * attach flag straight through.
 */
package jp.co.evtalix.app.ui.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentFilterBinding

object FilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilterBinding {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentFilterBinding = FragmentFilterBinding.inflate(p1, p2, p3)
}
