/*
 * Maps integer codes to feeding kinds; UNKNOWN is -1, so code 0 gives BREAST.
 */
package br.com.peldera.elianabebes.model

enum class FeedingType(val value: Int) {
    UNKNOWN(-1),
    BREAST(0),
    BOTTLE(1),
    SOLID(2);

    companion object {
        private val map = values().associateBy(FeedingType::value)
        fun fromInt(id: Int) = map[id] ?: UNKNOWN
    }
}
