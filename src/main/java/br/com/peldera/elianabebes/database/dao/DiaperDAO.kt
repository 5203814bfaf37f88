/*
 * Room queries for one child's diaper records, filtered by child_id: the full list and the latest
 * entry, plus a date window sorted newest first. A table-wide delete reports how many rows it
 * removed.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Diaper
import io.reactivex.Single

@Dao
interface DiaperDAO : BaseDAO<Diaper> {

    @Query("SELECT * FROM diaper WHERE child_id = :childId ORDER BY date DESC")
    fun getDiapersFromChild(childId: Long): Single<List<Diaper>>

    @Query("SELECT * FROM diaper WHERE child_id = :childId ORDER BY date DESC LIMIT 1")
    fun getLatestDiaperFromChild(childId: Long): Single<Diaper>

    /**
     * Unlike the other range queries here, this one sorts its rows newest first. Both bounds are
     * inclusive.
     */
    @Query("SELECT * FROM diaper WHERE child_id = :childId AND date BETWEEN :start AND :end ORDER BY date DESC")
    fun getDiapersFromChildInRange(childId: Long, start: Long, end: Long): Single<List<Diaper>>

    @Query("DELETE FROM diaper")
    fun deleteAll(): Int
}
