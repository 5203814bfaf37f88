/*
 * Gives each hub menu row an integer id. fromInt maps any unlisted id, such as 9, to UNKNOWN.
 */
package br.com.peldera.elianabebes.features.babyHub

internal enum class BabyHubMenuItemType(val id: Int) {
    UNKNOWN(0),
    SLEEP(1),
    FEEDING(2),
    DIAPER(3),
    WEIGHT(4),
    HEIGHT(5);

    companion object {
        private val map = values().associateBy(BabyHubMenuItemType::id)
        fun fromInt(id: Int) = map[id] ?: UNKNOWN
    }

}
