package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

/**
 * Navigation directions to the search screen, carrying the search term, which is empty by default.
 */
class ActionSearchRootToSearch(term: String = ""): NavDirections {
    override val actionId: Int get() {
        return R.id.actionSearchRootToSearch
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // The key must match the argument name the destination reads.
        result.putString("term", this.term)
        return result
    }

    /**
     * Returns true if the other Object is considered equal to the instance of the Class. Returns
     * false otherwise.
     * @param other the reference object with which to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && ActionSearchRootToSearch::class.java == other.javaClass) {
            val e = other as ActionSearchRootToSearch
            return this.term == e.term
        }
        return false
    }

    /**
     * Returns hashcode of the Object.
     */
    override fun hashCode(): Int {
        var result = 0
        // term comes from a non-null parameter, so !! never throws. Hash and equals both use term
        // only.
        result = 31 * result + term!!.hashCode()
        return result
    }

    /**
     * Returns String representation of the Object. Contains name of the class and the
     * names of the variables along with their values, All this information is appended
     * in a String and Returned.
     */
    override fun toString(): String {
        return "ActionSearchRootToSearch(" + "term=" + term + ")"
    }

    private val term: String?

    init {
        this.term = term
    }
}
