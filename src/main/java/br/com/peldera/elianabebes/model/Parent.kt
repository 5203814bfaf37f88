/*
 * Models a parent with an id, name, email and optional picture path, where equality and hashing
 * ignore the picture path.
 */
package br.com.peldera.elianabebes.model

class Parent {

  /**
   * Leaves every field at its default: id 0, empty name and email, null picture path.
   */
  constructor()

  /**
   * Leaves id at 0; only the other constructor sets it.
   */
  constructor(name: String, email: String, picPath: String? = null) {
    this.name = name
    this.email = email
    this.picPath = picPath
  }

  constructor(id: Long, name: String, email: String, picPath: String? = null) {
    this.id = id
    this.name = name
    this.email = email
    this.picPath = picPath
  }

  /**
   * picPath is left out, so two parents differing only in picture compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Parent) {
      return other.id == id && other.name == name && other.email == email
    }

    return false
  }

  /**
   * Uses the same three fields as equals, keeping equal parents on one hash code.
   */
  override fun hashCode(): Int {
    var result = 17

    result = 31 * result + id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + email.hashCode()

    return result
  }

  var id: Long = 0
  var name: String = ""
  var email: String = ""
  var picPath: String? = null
}
