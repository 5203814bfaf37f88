/*
 * Maps weight-unit codes to enum constants; fromString returns UNKNOWN for any code not listed.
 */
package br.com.peldera.elianabebes.model

enum class WeightUnit(val value: String) {
  UNKNOWN("-1"),
  G("g"),
  KG("kg"),
  LB("lb");

  companion object {
    private val map: Map<String, WeightUnit> = WeightUnit.values().associateBy { it.value }

    fun fromString(id: String): WeightUnit = map[id] ?: WeightUnit.UNKNOWN
  }
}
