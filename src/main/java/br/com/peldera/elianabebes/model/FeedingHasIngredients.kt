/*
 * Pairs a feeding id with an ingredient id, one pair for each ingredient in a feeding. Two pairs
 * are equal only when both ids match.
 */
package br.com.peldera.elianabebes.model

data class FeedingHasIngredients(
    val feedingId: Long,
    val ingredientId: Long
) {

    override fun equals(other: Any?): Boolean =
        when {
            other is FeedingHasIngredients -> other.feedingId == this.feedingId && other.ingredientId == this.ingredientId
            else -> false
        }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + feedingId.hashCode()
        result = 31 * result + ingredientId.hashCode()
        return result
    }
}
