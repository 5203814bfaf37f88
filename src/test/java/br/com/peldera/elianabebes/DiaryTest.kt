/*
 * Drives the main activity through Robolectric to check the baby hub, the new-baby form and the
 * diaper, weight and height forms against what the database holds. Each test logs in, sets the
 * unit preferences and waits for the seed before building Main2Activity2. It then inserts children
 * and records directly through DbHelper, inside off. Navigation is checked through the
 * NavController's current destination, and screen content through the texts of visible views, read
 * recursively. Background loads are awaited with waitFor, which polls the main looper, so
 * assertions run only once results have reached the views.
 */
package br.com.peldera.elianabebes

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.peldera.elianabebes.database.BabyDatabase.Companion.BLOOD_TYPES
import br.com.peldera.elianabebes.database.DbHelper
import br.com.peldera.elianabebes.features.children_listing.register.NewBabyActivity
import br.com.peldera.elianabebes.features.ingredients.TestModel
import br.com.peldera.elianabebes.features.main.Main2Activity2
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.Diaper
import br.com.peldera.elianabebes.model.Height
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.model.Weight
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.datetime.utils.getDatePicker
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** The baby diary (jobs 10–16), on a screen tall enough to show all five hub rows. */
@Config(qualifiers = "h900dp")
class DiaryTest : AppTest() {
    /**
     * Each access builds a new DbHelper over the application context.
     */
    private val db get() = DbHelper(app)
    /**
     * Error texts that the forms are expected to show, read from resources so that they follow the
     * active locale.
     */
    private val required get() = app.getString(R.string.error_field_required)
    private val invalid get() = app.getString(R.string.error_invalid_number)

    /**
     * Login, units and seed are all in place before setup() drives the activity through create,
     * start and resume. With the defaults, weights are in pounds and heights in inches.
     */
    private fun main(weight: String = "lb", height: String = "in"): Main2Activity2 {
        logIn()
        UnitsPrefs(app).apply { weightUnit = weight; heightUnit = height }
        awaitSeed()
        return Robolectric.buildActivity(Main2Activity2::class.java).setup().get()
    }

    /**
     * A calendar moved back from now by amount units of field: ago(Calendar.MONTH, 3) is three
     * months before the current moment.
     */
    private fun ago(field: Int, amount: Int) = Calendar.getInstance().apply { add(field, -amount) }

    /**
     * Inserts a girl with blood type BLOOD_TYPES[6] for parent 1, the id that logIn stores, with
     * one weight and one height dated at her birth. It then looks up her id by name, so the name
     * must be unique among the parent's children or single throws.
     */
    private fun addChild(name: String, born: Calendar = ago(Calendar.MONTH, 3), grams: Double = 3500.0, cm: Double = 50.0): Long = off {
        db.childDao.insertChildWithWeightAndHeight(Child(1, name, Sex.FEMALE.value, born, BLOOD_TYPES[6]),
            db.weightDao, db.heightDao, db.favoritesDao, Weight(born, grams), Height(born, cm))
        db.childDao.getAllChildrenByParent(1).blockingGet().single { it.name == name }.id
    }

    /**
     * The hub counts as ready only once its RecyclerView has attached all five rows, which the
     * tall h900dp screen allows.
     */
    private fun hub(main: Main2Activity2) {
        navController(main).navigate(R.id.action_homeFragment_to_babyHubFragment)
        waitFor("hub rows") { main.findViewById<RecyclerView>(R.id.menuRv)?.childCount == 5 }
    }

    /**
     * Id of the current navigation destination, or null while the graph has none.
     */
    private fun at(main: Activity) = navController(main as Main2Activity2).currentDestination?.id

