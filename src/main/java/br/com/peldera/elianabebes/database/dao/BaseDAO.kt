/*
 * Generic Room contract that every DAO here extends: single and vararg insert, update and delete,
 * with REPLACE resolving key conflicts.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDAO<T> {

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(obj: T): Int

    /**
     * Returns the new row id, which ChildDAO reuses as the child's key for its weight, height and
     * favorite rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T): List<Long>

    @Delete
    fun delete(obj: T): Int
}
