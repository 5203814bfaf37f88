/*
 * Models one waking period within a sleep record, linked by sleepId, with start and end times. The
 * no-argument constructor sets both times to the current moment, and the three-argument
 * constructor leaves id at 0. Equality and hashing use all four fields.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class Awakening() {
    var id: Long = 0L
    var sleepId: Long = 0L
    var start: Calendar = Calendar.getInstance()
    var end: Calendar = Calendar.getInstance()
    constructor(id: Long, sleepId: Long, start: Calendar, end: Calendar) : this() {
        this.id = id
        this.sleepId = sleepId
        this.start = start
        this.end = end
    }

    constructor(sleepId: Long, start: Calendar, end: Calendar) : this() {
        this.sleepId = sleepId
        this.start = start
        this.end = end
    }

    /**
     * Calendar equality also compares settings such as time zone, not only the instant.
     */
    override fun equals(other: Any?): Boolean {
        return other is Awakening &&
                other.id == this.id &&
                other.sleepId == this.sleepId &&
                other.start == this.start &&
                other.end == this.end
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + sleepId.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }
}
