/*
 * Checks the app's Room database through its DAOs: seeded tables, child round trips, ordering and
 * inclusive date ranges, replace-on-insert, and what unknown ids return. Every test first waits
 * for seeding and takes the database from getInstance. newChild is the shared fixture. It inserts
 * a child together with a first weight, height and favourite in one DAO call, then looks the
 * child's id up by name. Dates come from at, so each value is a plain epoch-millis number that can
 * be traced through the assertions.
 */
package br.com.peldera.elianabebes.database

import androidx.room.EmptyResultSetException
import br.com.peldera.elianabebes.AppTest
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.database.BabyDatabase.Companion.BLOOD_TYPES
import br.com.peldera.elianabebes.database.BabyDatabase.Companion.FAKE_PARENT
import br.com.peldera.elianabebes.model.Awakening
import br.com.peldera.elianabebes.model.BloodType
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.Diaper
import br.com.peldera.elianabebes.model.Favorites
import br.com.peldera.elianabebes.model.Height
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.model.Sleep
import br.com.peldera.elianabebes.model.SolidFeeding
import br.com.peldera.elianabebes.model.Weight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Calendar

/** The DAO rules on the app's own database. Room refuses the main thread, so each call runs [off] it. */
class BabyDatabaseTest : AppTest() {
    /**
     * Set in seeded before every test, after seeding has finished.
     */
    private lateinit var db: BabyDatabase

