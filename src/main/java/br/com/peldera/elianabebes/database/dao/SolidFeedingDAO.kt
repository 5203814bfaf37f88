/*
 * Room queries for one child's solid feedings: the full list newest first, the latest entry, and
 * entries inside a numeric date window, plus a delete returning the removed-row count.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.SolidFeeding
import io.reactivex.Single

@Dao
interface SolidFeedingDAO : BaseDAO<SolidFeeding> {

    @Query("SELECT * FROM solid_feeding WHERE child_id = :childId ORDER BY date DESC")
    fun getSolidFeedingFromChild(childId: Long): Single<List<SolidFeeding>>

    @Query("SELECT * FROM solid_feeding WHERE child_id = :childId ORDER BY date DESC LIMIT 1")
    fun getLatestSolidFeedingFromChild(childId: Long): Single<SolidFeeding?>

    /**
     * The window includes both ends, and the result carries no ordering. Ingredients for each
     * feeding come from FeedingHasIngredientsDAO.
     */
    @Query("SELECT * FROM solid_feeding WHERE child_id = :childId AND date BETWEEN :start AND :end")
    fun getSolidFeedingFromChildInRange(childId: Long, start: Long, end: Long): Single<List<SolidFeeding>>

    @Query("DELETE FROM solid_feeding")
    fun deleteAll(): Int
}
