/*
 * Room access to the blood_type lookup table. Reads return only rows flagged active, bulk inserts
 * overwrite conflicting rows, and deleteAll reports how many rows it removed.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.peldera.elianabebes.model.BloodType
import io.reactivex.Single

@Dao
interface BloodTypeDAO : BaseDAO<BloodType> {
    @Query("SELECT * FROM blood_type WHERE active = 1")
    fun getAll(): Single<List<BloodType>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bloodTypes: List<BloodType>): List<Long>

    @Query("DELETE FROM blood_type")
    fun deleteAll(): Int
}
