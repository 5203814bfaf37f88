/*
 * Maps stored unit strings to units. Matching is case-sensitive, so "CM" gives UNKNOWN, as does
 * "-1".
 */
package br.com.peldera.elianabebes.model

enum class HeightUnit(val value: String) {
    UNKNOWN("-1"),
    CM("cm"),
    M("m"),
    IN("in"),
    FT("ft");

    companion object {
        private val map = values().associateBy(HeightUnit::value)
        fun fromString(id: String) = map[id] ?: UNKNOWN
    }
}
