/*
 * Represents a child's sleep period with a start, an optional end and a note, where equality and
 * hashing use id, childId, start and end but not obs.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class Sleep {

  override fun equals(other: Any?): Boolean {
    if (other is Sleep) {
      return other.id == id && other.childId == childId
          && other.start == start && other.end == end
    }

    return false
  }

  override fun hashCode(): Int {
    var result = 17

    result = 31 * result + id.hashCode()
    result = 31 * result + childId.hashCode()
    result = 31 * result + start.hashCode()
    // A null end contributes 0 to the hash.
    result = 31 * result + (end?.hashCode() ?: 0)

    return result
  }

  var id: Long = 0
  var childId: Long = 0
  /**
   * Defaults to the time at which the object is created.
   */
  var start: Calendar = Calendar.getInstance()
  var end: Calendar? = null
  var obs: String = ""

  constructor()

  /**
   * Sets end to the same Calendar as start, so the period has zero length until end is replaced.
   */
  constructor(id: Long, childId: Long, start: Calendar, obs: String = "") {
    this.id = id
    this.childId = childId
    this.start = start
    this.end = start
    this.obs = obs
  }

  /**
   * Leaves id at 0 and end null.
   */
  constructor(childId: Long, start: Calendar, obs: String = "") {
    this.childId = childId
    this.start = start
    this.obs = obs
  }

  /**
   * Leaves id at 0.
   */
  constructor(childId: Long, start: Calendar, end: Calendar, obs: String = "") {
    this.childId = childId
    this.start = start
    this.end = end
    this.obs = obs
  }
}
