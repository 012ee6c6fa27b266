/*
 * Immutable value describing a list header: a total quantity and two visibility flags. Equality,
 * hashing and the text form all cover the same three fields, so two instances built from equal
 * values compare equal.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

public final class HeadData {
    public final int totalQuantity;
    public final boolean noFrozenHintGroupVisible;
    public final boolean frozenAllGroupVisible;

    public HeadData(int totalQuantity, boolean noFrozenHintGroupVisible, boolean frozenAllGroupVisible) {
        this.totalQuantity = totalQuantity;
        this.noFrozenHintGroupVisible = noFrozenHintGroupVisible;
        this.frozenAllGroupVisible = frozenAllGroupVisible;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeadData)) {
            return false;
        }
        HeadData headData = (HeadData) obj;
        return this.totalQuantity == headData.totalQuantity && this.noFrozenHintGroupVisible == headData.noFrozenHintGroupVisible && this.frozenAllGroupVisible == headData.frozenAllGroupVisible;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31 as (q*31 + h(noFrozen))*31 + h(frozenAll). Boolean
        // hashes are 1231 for true and 1237 for false. For example, q=2 with both flags false
        // gives (62+1237)*31+1237 = 41506.
        return Boolean.hashCode(this.frozenAllGroupVisible) + (Integer.hashCode(this.totalQuantity) * 31 + Boolean.hashCode(this.noFrozenHintGroupVisible)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HeadData(totalQuantity=");
        sb.append(this.totalQuantity);
        sb.append(", noFrozenHintGroupVisible=");
        sb.append(this.noFrozenHintGroupVisible);
        sb.append(", frozenAllGroupVisible=");
        // For example, the result is HeadData(totalQuantity=2, noFrozenHintGroupVisible=false,
        // frozenAllGroupVisible=true).
        return sb.append(this.frozenAllGroupVisible).append(')').toString();
    }
}
