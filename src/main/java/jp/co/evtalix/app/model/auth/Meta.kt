/*
 * Wraps one private Label; equals, hashCode and toString all delegate to it, with null counted as
 * 0 in the hash.
 */
package jp.co.evtalix.app.model.auth

class Meta(
    private val label: Label?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Meta) return false

        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        return label?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Meta(label=$label)"
    }
}