    /**
     * Collects the texts of visible TextViews depth-first, in layout order. A hidden view and its
     * whole subtree give nothing, while a shown but empty field still gives an empty string.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only the rows that the RecyclerView currently has attached, in layout order, so an index
     * matches the position on screen.
     */
    private fun rows(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun hubRows(main: Activity) = rows(main, R.id.menuRv).map(::texts)

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    /**
     * Null when the layout shows no error.
     */
    private fun error(activity: Activity, id: Int) = activity.v<TextInputLayout>(id).error?.toString()

    /** Opens the date dialog of [field], sets [date] on its picker and confirms. */
    private fun pickDate(activity: Activity, field: Int, date: Calendar = Calendar.getInstance()) {
        activity.v<View>(field).performClick()
        idle()
        // The click is expected to open a MaterialDialog; the cast fails if it does not.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getDatePicker().setDate(date, false)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
    }

    /**
     * setText fires the field's text watchers, so formatting and live validation run as if the
     * text were typed.
     */
    private fun type(activity: Activity, field: Int, text: String) = activity.v<TextView>(field).setText(text)

    /**
     * A successful save returns to the hub; a failed one leaves this waiting until waitFor times
     * out.
     */
    private fun save(main: Main2Activity2) {
        main.v<View>(R.id.saveBt).performClick()
        waitFor("back at the hub") { at(main) == R.id.babyHubFragment }
    }

    /**
     * Hub row 2 opens the diaper form, which is ready once it shows four status rows, one for each
     * seeded status.
     */
    private fun diaperForm(main: Main2Activity2) {
        rows(main, R.id.menuRv)[2].performClick()
        waitFor("statuses") { rows(main, R.id.diaperStatusRv).size == 4 }
    }

    /**
     * Both helpers format with the default locale and time zone: day is compared with stored
     * birthdates, date with the hub's date labels.
     */
    private fun day(cal: Calendar) = SimpleDateFormat("yyyy-MM-dd").format(cal.time)

    private fun date(cal: Calendar) = SimpleDateFormat("dd/MM/yyyy").format(cal.time)

    @Test
    fun hubShowsFavouriteChildAndLatestRecords() {
        val main = main()
        val born = ago(Calendar.MONTH, 3)
        // 8 lb and 16 in, given in grams and centimetres: 453.59237 × 8 = 3628.74 g and 2.54 × 16
        // = 40.64 cm. The hub must show them back as 8.0 lb and 16.0 in.
        val id = addChild("Ana", born, 453.59237 * 8, 2.54 * 16)
        // Bia is added after Ana, yet the hub is expected to show Ana.
        addChild("Bia")
        // A diaper changed now, with the first seeded status, which the hub is expected to show as
        // Agora and Xixi.
        off { db.diaperDao.insert(Diaper(Calendar.getInstance(), id, "", db.diaperStatusDao.getAll().blockingGet()[0])) }
        hub(main)
        // Waits for the height value, the last column of the last row.
        waitFor("latest height") { hubRows(main)[4][2].isNotEmpty() }
        assertEquals(listOf("Ana", "3 meses", "O+"), listOf(R.id.babyName, R.id.babyAge, R.id.bloodTypeTv).map { main.v<TextView>(it).text.toString() })
        // The sleep and feeding rows have no records, so their date and value columns stay empty.
        assertEquals(listOf(listOf("Sono", "", ""), listOf("Alimentação", "", ""), listOf("Fralda", "Agora", "Xixi"),
            listOf("Peso", date(born), "8.0 lb"), listOf("Altura", date(born), "16.0 in")), hubRows(main))
    }

    @Test
    fun firstBabyPromptRegistersNowOrLater() {
        val main = main()
        navController(main).navigate(R.id.action_homeFragment_to_babyHubFragment)
        // With no child registered, opening the hub lands on the first-baby prompt instead.
        waitFor("prompt") { at(main) == R.id.firstBabyPromptFragment }
        main.v<View>(R.id.registerNowBt).performClick()
        // Register now starts NewBabyActivity, checked through the intent that Robolectric
        // captured.
        assertEquals(NewBabyActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.v<View>(R.id.registerLaterBt).performClick()
        idle()
        assertEquals(R.id.homeFragment, at(main))
        // Register later returns home with no entry below it on the back stack.
        assertNull(navController(main).previousBackStackEntry)
    }

    /**
     * Under Robolectric, the navigation action only records the start intent, so the form activity
     * is built by hand from that intent.
     */
    private fun newBaby(main: Main2Activity2): NewBabyActivity {
        navController(main).navigate(R.id.action_any_to_newBabyActivity)
        return Robolectric.buildActivity(NewBabyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun newBabyIsSavedWithWeightHeightAndFavourite() {
        val form = newBaby(main())
        type(form, R.id.etName, "Bia")
        form.v<View>(R.id.girlBt).performClick()
        // 10 January 2024, read back below as 2024-01-10.
        pickDate(form, R.id.etBirthday, GregorianCalendar(2024, Calendar.JANUARY, 10))
        val bloodType = form.v<Spinner>(R.id.bloodTypeSp)
        // The spinner's eight blood types arrive asynchronously; index 2 is expected to be B+.
        waitFor("blood types") { bloodType.adapter?.count == 8 }
        bloodType.setSelection(2)
        // With the default units, 7.5 lb and 20 in are stored as 7.5 × 453.59237 g and 20 × 2.54 =
        // 50.8 cm.
        type(form, R.id.etWeight, "7.5")
        type(form, R.id.etHeight, "20")
        form.v<View>(R.id.registerBt).performClick()
        // A successful register finishes the activity and shows the success toast.
        waitFor("saved") { form.isFinishing }
        assertEquals(app.getString(R.string.act_new_baby_success), ShadowToast.getTextOfLatestToast())
        off {
            val child = db.childDao.getFavoriteChildByParent(1, db.favoritesDao)
            assertEquals(listOf("Bia", Sex.FEMALE.value, "B+", "2024-01-10"), listOf(child.name, child.sex, child.bloodType.type, day(child.birthdate)))
            assertEquals(7.5 * 453.59237, db.weightDao.getLatestWeightRecord(child.id).blockingGet().weight, 1e-9)
            assertEquals(50.8, db.heightDao.getLatestHeightRecord(child.id).blockingGet().height, 1e-9)
        }
    }

    @Test
    fun childrenListOpensTheChosenChildInTheHub() {
        val main = main()
        addChild("Ana")
        // Ana was born three months ago and Bia five, so the list shows each age in months.
        addChild("Bia", ago(Calendar.MONTH, 5))
        hub(main)
        main.v<View>(R.id.fab).performClick()
        waitFor("children") { at(main) == R.id.childrenListingFragment && rows(main, R.id.rvChildren).size == 2 }
        assertEquals(listOf(listOf("Ana", "3 meses"), listOf("Bia", "5 meses")), rows(main, R.id.rvChildren).map(::texts))
        // Clicking the second row must open the hub for Bia rather than for the favourite child.
        rows(main, R.id.rvChildren)[1].performClick()
        waitFor("hub of Bia") { at(main) == R.id.babyHubFragment && main.v<TextView>(R.id.babyName).text == "Bia" }
    }

    @Test
    fun leavingTheChildrenListWhileItLoadsDropsItsResult() {
        val main = main()
        addChild("Ana")
        hub(main)
        // Every io-scheduler task is routed to one thread that stays blocked on the latch, so the
        // list's load cannot finish until back has been pressed.
        val gate = CountDownLatch(1)
        val io = Executors.newSingleThreadExecutor().apply { execute { gate.await() } }
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        // Errors that Rx cannot deliver land here, and the test expects none once the list has
        // been left.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            main.v<View>(R.id.fab).performClick()
            idle()
            assertEquals(R.id.childrenListingFragment, at(main))
            main.onBackPressed()
            idle()
            // Releasing the gate lets the stale load complete after its screen is gone.
            gate.countDown()
            waitFor("hub of Ana") { at(main) == R.id.babyHubFragment && main.v<TextView>(R.id.babyName)?.text == "Ana" }
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Restores the default schedulers and error handler so that later tests are not
            // affected.
            RxJavaPlugins.reset()
            io.shutdown()
        }
    }

    @Test
    fun failedDiaperSaveBringsTheFormBack() {
        val main = main()
        val id = addChild("Ana")
        hub(main)
        diaperForm(main)
        // Deleting the child while the form is open makes the later save fail.
        off { db.childDao.delete(db.childDao.getChildById(id).blockingGet()) }
        rows(main, R.id.diaperStatusRv)[0].performClick()
        pickDate(main, R.id.etDatetime)
        main.v<View>(R.id.saveBt).performClick()
        // After the failure the card is shown again, the loading layer is hidden and the
        // destination stays on the diaper form.
        waitFor("form back") { main.v<View>(R.id.card).isShown }
        assertFalse(main.v<View>(R.id.loadingLayout).isShown)
        assertEquals(R.id.addBabyDiaperFragment, at(main))
    }

    @Test
    fun recordsDiaperWeightAndHeightInPoundsAndInches() {
        val main = main()
        val id = addChild("Ana")
        hub(main)
        diaperForm(main)
        // Status row 2 is expected to store status id 3.
        rows(main, R.id.diaperStatusRv)[2].performClick()
        pickDate(main, R.id.etDatetime)
        save(main)
        assertEquals(3L, off { db.diaperDao.getLatestDiaperFromChild(id).blockingGet() }.status.id)

        // Each save returns to the hub, whose rows must be laid out again before the next click.
        waitFor("hub rows") { rows(main, R.id.menuRv).size == 5 }
        rows(main, R.id.menuRv)[3].performClick()
        waitFor("weight form") { main.v<TextView>(R.id.tvWeightUnit)?.text == "lb" }
        type(main, R.id.etWeight, "8")
        pickDate(main, R.id.etDatetime)
        save(main)
        // 8 lb is stored as 8 × 453.59237 = 3628.74 g.
        assertEquals(8 * 453.59237, off { db.weightDao.getLatestWeightRecord(id).blockingGet() }.weight, 1e-9)

        waitFor("hub rows") { rows(main, R.id.menuRv).size == 5 }
        rows(main, R.id.menuRv)[4].performClick()
        waitFor("height form") { main.v<TextView>(R.id.tvHeightUnit)?.text == "in" }
        type(main, R.id.etHeight, "16")
        pickDate(main, R.id.etDatetime)
        save(main)
        // 16 in is stored as 16 × 2.54 = 40.64 cm.
        assertEquals(40.64, off { db.heightDao.getLatestHeightRecord(id).blockingGet() }.height, 1e-9)
    }

    @Test
    @Config(qualifiers = "+pt")
    fun recordsWeightAndHeightInKilogramsAndCentimetresWithComma() {
        // The Portuguese locale preference is set before the activity starts, together with the kg
        // and cm units.
        UnitsPrefs(app).locale = LocaleHelper.PORTUGUESE
        val main = main("kg", "cm")
        val id = addChild("Ana")
        hub(main)
        rows(main, R.id.menuRv)[3].performClick()
        waitFor("weight form") { main.v<TextView>(R.id.tvWeightUnit)?.text == "kg" }
        type(main, R.id.etWeight, "3.25")
        // The field swaps the typed dot for the locale's comma, and the value still parses: 3,25
        // kg is stored as 3250 g.
        assertEquals("3,25", main.v<TextView>(R.id.etWeight).text.toString())
        pickDate(main, R.id.etDatetime)
        save(main)
        assertEquals(3250.0, off { db.weightDao.getLatestWeightRecord(id).blockingGet() }.weight, 1e-9)

        waitFor("hub rows") { rows(main, R.id.menuRv).size == 5 }
        rows(main, R.id.menuRv)[4].performClick()
        waitFor("height form") { main.v<TextView>(R.id.tvHeightUnit)?.text == "cm" }
        type(main, R.id.etHeight, "52.5")
        assertEquals("52,5", main.v<TextView>(R.id.etHeight).text.toString())
        pickDate(main, R.id.etDatetime)
        save(main)
        // Centimetres are stored as entered.
        assertEquals(52.5, off { db.heightDao.getLatestHeightRecord(id).blockingGet() }.height, 1e-9)
    }

    @Test
    fun hubEntriesOpenTheirDestinations() {
        val main = main()
        val id = addChild("Ana")
        hub(main)
        // Each destination must receive the hub child's id as its childId argument, and back must
        // return to a fully laid-out hub before the next check.
        fun opens(destination: Int, click: () -> Unit) {
            click()
            waitFor("destination") { at(main) == destination }
            assertEquals(id, navController(main).currentBackStackEntry!!.arguments!!.getLong("childId"))
            main.onBackPressed()
            waitFor("hub rows") { at(main) == R.id.babyHubFragment && rows(main, R.id.menuRv).size == 5 }
        }
        opens(R.id.addBabySleepFragment) { rows(main, R.id.menuRv)[0].performClick() }
        // The feeding row opens a list dialog whose entries 0, 1 and 2 lead to breast, bottle and
        // solids feeding.
        listOf(R.id.addBreastFeedingFragment, R.id.addBottleFeedingFragment, R.id.addSolidsFeedingFragment).forEachIndexed { i, dest ->
            opens(dest) {
                rows(main, R.id.menuRv)[1].performClick()
                idle()
                val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
                list.getChildAt(i).performClick()
            }
        }
        // Edit is reached through the toolbar menu; timeline and charts are reached through the
        // activity's options menu.
        opens(R.id.editBabyFragment) { main.v<Toolbar>(R.id.bar).menu.performIdentifierAction(R.id.menu_edit, 0) }
        opens(R.id.babyTimelineFragment) { shadowOf(main).clickMenuItem(R.id.menu_timeline) }
        opens(R.id.babyChartsFragment) { shadowOf(main).clickMenuItem(R.id.menu_charts) }
    }

    @Test
    fun selectedIngredientsReachThePlaceholderScreen() {
        val main = main()
        navController(main).navigate(R.id.action_any_to_placeholderFragment)
        idle()
        main.v<View>(R.id.nextBt).performClick()
        // More than two rows must be attached, since rows 0 and 2 are clicked below.
        waitFor("ingredients") { rows(main, R.id.ingredientsRv).size > 2 }
        main.v<View>(R.id.saveBt).performClick()
        idle()
        // Saving with nothing selected must show the no-selection error text somewhere in the
        // window.
        assertTrue(app.getString(R.string.select_ingredients_no_items_selected_error) in texts(main.window.decorView))
        rows(main, R.id.ingredientsRv)[0].performClick()
        rows(main, R.id.ingredientsRv)[2].performClick()
        idle()
        main.v<View>(R.id.saveBt).performClick()
        idle()
        assertEquals(R.id.placeholderFragment, at(main))
        // The selection is passed on through the TestModel instance from Koin, in row order: row 0
        // is Abóbora and row 2 is Banana.
        assertEquals(listOf("Abóbora", "Banana"), GlobalContext.get().koin.get<TestModel>().ingredients.map { it.name })
        assertEquals("Size of recieved list: 2", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newBabyFormReportsTheFirstMissingOrInvalidField() {
        val form = newBaby(main())
        val register = form.v<View>(R.id.registerBt)
        // Each press reports only the first failing field, so the errors appear one at a time in
        // form order: name, gender, birthday, weight, height.
        register.performClick()
        assertEquals(required, error(form, R.id.tilName))
        type(form, R.id.etName, "Bia")
        register.performClick()
        // A missing gender shows a toast rather than a field error, and the birthday field stays
        // unmarked.
        assertEquals(app.getString(R.string.error_gender_required), ShadowToast.getTextOfLatestToast())
        assertNull(error(form, R.id.tilBirthday))
        form.v<View>(R.id.boyBt).performClick()
        register.performClick()
        assertEquals(required, error(form, R.id.tilBirthday))
        pickDate(form, R.id.etBirthday)
        assertNull(error(form, R.id.tilBirthday))
        register.performClick()
        assertEquals(required, error(form, R.id.tilWeight))
        type(form, R.id.etWeight, "3,5")
        // Under the default locale, a typed comma is turned into a dot.
        assertEquals("3.5", form.v<TextView>(R.id.etWeight).text.toString())
        type(form, R.id.etWeight, "3..5")
        register.performClick()
        assertEquals(invalid, error(form, R.id.tilWeight))
        // The height field stays unmarked while weight fails, because checking stops at the first
        // invalid field.
        assertNull(error(form, R.id.tilHeight))
        type(form, R.id.etWeight, "3")
        register.performClick()
        assertEquals(required, error(form, R.id.tilHeight))
        // 5-0 is rejected as invalid, just like 3..5 for weight.
        type(form, R.id.etHeight, "5-0")
        register.performClick()
        assertEquals(invalid, error(form, R.id.tilHeight))
    }

    @Test
    fun weightAndHeightFormsRequireANumberAndADate() {
        val main = main()
        addChild("Ana")
        hub(main)
        // The same checks run on the weight form (hub row 3) and the height form (hub row 4).
        for ((row, til, field) in listOf(Triple(3, R.id.tilWeight, R.id.etWeight), Triple(4, R.id.tilHeight, R.id.etHeight))) {
            waitFor("hub rows") { rows(main, R.id.menuRv).size == 5 }
            rows(main, R.id.menuRv)[row].performClick()
            waitFor("form") { main.findViewById<View>(R.id.card)?.isShown == true }
            main.v<View>(R.id.saveBt).performClick()
            assertEquals(required, error(main, til))
            // Unlike the new-baby form, these fields check while typing: 1x brings the invalid
            // error at once, and 12 clears it.
            type(main, field, "1x")
            assertEquals(invalid, error(main, til))
            type(main, field, "12")
            assertNull(error(main, til))
            main.v<View>(R.id.saveBt).performClick()
            // Once the number is valid, the date is the next required field.
            assertEquals(required, error(main, R.id.tilDatetime))
            pickDate(main, R.id.etDatetime)
            // 1.2. is typed after the date is set, so the save fails only on the number and the
            // card stays shown.
            type(main, field, "1.2.")
            main.v<View>(R.id.saveBt).performClick()
            assertEquals(invalid, error(main, til))
            assertTrue(main.v<View>(R.id.card).isShown)
            // Closing the card returns to the hub for the next round.
            main.v<View>(R.id.closeCardBt).performClick()
            idle()
        }
        assertEquals(R.id.babyHubFragment, at(main))
    }

    @Test
    @Config(qualifiers = "+pt")
    fun hubLabelsRecordsByAgeAndUsesTheLocaleSeparator() {
        UnitsPrefs(app).locale = LocaleHelper.PORTUGUESE
        val main = main("kg", "cm")
        val id = addChild("Ana")
        // Thirty hours ago is more than a day, so the hub is expected to show the calendar date
        // instead of a relative time.
        val dayAndAHalf = ago(Calendar.HOUR_OF_DAY, 30)
        off {
            db.diaperDao.insert(Diaper(dayAndAHalf, id, "", db.diaperStatusDao.getAll().blockingGet()[1]))
            // A weight five hours old is expected to read Há 5 h, and a height from now Agora.
            db.weightDao.insert(Weight(id, ago(Calendar.HOUR_OF_DAY, 5), 3250.0))
            db.heightDao.insert(Height(id, Calendar.getInstance(), 52.5))
        }
        hub(main)
        waitFor("latest height") { hubRows(main)[4][2].isNotEmpty() }
        // Values use the locale's comma, so 3250 g shows as 3,25 kg; the sleep and feeding rows
        // are dropped before comparing.
        assertEquals(listOf(listOf("Fralda", date(dayAndAHalf), "Cocô"),
            listOf("Peso", "Há 5 h", "3,25 kg"), listOf("Altura", "Agora", "52,5 cm")), hubRows(main).drop(2))
    }
}
