/*
 * Reads the favorites row kept for each parent. The Single version is for reactive callers, and
 * the blocking version is used inside ChildDAO.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import br.com.peldera.elianabebes.model.Favorites
import io.reactivex.Single

@Dao
interface FavoritesDAO : BaseDAO<Favorites> {

    @Query("SELECT * FROM favorites WHERE parent_id = :parentId")
    fun getFavoriteChildByParent(parentId: Long): Single<Favorites>

    /**
     * This is a plain blocking call, so it must run off the main thread.
     */
    @Query("SELECT * FROM favorites WHERE parent_id = :parentId")
    fun getFavoriteChildByParentSync(parentId: Long): Favorites
}
