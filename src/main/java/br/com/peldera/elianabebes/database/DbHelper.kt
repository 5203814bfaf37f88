/*
 * Implements DaoProvider on top of the process-wide BabyDatabase, so creating many helpers never
 * builds more than one database. Each property forwards to the matching Room accessor on every
 * read instead of storing the DAO. Constructing a helper builds the database the first time but
 * does not open the file, so seeding happens later, at the first query.
 */
package br.com.peldera.elianabebes.database

import android.content.Context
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

class DbHelper(context: Context) : DaoProvider {

    /**
     * Fetched once per helper in the constructor; every helper holds the same object because
     * getInstance caches it.
     */
    private val db: BabyDatabase = BabyDatabase.getInstance(context)

    /**
     * A custom getter rather than a stored value, so each read goes back to the database for the
     * DAO.
     */
    override val awakeningDao: AwakeningDAO get() = db.awakeningDAO()
    override val bloodTypeDao: BloodTypeDAO get() = db.bloodTypeDAO()
    override val bottleFeedingDao: BottleFeedingDAO get() = db.bottleFeedingDAO()
    override val breastFeedingDao: BreastFeedingDAO get() = db.breastFeedingDAO()
    override val childDao: ChildDAO get() = db.childDAO()
    override val diaperDao: DiaperDAO get() = db.diaperDAO()
    override val diaperStatusDao: DiaperStatusDAO get() = db.diaperStatusDAO()
    override val favoritesDao: FavoritesDAO get() = db.favoritesDAO()
    override val feedingHasIngredientsDao: FeedingHasIngredientsDAO get() = db.feedingHasIngredientsDAO()
    override val heightDao: HeightDAO get() = db.heightDAO()
    override val ingredientsDao: IngredientsDAO get() = db.ingredientsDAO()
    override val parentDao: ParentDAO get() = db.parentDAO()
    override val sleepDao: SleepDAO get() = db.sleepDAO()
    override val solidFeedingDao: SolidFeedingDAO get() = db.solidFeedingDAO()
    override val weightDao: WeightDAO get() = db.weightDAO()
}
