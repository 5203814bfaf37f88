/*
 * Models one bottle feeding for a child: when it happened, the quantity, the feeder type as an
 * integer code, and notes. The two constructors differ only in whether id is given; without it, id
 * stays 0. Equality and hashing use every field, so any change to one field changes the result.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class BottleFeeding() {
    var id: Long = 0L
    var childId: Long = 0L
    var dateTime: Calendar = Calendar.getInstance()
    var quantity: Int = 0
    /**
     * Holds a FeederType value, not the enum itself.
     */
    var type: Int = FeederType.UNKNOWN.value
    var obs: String = ""

    constructor(id: Long, childId: Long, dateTime: Calendar, quantity: Int, type: Int, obs: String = "") : this() {
        this.id = id
        this.childId = childId
        this.dateTime = dateTime
        this.quantity = quantity
        this.type = type
        this.obs = obs
    }

    constructor(childId: Long, dateTime: Calendar, quantity: Int, type: Int, obs: String = "") : this() {
        this.childId = childId
        this.dateTime = dateTime
        this.quantity = quantity
        this.type = type
        this.obs = obs
    }

    override fun equals(other: Any?): Boolean {
        return other is BottleFeeding &&
                other.id == this.id &&
                other.childId == this.childId &&
                other.dateTime == this.dateTime &&
                other.quantity == this.quantity &&
                other.type == this.type &&
                other.obs == this.obs
    }

    /**
     * Int fields are added directly rather than through hashCode, which gives the same value for
     * an Int.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + quantity
        result = 31 * result + type
        result = 31 * result + obs.hashCode()
        return result
    }
}
