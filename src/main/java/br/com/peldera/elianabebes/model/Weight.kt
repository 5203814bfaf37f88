/*
 * Records one weight reading for a child at a given time, and compares and hashes readings on all
 * four fields.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class Weight {
  var id: Long = 0
  var childId: Long = 0
  var dateTime: Calendar = Calendar.getInstance()
  /**
   * Inferred as Double from the 0.0 initializer.
   */
  var weight = 0.0

  constructor()

  constructor(id: Long, childId: Long, dateTime: Calendar, weight: Double) {
    this.id = id
    this.childId = childId
    this.dateTime = dateTime
    this.weight = weight
  }

  /**
   * Leaves id at 0.
   */
  constructor(childId: Long, dateTime: Calendar, weight: Double) {
    this.childId = childId
    this.dateTime = dateTime
    this.weight = weight
  }

  /**
   * Leaves both id and childId at 0.
   */
  constructor(dateTime: Calendar, weight: Double) {
    this.dateTime = dateTime
    this.weight = weight
  }

  /**
   * Two readings are equal only when id, childId, dateTime and weight all match.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Weight) {
      return other.id == id && other.childId == childId &&
          other.dateTime == dateTime && other.weight == weight
    }

    return false
  }

  /**
   * Uses the same fields as equals, so equal readings share a hash code.
   */
  override fun hashCode(): Int {
    var result = 17

    result = 31 * result + id.hashCode()
    result = 31 * result + childId.hashCode()
    result = 31 * result + dateTime.hashCode()
    result = 31 * result + weight.hashCode()

    return result
  }
}
