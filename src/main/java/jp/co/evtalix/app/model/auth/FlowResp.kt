/*
 * Holds one flow response: its id, state, ui, identity and continue_with list are readable, while
 * timestamps, URL and type stay private. equals, hashCode and toString each cover all nine fields,
 * so two responses are equal only when every field matches, and a null field equals only null.
 */
package jp.co.evtalix.app.model.auth

/**
 * @param expires_at 有効期限
 * @param issued_at 発行日
 * @param request_url URL
 * @param ui UIのオブジェクト
 */
class FlowResp(
    private val expires_at: String?,
    val id: String?,
    private val issued_at: String?,
    private val request_url: String?,
    val state: String?,
    private val type: String?,
    val ui: Ui?,
    val identity: Identity?,
    val continue_with: List<ContinueWith>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowResp) return false

        // Fields are checked in declaration order and the first mismatch returns false; nested ui,
        // identity and continue_with values are compared through their own equals.
        if (expires_at != other.expires_at) return false
        if (id != other.id) return false
        if (issued_at != other.issued_at) return false
        if (request_url != other.request_url) return false
        if (state != other.state) return false
        if (type != other.type) return false
        if (ui != other.ui) return false
        if (identity != other.identity) return false
        if (continue_with != other.continue_with) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting at 0 and multiplying before each add means every field is folded in the same
        // way, so a response with all fields null hashes to 0.
        var result = 0
        result = 31 * result + (expires_at?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (issued_at?.hashCode() ?: 0)
        result = 31 * result + (request_url?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (ui?.hashCode() ?: 0)
        result = 31 * result + (identity?.hashCode() ?: 0)
        result = 31 * result + (continue_with?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FlowResp(expires_at=$expires_at, id=$id, issued_at=$issued_at, request_url=$request_url, state=$state, type=$type, ui=$ui, identity=$identity, continue_with=$continue_with)"
    }
}
