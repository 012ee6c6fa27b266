/*
 * Pairs a RecyclerView with a no-argument onVisible callback; as a data class, it compares both by
 * value.
 */
package jp.co.evtalix.app.utils

import androidx.recyclerview.widget.RecyclerView

data class TrackInfo(val view: RecyclerView, val onVisible: () -> Unit)
