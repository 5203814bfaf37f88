/*
 * Reads parent rows: all of them, or a single one by email or by id. Writes are inherited from
 * BaseDAO.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Parent
import io.reactivex.Single

@Dao
interface ParentDAO : BaseDAO<Parent> {

    @Query("SELECT * FROM parent")
    fun getAll(): Single<List<Parent>>

    /**
     * LIMIT 1 returns at most one row even if several parents share an email, and which one it
     * returns is unspecified.
     */
    @Query("SELECT * FROM parent WHERE email = :email LIMIT 1")
    fun getParentByEmail(email: String): Single<Parent>

    @Query("SELECT * FROM parent WHERE id = :id LIMIT 1")
    fun getParentById(id: Long): Single<Parent>
}
