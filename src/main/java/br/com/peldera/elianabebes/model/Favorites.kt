/*
 * Links a parent id to a child id as one favorite pair.
 */
package br.com.peldera.elianabebes.model

data class Favorites(
    var parentId: Long = 0,
    var childId: Long = 0
) {

    override fun equals(other: Any?): Boolean =
        when {
            other is Favorites -> other.parentId == this.parentId && other.childId == this.childId
            else -> false
        }

    /**
     * Example: parentId 1 and childId 2 give 17*31+1 = 528, then 528*31+2 = 16370.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + parentId.hashCode()
        result = 31 * result + childId.hashCode()
        return result
    }
}
