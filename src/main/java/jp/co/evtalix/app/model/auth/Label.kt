/*
 * Holds a message's id, text and type with a private context, compared field by field.
 */
package jp.co.evtalix.app.model.auth

class Label(
    private val context: Context?,
    val id: Long?,
    val text: String?,
    val type: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Label) return false

        if (context != other.context) return false
        if (id != other.id) return false
        if (text != other.text) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // With all four fields null the hash is 0; with only id set to 1L it becomes 1, then 31,
        // then 31 * 31 = 961.
        var result = context?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Label(context=$context, id=$id, text=$text, type=$type)"
    }
}
