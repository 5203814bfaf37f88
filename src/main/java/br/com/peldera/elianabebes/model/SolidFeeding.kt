/*
 * Records one solid feeding for a child, with time, quantity and note, where the note plays no
 * part in equality or hashing.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class SolidFeeding {

  constructor()

  /**
   * Sets every field, including the id.
   */
  constructor(id: Long, childId: Long, dateTime: Calendar, quantity: Double, obs: String = "") {
    this.id = id
    this.childId = childId
    this.dateTime = dateTime
    this.quantity = quantity
    this.obs = obs
  }

  /**
   * Leaves id at 0.
   */
  constructor(childId: Long, dateTime: Calendar, quantity: Double, obs: String = "") {
    this.childId = childId
    this.dateTime = dateTime
    this.quantity = quantity
    this.obs = obs
  }

  override fun equals(other: Any?): Boolean {
    if (other is SolidFeeding) {
      // obs is ignored, so two feedings differing only in note compare equal.
      return other.id == id && other.childId == childId &&
          other.dateTime == dateTime && other.quantity == quantity
    }

    return false
  }

  // Uses the same fields as equals, so equal items always share a hash code
  override fun hashCode(): Int {
    var result = 17

    result = 31 * result + id.hashCode()
    result = 31 * result + childId.hashCode()
    result = 31 * result + dateTime.hashCode()
    result = 31 * result + quantity.hashCode()

    return result
  }

  var id: Long = 0
  var childId: Long = 0
  /**
   * Defaults to the time at which the object is created.
   */
  var dateTime: Calendar = Calendar.getInstance()
  var quantity: Double = 0.0
  var obs: String = ""
}
