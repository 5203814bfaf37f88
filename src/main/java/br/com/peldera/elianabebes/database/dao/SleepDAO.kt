/*
 * Room queries for one child's sleep sessions, filtered by child_id: all sessions newest first,
 * the latest session, and sessions starting inside a Calendar window, plus a table-wide delete.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Sleep
import io.reactivex.Single
import java.util.Calendar

@Dao
interface SleepDAO : BaseDAO<Sleep> {

    @Query("SELECT * FROM sleep WHERE child_id = :childId ORDER BY start_time DESC")
    fun getSleepsFromChild(childId: Long): Single<List<Sleep>>

    /**
     * Awakenings are attached to a sleep by its id, so this row's id is the key for AwakeningDAO's
     * per-sleep queries.
     */
    @Query("SELECT * FROM sleep WHERE child_id = :childId ORDER BY start_time DESC LIMIT 1")
    fun getLatestSleepFromChild(childId: Long): Single<Sleep?>

    /**
     * Calendar bounds are bound through a type converter. The range is inclusive, and the result
     * order is not fixed.
     */
    @Query("SELECT * FROM sleep WHERE child_id = :childId AND start_time BETWEEN :start AND :end")
    fun getSleepsFromChildInRange(childId: Long, start: Calendar, end: Calendar): Single<List<Sleep>>

    @Query("DELETE FROM sleep")
    fun deleteAll(): Int
}
