/*
 * Drives the splash screen under Robolectric and checks where it sends the user on first start,
 * after login, on later starts and on logout. Each test builds the activity through launch, moves
 * the main looper's clock with advance, and reads what the splash started with next. Delayed
 * navigation happens only when advance moves the clock past its delay, so the order of advance
 * calls and the millisecond totals decide each assertion.
 */
package br.com.peldera.elianabebes

import android.content.Intent
import android.os.Looper
import br.com.peldera.elianabebes.features.login.LoginActivity
import br.com.peldera.elianabebes.features.main.Main2Activity2
import br.com.peldera.elianabebes.features.splash.SplashActivity
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

class StartTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume. The default intent names
     * SplashActivity explicitly, as a launcher start would.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SplashActivity::class.java.name)): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    /**
     * Runs every main-looper task due within ms. For example, advance(2900) then advance(100)
     * reaches exactly 3000 ms.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives null unless
     * another activity was started in between. Gives null when nothing was started.
     */
    private fun next(c: ActivityController<SplashActivity>) = shadowOf(c.get()).nextStartedActivity?.component?.className

    @Test
    fun firstStartStoresEnglishUnitsOpensLoginThenMainOnceLoggedIn() {
        val splash = launch()
        // With no pt qualifier the first start stores the imperial units.
        assertEquals("lb", UnitsPrefs(app).weightUnit)
        assertEquals("in", UnitsPrefs(app).heightUnit)
        assertEquals(LoginActivity::class.java.name, next(splash))
        // After login opens, nothing further is started, even after five seconds.
        advance(5000)
        assertNull(next(splash))

        // Stopping and then restarting the same controller mimics coming back from the login
        // screen once the user is logged in.
        splash.pause().stop()
        logIn()
        splash.restart().resume()
        advance(2900)
        // The main screen opens at 3000 ms, not before.
        assertNull(next(splash))
        advance(100)
        assertEquals(Main2Activity2::class.java.name, next(splash))
        assertTrue(splash.get().isFinishing)
    }

    @Test
    @Config(qualifiers = "pt")
    fun portugueseFirstStartStoresKgAndCmOnce() {
        launch()
        val units = UnitsPrefs(app)
        assertEquals("kg", units.weightUnit)
        assertEquals("cm", units.heightUnit)
        assertEquals(LocaleHelper.PORTUGUESE, units.locale)
        units.weightUnit = "g"
        // The second launch keeps the user's changed unit, so the defaults are written only when
        // none are stored yet.
        launch()
        assertEquals("g", units.weightUnit)
    }

    @Test
    fun loggedInSplashWaits3000msFirstThen1250AndStopCancels() {
        logIn()
        val first = launch()
        advance(2900)
        assertNull(next(first))
        advance(100)
        assertEquals(Main2Activity2::class.java.name, next(first))

        val second = launch()
        // On a later start the delay is shorter: nothing by 1200 ms, main by 1300 ms.
        advance(1200)
        assertNull(next(second))
        advance(100)
        assertEquals(Main2Activity2::class.java.name, next(second))

        val left = launch()
        left.pause().stop()
        // Stopping before the delay ends means nothing opens, even 5000 ms later.
        advance(5000)
        assertNull(next(left))
        assertFalse(left.get().isFinishing)
    }

    @Test
    fun logoutClearsLoginAndRestartsSplashInNewTask() {
        logIn()
        // finish() in onCreate: Android goes straight to onDestroy
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("logout", true)).create()
        val prefs = LoginPrefs(app)
        // Logout leaves an empty token and an id of 0.
        assertEquals("", prefs.token)
        assertEquals(0L, prefs.id)
        val restart = shadowOf(splash.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        // The restart carries no logout flag, so the new splash does not log out again.
        assertFalse(restart.getBooleanExtra("logout", false))
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking with both flags checks that each is set, whatever other flags the intent
        // carries.
        assertEquals(flags, restart.flags and flags)
        assertTrue(splash.get().isFinishing)
    }
}
