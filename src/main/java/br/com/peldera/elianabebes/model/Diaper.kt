/*
 * Holds one diaper record for a child: id, time, note and a DiaperStatus. Equality and hashing use
 * id, dateTime, obs and status but never childId, so two records that differ only in child compare
 * equal.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class Diaper {
    var id: Long = 0
    var childId: Long = 0
    var dateTime: Calendar
    var obs: String = ""
    /**
     * The no-argument constructor leaves this unset, and equals or hashCode read it, so reading it
     * before assignment throws.
     */
    lateinit var status: DiaperStatus

    constructor() {
        dateTime = Calendar.getInstance()
    }

    constructor(
        id: Long,
        childId: Long,
        dateTime: Calendar,
        obs: String,
        status: DiaperStatus
    ) : this() {
        this.id = id
        this.childId = childId
        this.dateTime = dateTime
        this.obs = obs
        this.status = status
    }

    /**
     * Takes dateTime before childId and leaves id at 0.
     */
    constructor(
        dateTime: Calendar,
        childId: Long,
        obs: String,
        status: DiaperStatus
    ) : this() {
        this.childId = childId
        this.dateTime = dateTime
        this.obs = obs
        this.status = status
    }

    override fun equals(other: Any?): Boolean = when {
        other is Diaper -> other.id == this.id && other.dateTime == this.dateTime && other.obs == this.obs && other.status == this.status
        else -> false
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + obs.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
