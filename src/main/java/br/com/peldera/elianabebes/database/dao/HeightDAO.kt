/*
 * Room queries over height records. They cover every row, one child's history oldest first, that
 * child's first and latest records, and records whose start_date falls between two Calendar
 * bounds.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Height
import io.reactivex.Single
import java.util.Calendar

@Dao
interface HeightDAO : BaseDAO<Height> {

    @Query("SELECT * FROM height")
    fun getAll(): Single<List<Height>>

    @Query("SELECT * FROM height WHERE child_id = :childId ORDER BY start_date ASC")
    fun getChildHeightHistory(childId: Long): Single<List<Height>>

    /**
     * Oldest first with limit 1 gives the earliest height record, for example the one stored when
     * the child was created.
     */
    @Query("SELECT * FROM height WHERE child_id = :childId ORDER BY start_date ASC limit 1")
    fun getFirstHeightRecord(childId: Long): Single<Height>

    /**
     * Newest first with LIMIT 1 gives the latest height.
     */
    @Query("SELECT * FROM height WHERE child_id = :childId ORDER BY start_date DESC limit 1")
    fun getLatestHeightRecord(childId: Long): Single<Height>

    /**
     * Room can only bind Calendar arguments through a registered type converter. The inclusive
     * BETWEEN therefore compares the converted values, and the rows come back in no guaranteed
     * order.
     */
    @Query("SELECT * FROM height WHERE child_id = :childId AND start_date BETWEEN :startDate AND :endDate")
    fun getChildHeightByRange(childId: Long, startDate: Calendar, endDate: Calendar): Single<List<Height>>
}
