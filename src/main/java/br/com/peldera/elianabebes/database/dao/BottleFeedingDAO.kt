/*
 * Room queries for one child's bottle feedings, all filtered by child_id: the full history newest
 * first, the single latest entry, and entries inside a date window, plus a table-wide delete.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.BottleFeeding
import io.reactivex.Single

@Dao
interface BottleFeedingDAO : BaseDAO<BottleFeeding> {

    @Query("SELECT * FROM bottle_feeding WHERE child_id = :childId ORDER BY date DESC")
    fun getBottleFeedingFromChild(childId: Long): Single<List<BottleFeeding>>

    @Query("SELECT * FROM bottle_feeding WHERE child_id = :childId ORDER BY date DESC LIMIT 1")
    fun getLatestBottleFeedingFromChild(childId: Long): Single<BottleFeeding?>

    /**
     * BETWEEN includes both ends, so start=100, end=200 matches dates 100 and 200. With no ORDER
     * BY, the row order is unspecified.
     */
    @Query("SELECT * FROM bottle_feeding WHERE child_id = :childId AND date BETWEEN :start AND :end")
    fun getBottleFeedingFromChildInRange(childId: Long, start: Long, end: Long): Single<List<BottleFeeding>>

    @Query("DELETE FROM bottle_feeding")
    fun deleteAll(): Int
}
