/*
 * Room data-access interface for awakening rows: it inherits insert, update and delete from
 * BaseDAO and adds reads by sleep_id, returned as RxJava Singles, plus a table-wide delete.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Awakening
import io.reactivex.Single

@Dao
interface AwakeningDAO : BaseDAO<Awakening> {

    @Query("SELECT * FROM awakening WHERE sleep_id = :sleepId ORDER BY start_time DESC")
    fun getAwakeningsFromSleep(sleepId: Long): Single<List<Awakening>>

    /**
     * Sorting by start_time newest first and keeping one row yields the latest awakening of that
     * sleep.
     */
    @Query("SELECT * FROM awakening WHERE sleep_id = :sleepId ORDER BY start_time DESC limit 1")
    fun getLatestAwakeningFromSleep(sleepId: Long): Single<Awakening?>

    @Query("DELETE FROM awakening")
    fun deleteAll()

}
