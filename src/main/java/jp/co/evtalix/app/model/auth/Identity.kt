/*
 * Holds an identity record whose customer code, id, traits and verifiable addresses are readable,
 * while approval, schema, state, recovery and timestamp fields stay private. Equality, hashing and
 * toString span all thirteen fields, and nested traits and address lists are compared through
 * their own equals.
 */
package jp.co.evtalix.app.model.auth

/**
 * 認証・認可IDのオブジェクト
 */
class Identity(
    var approval_date: String?,
    private val approval_flg: Boolean?,
    private val created_at: String?,
    val customer_code: String?,
    val id: String?,
    private val recovery_addresses: List<RecoveryAddresse>?,
    private val schema_id: String?,
    private val schema_url: String?,
    private val state: String?,
    private val state_changed_at: String?,
    val traits: Traits?,
    private val updated_at: String?,
    val verifiable_addresses: List<VerifiableAddresse>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Identity) return false

        if (approval_date != other.approval_date) return false
        if (approval_flg != other.approval_flg) return false
        if (created_at != other.created_at) return false
        if (customer_code != other.customer_code) return false
        if (id != other.id) return false
        // List equality compares elements in order, so the same recovery addresses in a different
        // order make two identities unequal.
        if (recovery_addresses != other.recovery_addresses) return false
        if (schema_id != other.schema_id) return false
        if (schema_url != other.schema_url) return false
        if (state != other.state) return false
        if (state_changed_at != other.state_changed_at) return false
        if (traits != other.traits) return false
        if (updated_at != other.updated_at) return false
        if (verifiable_addresses != other.verifiable_addresses) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeded with approval_date's hash, or 0 when it is null. Each later field is then folded
        // in as 31 * result plus its hash, with null counting as 0.
        var result = approval_date?.hashCode() ?: 0
        result = 31 * result + (approval_flg?.hashCode() ?: 0)
        result = 31 * result + (created_at?.hashCode() ?: 0)
        result = 31 * result + (customer_code?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (recovery_addresses?.hashCode() ?: 0)
        result = 31 * result + (schema_id?.hashCode() ?: 0)
        result = 31 * result + (schema_url?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (state_changed_at?.hashCode() ?: 0)
        result = 31 * result + (traits?.hashCode() ?: 0)
        result = 31 * result + (updated_at?.hashCode() ?: 0)
        result = 31 * result + (verifiable_addresses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Identity(approval_date=$approval_date, approval_flg=$approval_flg, created_at=$created_at, customer_code=$customer_code, id=$id, recovery_addresses=$recovery_addresses, schema_id=$schema_id, schema_url=$schema_url, state=$state, state_changed_at=$state_changed_at, traits=$traits, updated_at=$updated_at, verifiable_addresses=$verifiable_addresses)"
    }
}
