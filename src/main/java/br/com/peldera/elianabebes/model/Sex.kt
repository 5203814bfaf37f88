/*
 * Maps stored integers to sexes, with 0, 1 and 2 known.
 */
package br.com.peldera.elianabebes.model

enum class Sex(val value: Int) {
  UNKNOWN(0),
  MALE(1),
  FEMALE(2);

  companion object {
    private val map = Sex.values().associateBy(Sex::value)
    /**
     * An unlisted value such as 5 yields UNKNOWN rather than null.
     */
    fun fromInt(id: Int) = map[id] ?: UNKNOWN
  }
}
