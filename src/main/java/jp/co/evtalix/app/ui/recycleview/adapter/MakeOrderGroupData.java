/*
 * Immutable totals for an order group: amount, discount, a discount flag and the tax-inclusive
 * subtotal. Equality and hashing compare all four fields, so two instances holding the same
 * numbers are equal.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

public final class MakeOrderGroupData {
    public final int totalAmount;
    public final int totalDiscount;
    public final boolean hasDiscount;
    public final int subtotalIncludeTax;

    public MakeOrderGroupData(int totalAmount, int totalDiscount, boolean hasDiscount, int subtotalIncludeTax) {
        this.totalAmount = totalAmount;
        this.totalDiscount = totalDiscount;
        this.hasDiscount = hasDiscount;
        this.subtotalIncludeTax = subtotalIncludeTax;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MakeOrderGroupData)) {
            return false;
        }
        MakeOrderGroupData makeOrderGroupData = (MakeOrderGroupData) obj;
        // Every field must match. Two groups with the same totals but a different hasDiscount are
        // not equal.
        return this.totalAmount == makeOrderGroupData.totalAmount && this.totalDiscount == makeOrderGroupData.totalDiscount && this.hasDiscount == makeOrderGroupData.hasDiscount && this.subtotalIncludeTax == makeOrderGroupData.subtotalIncludeTax;
    }

    public final int hashCode() {
        // Combines as ((amount*31 + discount)*31 + h(hasDiscount))*31 + subtotal, in int
        // arithmetic that wraps on overflow. For amount 1000, discount 0, false (1237) and
        // subtotal 1100, the result is ((31000)*31+1237)*31+1100 = 29830447.
        return Integer.hashCode(this.subtotalIncludeTax) + (((Integer.hashCode(this.totalAmount) * 31 + Integer.hashCode(this.totalDiscount)) * 31) + Boolean.hashCode(this.hasDiscount)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MakeOrderGroupData(totalAmount=");
        sb.append(this.totalAmount);
        sb.append(", totalDiscount=");
        sb.append(this.totalDiscount);
        sb.append(", hasDiscount=");
        sb.append(this.hasDiscount);
        sb.append(", subtotalIncludeTax=");
        // For example, the result is MakeOrderGroupData(totalAmount=1000, totalDiscount=0,
        // hasDiscount=false, subtotalIncludeTax=1100).
        return sb.append(this.subtotalIncludeTax).append(')').toString();
    }
}