    /**
     * Builds a Calendar at the given epoch millis, so stored dates can be compared by their
     * millisecond values.
     */
    private fun at(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    private fun newChild(name: String): Long {
        // BLOOD_TYPES[6] is the type asserted as "O+" below.
        val child = Child(FAKE_PARENT.id, name, Sex.FEMALE.value, at(1_000), BLOOD_TYPES[6])
        // The weight (3.5) and height (50.0) are dated 2000 ms, after the 1000 ms birth date.
        off { db.childDAO().insertChildWithWeightAndHeight(child, db.weightDAO(), db.heightDAO(), db.favoritesDAO(), Weight(at(2_000), 3.5), Height(at(2_000), 50.0)) }
        // single throws unless exactly one child has the name, so each test gives its children
        // distinct names.
        return off { db.childDAO().getAllChildrenByParent(FAKE_PARENT.id).blockingGet() }.single { it.name == name }.id
    }

    @Before
    fun seeded() {
        // Waits for seeding before getting the database, so the seeded rows asserted below are
        // already there.
        awaitSeed()
        db = BabyDatabase.getInstance(app)
    }

    @Test
    fun newDatabaseIsSeeded() = off {
        // Sorted by blood_id because getAll's order is not part of what is checked.
        assertEquals(BLOOD_TYPES, db.bloodTypeDAO().getAll().blockingGet().sortedBy { it.blood_id })
        assertEquals(FAKE_PARENT, db.parentDAO().getParentById(FAKE_PARENT.id).blockingGet())
        assertEquals(FAKE_PARENT, db.parentDAO().getParentByEmail(FAKE_PARENT.email).blockingGet())
        // One ingredient row is seeded for each entry in the ingredients string array.
        assertEquals(app.resources.getStringArray(R.array.ingredients).size, db.ingredientsDAO().getAll().blockingGet().size)
        assertEquals(listOf(1L, 2L, 3L, 4L), db.diaperStatusDAO().getAll().blockingGet().map { it.id }.sorted())
    }

    @Test
    fun childRoundTripWithWeightHeightAndFavourite() {
        val first = newChild("Ana")
        newChild("Bia")
        // The expected child is rebuilt with the generated id so it can be compared with what the
        // DAOs return.
        val expected = Child(first, FAKE_PARENT.id, "Ana", Sex.FEMALE.value, at(1_000), BLOOD_TYPES[6])
        off {
            val children = db.childDAO()
            assertEquals(2, children.getChildrenCountByParent(FAKE_PARENT.id))
            assertTrue(expected in children.getAllChildrenByParent(FAKE_PARENT.id).blockingGet())
            assertEquals(expected, children.getChildById(first).blockingGet())
            assertEquals("O+", children.getChildByIdSync(first).bloodType.type)
            // The favourite is still the first child, even after a second child is inserted.
            assertEquals(expected, children.getFavoriteChildByParent(FAKE_PARENT.id, db.favoritesDAO()))
            assertEquals(3.5, db.weightDAO().getLatestWeightRecord(first).blockingGet().weight, 0.0)
            assertEquals(50.0, db.heightDAO().getLatestHeightRecord(first).blockingGet().height, 0.0)
        }
    }

    @Test
    fun latestIsNewestAndRangeBoundsAreInclusive() {
        val child = newChild("Ana")
        off {
            val status = db.diaperStatusDAO().getAll().blockingGet().first()
            // The newer diaper is inserted first, so the ordering checked below comes from the
            // dates and not from insertion order.
            db.diaperDAO().insert(Diaper(at(9_000), child, "newer", status))
            db.diaperDAO().insert(Diaper(at(5_000), child, "older", status))
            // Dated 1500, before the 2000 birth record, so the latest weight stays 3.5 and the
            // history reads oldest first as [3.0, 3.5].
            db.weightDAO().insert(Weight(child, at(1_500), 3.0))
            val diapers = db.diaperDAO()
            assertEquals("newer", diapers.getLatestDiaperFromChild(child).blockingGet().obs)
            assertEquals(status, diapers.getLatestDiaperFromChild(child).blockingGet().status)
            // Both bounds are inclusive, with the newest first: 5000..9000 returns both diapers,
            // while 5001..8999 returns none.
            assertEquals(listOf("newer", "older"), diapers.getDiapersFromChildInRange(child, 5_000, 9_000).blockingGet().map { it.obs })
            assertEquals(0, diapers.getDiapersFromChildInRange(child, 5_001, 8_999).blockingGet().size)
            assertEquals(3.5, db.weightDAO().getLatestWeightRecord(child).blockingGet().weight, 0.0)
            assertEquals(listOf(3.0, 3.5), db.weightDAO().getChildWeightHistory(child).blockingGet().map { it.weight })
            // insert returns the new sleep's id, which links the awakenings to it.
            val sleep = db.sleepDAO().insert(Sleep(child, at(1_000)))
            db.awakeningDAO().insert(Awakening(sleep, at(2_000), at(2_500)), Awakening(sleep, at(3_000), at(3_500)))
            // Awakenings come back newest start first: 3000 then 2000.
            assertEquals(listOf(3_000L, 2_000L), db.awakeningDAO().getAwakeningsFromSleep(sleep).blockingGet().map { it.start.timeInMillis })
            db.solidFeedingDAO().insert(SolidFeeding(child, at(2_000), 1.0, "older"), SolidFeeding(child, at(3_000), 1.0, "newer"))
            assertEquals(listOf("newer", "older"), db.solidFeedingDAO().getSolidFeedingFromChild(child).blockingGet().map { it.obs })
        }
    }

    @Test
    fun insertingAnExistingKeyReplacesTheRow() {
        newChild("Ana")
        val second = newChild("Bia")
        off {
            // Blood type ids 1 and 2 already exist, so both inserts overwrite those rows and the
            // rest stay as seeded.
            db.bloodTypeDAO().insertAll(listOf(BloodType(1, "A1+")))
            db.bloodTypeDAO().insert(BloodType(2, "A1-"))
            assertEquals(listOf("A1+", "A1-") + BLOOD_TYPES.drop(2).map { it.type },
                db.bloodTypeDAO().getAll().blockingGet().sortedBy { it.blood_id }.map { it.type })
            // A second favourite for the same parent replaces the first one, so the favourite
            // becomes the second child.
            db.favoritesDAO().insert(Favorites(FAKE_PARENT.id, second))
            assertEquals(second, db.childDAO().getFavoriteChildByParent(FAKE_PARENT.id, db.favoritesDAO()).id)
        }
    }

    @Test
    fun unknownIdsGiveEmptyResults() = off {
        val children = db.childDAO()
        for (single in listOf(children.getChildById(99), db.diaperDAO().getLatestDiaperFromChild(99), db.weightDAO().getLatestWeightRecord(99))) {
            // A Single over a missing row fails with EmptyResultSetException instead of emitting
            // null.
            assertTrue(runCatching { single.blockingGet() }.exceptionOrNull() is EmptyResultSetException)
        }
        // The sync lookup returns null, the count returns 0 and the list comes back empty, none of
        // them throwing.
        assertNull(children.getChildByIdSync(99))
        assertEquals(0, children.getChildrenCountByParent(99))
        assertTrue(children.getAllChildrenByParent(99).blockingGet().isEmpty())
    }
}
