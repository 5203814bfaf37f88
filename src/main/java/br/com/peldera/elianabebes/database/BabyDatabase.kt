/*
 * Defines the app's single Room database: fifteen entity tables, Calendar columns stored through
 * Converters, and one DAO accessor per table. Callers reach it only through getInstance, which
 * builds one instance per process on first use and then caches it. When the database file is first
 * created, a Room callback seeds blood types, one placeholder parent, ingredient names from a
 * string array and four diaper statuses, then returns. Because of fallbackToDestructiveMigration,
 * raising the schema version without a migration drops the stored tables instead of failing.
 */
package br.com.peldera.elianabebes.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import br.com.peldera.elianabebes.R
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
import br.com.peldera.elianabebes.model.Awakening
import br.com.peldera.elianabebes.model.BloodType
import br.com.peldera.elianabebes.model.BottleFeeding
import br.com.peldera.elianabebes.model.BreastFeeding
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.Diaper
import br.com.peldera.elianabebes.model.DiaperStatus
import br.com.peldera.elianabebes.model.Favorites
import br.com.peldera.elianabebes.model.FeedingHasIngredients
import br.com.peldera.elianabebes.model.Height
import br.com.peldera.elianabebes.model.Ingredients
import br.com.peldera.elianabebes.model.Parent
import br.com.peldera.elianabebes.model.Sleep
import br.com.peldera.elianabebes.model.SolidFeeding
import br.com.peldera.elianabebes.model.Weight
import br.com.peldera.elianabebes.utils.ioThread

/**
 * Version 1 is the only schema shown, and with exportSchema = false Room writes no schema file at
 * build time, so any entity change needs this number raised.
 */
@Database(entities = [
    Awakening::class,
    BloodType::class,
    BottleFeeding::class,
    BreastFeeding::class,
    Child::class,
    Diaper::class,
    DiaperStatus::class,
    Favorites::class,
    FeedingHasIngredients::class,
    Height::class,
    Ingredients::class,
    Parent::class,
    Sleep::class,
    SolidFeeding::class,
    Weight::class
], version = 1, exportSchema = false)
/**
 * Lets Room store any Calendar field of these entities as a nullable Long column holding epoch
 * milliseconds.
 */
@TypeConverters(Converters::class)
abstract class BabyDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these accessors, and each entity listed above has exactly one
     * matching DAO here.
     */
    abstract fun awakeningDAO(): AwakeningDAO
    abstract fun bloodTypeDAO(): BloodTypeDAO
    abstract fun bottleFeedingDAO(): BottleFeedingDAO
    abstract fun breastFeedingDAO(): BreastFeedingDAO
    abstract fun childDAO(): ChildDAO
    abstract fun diaperDAO(): DiaperDAO
    abstract fun diaperStatusDAO(): DiaperStatusDAO
    abstract fun favoritesDAO(): FavoritesDAO
    abstract fun feedingHasIngredientsDAO(): FeedingHasIngredientsDAO
    abstract fun heightDAO(): HeightDAO
    abstract fun ingredientsDAO(): IngredientsDAO
    abstract fun parentDAO(): ParentDAO
    abstract fun sleepDAO(): SleepDAO
    abstract fun solidFeedingDAO(): SolidFeedingDAO
    abstract fun weightDAO(): WeightDAO

    companion object {

        /**
         * One instance for the whole process, shared by every DbHelper. It is assigned only inside
         * the lock in getInstance.
         */
        @Volatile
        private var INSTANCE: BabyDatabase? = null
        /**
         * Room opens a file by this name in the app's databases directory, so renaming it starts
         * from an empty, freshly seeded database.
         */
        private const val DB_NAME = "elianadiasapp.db"

        /**
         * The explicit ids 1 to 8 are written on first creation, so these keys are the same on
         * every install.
         */
        val BLOOD_TYPES = listOf(
            BloodType(1, "A+"),
            BloodType(2, "A-"),
            BloodType(3, "B+"),
            BloodType(4, "B-"),
            BloodType(5, "AB+"),
            BloodType(6, "AB-"),
            BloodType(7, "O+"),
            BloodType(8, "O-")
        )
        /**
         * Placeholder parent row, seeded with id 1 together with the lookup tables.
         */
        val FAKE_PARENT = Parent(1, "Fulana de Tal", "user@example.com")

        /**
         * The outer check skips the lock once the database exists. The inner check stops two
         * threads that both saw null from building two databases. It opens the file named by
         * DB_NAME.
         */
        fun getInstance(context: Context): BabyDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * build() returns without opening the file, and the callback below runs only when Room has
         * to create a new file, not on later opens.
         */
        private fun buildDatabase(context: Context): BabyDatabase {
            return Room.databaseBuilder(context, BabyDatabase::class.java, DB_NAME)
                    .addCallback(object : RoomDatabase.Callback() {
                        // Seeds the lookup tables when the database file is first created
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // Room opens the file lazily, so onCreate fires after build() has
                            // returned and INSTANCE is set. The nested getInstance call
                            // therefore reuses that instance rather than building another.
                            ioThread {
                                with(getInstance(context)) {
                                    bloodTypeDAO().insertAll(BLOOD_TYPES)
                                    parentDAO().insert(FAKE_PARENT)
                                    ingredientsDAO().insertAll(generateIngredientsList(context))
                                    diaperStatusDAO().insertAll(generateDiaperStatusList(context))
                                }
                            }
                        }
                    })
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * Reads the ingredients string array for the current locale and sorts it by plain String
         * order, which is case-sensitive, e.g. ["ovo", "Banana", "Arroz"] is inserted as Arroz,
         * Banana, ovo.
         */
        private fun generateIngredientsList(context: Context): List<Ingredients> =
                context.resources.getStringArray(R.array.ingredients)
                        .toList()
                        .map { name -> Ingredients(name) }
                        .sortedBy { ingredients -> ingredients.name }

        /**
         * Stores resource entry names rather than resolved text or integer ids, e.g.
         * R.drawable.ic_water is saved as "ic_water", so rows stay meaningful if generated ids
         * change between builds and readers must look the names up again.
         */
        private fun generateDiaperStatusList(context: Context): List<DiaperStatus> =
                listOf(
                        DiaperStatus(1,
                                     context.resources
                                             .getResourceEntryName(R.string.diaper_status_01),
                                     context.resources
                                             .getResourceEntryName(R.drawable.ic_water)
                        ),
                        DiaperStatus(2,
                                     context.resources
                                             .getResourceEntryName(R.string.diaper_status_02),
                                     context.resources
                                             .getResourceEntryName(R.drawable.ic_poop)
                        ),
                        DiaperStatus(3,
                                     context.resources
                                             .getResourceEntryName(R.string.diaper_status_03),
                                     context.resources
                                             .getResourceEntryName(R.drawable.ic_poop_pee)
                        ),
                        DiaperStatus(4,
                                     context.resources
                                             .getResourceEntryName(R.string.diaper_status_04),
                                     context.resources
                                             .getResourceEntryName(R.drawable.ic_happy)
                        )
                )
    }
}
