/*
 * Room queries for one child's breast feedings, filtered by child_id: all entries newest first,
 * entries within a numeric date window, and the latest single entry, plus a table-wide delete.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.BreastFeeding
import io.reactivex.Single

@Dao
interface BreastFeedingDAO : BaseDAO<BreastFeeding> {

    @Query("SELECT * FROM breast_feeding WHERE child_id = :childId ORDER BY date DESC")
    fun getBreastFeedingsFromChild(childId: Long): Single<List<BreastFeeding>>

    /**
     * Both bounds are inclusive, and because there is no ORDER BY, callers must not rely on the
     * order of the rows.
     */
    @Query("SELECT * FROM breast_feeding WHERE child_id = :childId AND date BETWEEN :start AND :end")
    fun getBreastFeedingsFromChildInRange(childId: Long, start: Long, end: Long): Single<List<BreastFeeding>>

    @Query("SELECT * FROM breast_feeding WHERE child_id = :childId ORDER BY date DESC LIMIT 1")
    fun getLatestBreastFeedingsFromChild(childId: Long): Single<BreastFeeding?>

    @Query("DELETE FROM breast_feeding")
    fun deleteAll(): Int
}
