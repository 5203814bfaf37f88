/*
 * Room queries over weight records. They cover every row, one child's history oldest first, that
 * child's first and latest records, and records whose start_date lies between two Calendar bounds.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Weight
import io.reactivex.Single
import java.util.Calendar

@Dao
interface WeightDAO : BaseDAO<Weight> {

    @Query("SELECT * FROM weight")
    fun getAll(): Single<List<Weight>>

    @Query("SELECT * FROM weight WHERE child_id = :childId ORDER BY start_date ASC")
    fun getChildWeightHistory(childId: Long): Single<List<Weight>>

    /**
     * Ascending start_date with limit 1 picks the earliest weight, such as the one inserted
     * together with the child.
     */
    @Query("SELECT * FROM weight WHERE child_id = :childId ORDER BY start_date ASC limit 1")
    fun getFirstWeightRecord(childId: Long): Single<Weight>

    /**
     * Newest first with LIMIT 1 gives the latest weight.
     */
    @Query("SELECT * FROM weight WHERE child_id = :childId ORDER BY start_date DESC limit 1")
    fun getLatestWeightRecord(childId: Long): Single<Weight>

    /**
     * The Calendar arguments need a registered type converter to be bound. Both bounds are
     * inclusive, and because there is no ORDER BY, callers must sort the rows themselves if they
     * need order.
     */
    @Query("SELECT * FROM weight WHERE child_id = :childId AND start_date BETWEEN :startDate AND :endDate")
    fun getChildWeightByRange(childId: Long, startDate: Calendar, endDate: Calendar): Single<List<Weight>>
}
