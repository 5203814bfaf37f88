/*
 * Room access to child rows, reached either by id or through parent_id. The insert path is a Room
 * transaction that stores a child with its first weight and height records through the other DAOs
 * passed in. It also makes the child the parent's favorite when the parent had no children before.
 * The favorite lookup reads the favorites row first, then loads the child it points at, using
 * blocking calls.
 */
package br.com.peldera.elianabebes.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.Favorites
import br.com.peldera.elianabebes.model.Height
import br.com.peldera.elianabebes.model.Weight
import io.reactivex.Single

@Dao
interface ChildDAO : BaseDAO<Child> {

    @Query("SELECT * FROM child")
    fun getAll(): Single<List<Child>>

    @Query("SELECT * FROM child WHERE id = :id")
    fun getChildById(id: Long): Single<Child>

    @Query("SELECT * FROM child WHERE id = :id")
    fun getChildByIdSync(id: Long): Child

    @Query("SELECT COUNT(*) FROM child WHERE parent_id = :parentId")
    fun getChildrenCountByParent(parentId: Long): Int

    @Query("SELECT * FROM child WHERE parent_id = :parentId")
    fun getAllChildrenByParent(parentId: Long): Single<List<Child>>

    /**
     * Runs two blocking queries in sequence, so it must be called off the main thread. It resolves
     * the parent's favorites row and then loads the child by that row's childId.
     */
    fun getFavoriteChildByParent(parentId: Long, favoritesDAO: FavoritesDAO): Child {
        val favorite = favoritesDAO.getFavoriteChildByParentSync(parentId)
        return getChildByIdSync(favorite.childId)
    }

    @Query("DELETE FROM child")
    fun deleteAll()

    @Transaction
    fun insertChildWithWeightAndHeight(
            child: Child,
            weightDAO: WeightDAO,
            heightDAO: HeightDAO,
            favoritesDAO: FavoritesDAO,
            weight: Weight,
            height: Height
    ) {
        // The count must be taken before the insert. Otherwise the new child would count itself,
        // the result would never be zero, and no first favorite would be created.
        val parentHasChildren: Boolean = getChildrenCountByParent(child.parentId) != 0
        // The generated row id becomes the foreign key on the weight and height objects, which the
        // method mutates before inserting them.
        val childId = insert(child)
        weight.childId = childId
        height.childId = childId
        weightDAO.insert(weight)
        heightDAO.insert(height)

        // The first child of a parent becomes the favorite
        if (!parentHasChildren) {
            val favorite = Favorites(
                    parentId = child.parentId,
                    childId = childId
            )
            favoritesDAO.insert(favorite)
        }
    }
}
