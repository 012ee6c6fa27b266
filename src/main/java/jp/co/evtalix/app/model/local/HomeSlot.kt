/*
 * Wraps a list of Slot.DeliveryTimePeriod so that two HomeSlot values are equal, hash alike and
 * print alike exactly when their lists do.
 */
package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.model.proto.Slot

// holds the delivery time periods of a slot
class HomeSlot(private val slots: List<Slot.DeliveryTimePeriod>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeSlot) return false

        if (slots != other.slots) return false

        return true
    }

    override fun hashCode(): Int {
        return slots.hashCode()
    }

    override fun toString(): String {
        return "HomeSlot(slots=$slots)"
    }


}
