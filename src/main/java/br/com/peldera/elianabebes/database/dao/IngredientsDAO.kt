/*
 * Room access to the ingredients catalogue. Listing returns only active rows, but a lookup by id
 * returns the row whatever its active flag, and bulk inserts overwrite conflicting rows.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.peldera.elianabebes.model.Ingredients
import io.reactivex.Single

@Dao
interface IngredientsDAO : BaseDAO<Ingredients> {
    @Query("SELECT * FROM ingredients WHERE active = 1")
    fun getAll(): Single<List<Ingredients>>

    /**
     * This lookup has no active filter, so an ingredient hidden from getAll is still found here.
     */
    @Query("SELECT * FROM ingredients WHERE id = :ingredientId LIMIT 1")
    fun getIngredientById(ingredientId: Long): Single<Ingredients>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(ingredients: List<Ingredients>): List<Long>
}
