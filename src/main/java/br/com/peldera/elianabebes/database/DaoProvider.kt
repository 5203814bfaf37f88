/*
 * Declares one read-only property per DAO, mirroring the accessors of BabyDatabase, so callers can
 * depend on this interface instead of on the Room database class. An implementation must supply
 * all fifteen; DbHelper is the one provided alongside it.
 */
package br.com.peldera.elianabebes.database

import br.com.peldera.elianabebes.database.dao.AwakeningDAO
import br.com.peldera.elianabebes.database.dao.BloodTypeDAO
import br.com.peldera.elianabebes.database.dao.BottleFeedingDAO
import br.com.peldera.elianabebes.database.dao.BreastFeedingDAO
import br.com.peldera.elianabebes.database.dao.ChildDAO
import br.com.peldera.elianabebes.database.dao.DiaperDAO
import br.com.peldera.elianabebes.database.dao.DiaperStatusDAO
import br.com.peldera.elianabebes.database.dao.FavoritesDAO
import br.com.peldera.elianabebes.database.dao.FeedingHasIngredientsDAO
import br.com.peldera.elianabebes.database.dao.HeightDAO
import br.com.peldera.elianabebes.database.dao.IngredientsDAO
import br.com.peldera.elianabebes.database.dao.ParentDAO
import br.com.peldera.elianabebes.database.dao.SleepDAO
import br.com.peldera.elianabebes.database.dao.SolidFeedingDAO
import br.com.peldera.elianabebes.database.dao.WeightDAO

interface DaoProvider {

    /**
     * These are vals only in the sense of having no setter: an implementation may return a new
     * object on each read, as DbHelper's getters ask the database every time.
     */
    val awakeningDao: AwakeningDAO
    val bloodTypeDao: BloodTypeDAO
    val bottleFeedingDao: BottleFeedingDAO
    val breastFeedingDao: BreastFeedingDAO
    val childDao: ChildDAO
    val diaperDao: DiaperDAO
    val diaperStatusDao: DiaperStatusDAO
    val favoritesDao: FavoritesDAO
    val feedingHasIngredientsDao: FeedingHasIngredientsDAO
    val heightDao: HeightDAO
    val ingredientsDao: IngredientsDAO
    val parentDao: ParentDAO
    val sleepDao: SleepDAO
    val solidFeedingDao: SolidFeedingDAO
    val weightDao: WeightDAO
}
