package br.com.peldera.elianabebes

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import br.com.peldera.elianabebes.database.BabyDatabase
import br.com.peldera.elianabebes.database.DbHelper
import br.com.peldera.elianabebes.features.home.player.MediaPlayerService
import br.com.peldera.elianabebes.preferences.LoginPrefs
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: the real App from the manifest starts Koin for each test; what outlives a test
 * in Robolectric's sandbox (Koin's global context, the database instance, the service flag) is
 * reset after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val app get() = RuntimeEnvironment.getApplication()

    @After
    fun resetStatics() {
        stopKoin()
        val field = BabyDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as BabyDatabase?)?.close()
        field.set(null, null)
        MediaPlayerService.isServiceRunning = false
    }

    /** Runs what is due on the main looper. */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work (Rx io, Room) finish and its results reach the main thread. */
    protected fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Runs [f] off the main thread, where Room refuses to run. */
    protected fun <T : Any> off(f: () -> T): T = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()

    /** Waits for the seeding of a new database, so that a half-done seed never reaches the next test. */
    protected fun awaitSeed() =
        waitFor("seed") { off { DbHelper(app).diaperStatusDao.getAll().blockingGet().size } == 4 }

    /** What the demo login of LoginPresenter stores. */
    protected fun logIn() = LoginPrefs(app).apply {
        id = 1L
        email = "user@demo.example"
        username = "Mãe Teste"
        token = "Token"
    }

    protected fun navController(activity: FragmentActivity): NavController =
        Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** The fragment that the graph shows now. */
    protected fun shownFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment
}
