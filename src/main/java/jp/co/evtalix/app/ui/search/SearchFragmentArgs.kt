/*
 * Reads the search screen's single term argument from a navigation Bundle, with equality and
 * hashing based on term alone.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args for SearchFragment.
 */
class SearchFragmentArgs(val term: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // The class loader is set before reading, so any custom types in the bundle can be
            // resolved.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            // A missing term defaults to an empty string, while a term that is present but null is
            // rejected with IllegalArgumentException.
            val term: String = if (bundle.containsKey("term")) {
                (bundle.getString("term")
                    ?: throw IllegalArgumentException("Argument \"term\" is marked as non-null "
                        + "but was passed a null value."))
            } else {
                ""
            }
            return SearchFragmentArgs(term)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SearchFragmentArgs) {
            return false
        }
        if (term != other.term) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return term.hashCode()
    }

    override fun toString(): String = "SearchFragmentArgs(term=$term)"
}
