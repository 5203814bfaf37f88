/*
 * Holds one height measurement for a child at a point in time. Each secondary constructor first
 * runs the no-argument one, which sets dateTime to now, and then overwrites that value.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class Height {
    var id: Long = 0
    var childId: Long = 0
    var dateTime: Calendar
    var height: Double = 0.0

    constructor() {
        dateTime = Calendar.getInstance()
    }

    constructor(id: Long, childId: Long, dateTime: Calendar, height: Double) : this() {
        this.id = id
        this.childId = childId
        this.dateTime = dateTime
        this.height = height
    }

    /**
     * Leaves id at 0.
     */
    constructor(
        childId: Long,
        dateTime: Calendar,
        height: Double
    ) : this() {
        this.childId = childId
        this.dateTime = dateTime
        this.height = height
    }

    /**
     * Leaves both id and childId at 0.
     */
    constructor(
        dateTime: Calendar,
        height: Double
    ) : this() {
        this.dateTime = dateTime
        this.height = height
    }

    /**
     * Unlike Diaper, childId takes part in equality here, and hashCode mixes the same four fields
     * in the same order.
     */
    override fun equals(other: Any?): Boolean =
        when {
            other is Height -> other.id == this.id && other.childId == this.childId && other.dateTime == this.dateTime && other.height == this.height
            else -> false
        }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }
}
