/*
 * Records one feeding session for a child: a start time, an optional end time, the side as a
 * Breast integer code, and notes. The only nullable field is the end time, and equals and hashCode
 * both handle a null there. The constructors differ only in whether id is supplied; otherwise id
 * stays 0.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

/**
 * Class to model a Breast Feeding event.
 */
class BreastFeeding() {
    var id: Long = 0L
    var childId: Long = 0L
    var startDateTime: Calendar = Calendar.getInstance()
    /**
     * Null unless an end time is set; two null ends compare equal, and hashCode counts null as 0.
     */
    var endDateTime: Calendar? = null
    /**
     * Stores Breast.value; use Breast.fromInt to get the enum back.
     */
    var breast: Int = Breast.UNKNOWN.value
    var obs: String = ""

    /**
     * endTime has a default but comes before the required breast, so a caller that leaves it out
     * must pass breast by name.
     */
    constructor(
        id: Long,
        childId: Long,
        startTime: Calendar,
        endTime: Calendar? = null,
        breast: Int,
        obs: String = ""
    ) : this() {
        this.id = id
        this.childId = childId
        this.startDateTime = startTime
        this.endDateTime = endTime
        this.breast = breast
        this.obs = obs
    }

    /**
     * Same as the constructor above, but id keeps its default of 0.
     */
    constructor(
        childId: Long,
        startTime: Calendar,
        endTime: Calendar? = null,
        breast: Int,
        obs: String = ""
    ) : this() {
        this.childId = childId
        this.startDateTime = startTime
        this.endDateTime = endTime
        this.breast = breast
        this.obs = obs
    }

    override fun equals(other: Any?): Boolean {
        return other is BreastFeeding &&
                other.id == this.id &&
                other.childId == this.childId &&
                other.startDateTime == this.startDateTime &&
                other.endDateTime == this.endDateTime &&
                other.breast == this.breast &&
                other.obs == this.obs
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + (endDateTime?.hashCode() ?: 0)
        result = 31 * result + breast
        result = 31 * result + obs.hashCode()
        return result
    }
}
