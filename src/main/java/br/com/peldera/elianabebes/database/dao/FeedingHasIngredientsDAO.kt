/*
 * Reads the ingredients linked to a solid feeding through the feeding_has_ingredients join table.
 * Inserting and deleting links is inherited from BaseDAO.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.FeedingHasIngredients
import br.com.peldera.elianabebes.model.Ingredients
import io.reactivex.Single

@Dao
interface FeedingHasIngredientsDAO : BaseDAO<FeedingHasIngredients> {

    /**
     * The inner join returns only the ingredient columns and drops any link whose ingredient row
     * is missing.
     */
    @Query("SELECT i.* FROM feeding_has_ingredients AS f INNER JOIN ingredients AS i ON i.id = f.ingredients_id WHERE f.feeding_id = :feedingId")
    fun getSolidFeedingIngredients(feedingId: Long): Single<List<Ingredients>>
}
