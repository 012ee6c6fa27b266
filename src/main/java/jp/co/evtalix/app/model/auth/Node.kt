/*
 * Holds one UI node: attributes, group, meta and type are private, while the list of Label
 * messages is readable. equals and hashCode cover all five fields, and nested attributes and meta
 * compare through their own equals.
 */
package jp.co.evtalix.app.model.auth

class Node(
    private val attributes: Attributes?,
    private val group: String?,
    val messages: List<Label>?,
    private val meta: Meta?,
    private val type: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node) return false

        if (attributes != other.attributes) return false
        if (group != other.group) return false
        // Messages compare as ordered lists of Label, each compared field by field, so the same
        // messages in another order make two nodes unequal.
        if (messages != other.messages) return false
        if (meta != other.meta) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attributes?.hashCode() ?: 0
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (messages?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Node(attributes=$attributes, group=$group, messages=$messages, meta=$meta, type=$type)"
    }
}
