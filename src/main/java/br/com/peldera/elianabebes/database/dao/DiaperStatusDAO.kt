/*
 * Room access to the diaper_status lookup table. It lists only active rows, bulk inserts with
 * REPLACE, and clears the whole table, returning the number of rows removed.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.peldera.elianabebes.model.DiaperStatus
import io.reactivex.Single

@Dao
interface DiaperStatusDAO : BaseDAO<DiaperStatus> {
    @Query("SELECT * FROM diaper_status WHERE active = 1")
    fun getAll(): Single<List<DiaperStatus>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<DiaperStatus>): List<Long>

    @Query("DELETE FROM diaper_status")
    fun deleteAll(): Int
}
