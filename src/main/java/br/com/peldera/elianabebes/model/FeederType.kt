/*
 * Maps stored integer codes to feeder kinds; an unmatched code such as 5 gives UNKNOWN.
 */
package br.com.peldera.elianabebes.model

enum class FeederType(val value: Int) {
    UNKNOWN(0),
    BREAST_MILK(1),
    FORMULA(2);

    companion object {
        private val map = values().associateBy(FeederType::value)
        fun fromInt(id: Int) = map[id] ?: UNKNOWN
    }
}
