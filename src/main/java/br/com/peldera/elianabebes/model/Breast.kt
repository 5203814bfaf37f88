/*
 * Maps breast sides to stored integer codes and back.
 */
package br.com.peldera.elianabebes.model

enum class Breast(val value: Int) {
    UNKNOWN(0),
    LEFT(1),
    RIGHT(2);

    companion object {
        private val map = values().associateBy { it.value }
        /**
         * Unmatched codes fall back to UNKNOWN, so fromInt(5) returns UNKNOWN.
         */
        fun fromInt(id: Int): Breast = map[id] ?: UNKNOWN
    }
}
