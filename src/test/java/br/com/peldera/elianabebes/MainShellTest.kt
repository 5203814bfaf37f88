/*
 * Checks the main activity's shell: the start destination, which drawer items are visible, the
 * toolbar title, how Up and back behave, and where each dashboard button leads. main() builds
 * Main2Activity2 and idles it. at reads the current navigation destination id. up presses the
 * toolbar's navigation button. back calls onBackPressed and then idles. navController,
 * shownFragment, waitFor and awaitSeed come from AppTest. The sounds test sets a ShadowMediaPlayer
 * media-info provider before it opens the screen, because the player is used once a sound is
 * tapped.
 */
package br.com.peldera.elianabebes

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import br.com.peldera.elianabebes.features.dashboard.DashboardFragment
import br.com.peldera.elianabebes.features.main.Main2Activity2
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import java.time.Duration

class MainShellTest : AppTest() {

    /**
     * The extra idle() lets the first fragment attach before the activity is handed back.
     */
    private fun main() = Robolectric.buildActivity(Main2Activity2::class.java, Intent(app, Main2Activity2::class.java))
        .setup().get().also { idle() }

    private fun at(a: Main2Activity2) = navController(a).currentDestination?.id

    /**
     * If no title is set, toString yields "null", which never matches the expected strings.
     */
    private fun title(a: Main2Activity2) = a.supportActionBar?.title.toString()

    private fun click(a: Main2Activity2, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun up(a: Main2Activity2) {
        // The first ImageButton child of the toolbar is taken as its navigation button. first
        // throws NoSuchElementException if the toolbar has none.
        val toolbar = a.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Moving the main looper clock on by a second, rather than only idling, also runs posts
        // delayed within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun back(a: Main2Activity2) {
        a.onBackPressed()
        idle()
    }

    @Test
    fun shellShowsDrawerToolbarAndDashboard() {
        val a = main()
        // The graph starts at homeFragment, and the fragment shown there is the DashboardFragment.
        assertEquals(R.id.homeFragment, navController(a).graph.startDestination)
        assertTrue(shownFragment(a) is DashboardFragment)
        assertEquals(app.getString(R.string.app_name), title(a))
        val menu = a.findViewById<NavigationView>(R.id.nav_view).menu
        // In this fresh state the baby-hub and logout items are hidden and the about item is
        // visible.
        assertFalse(menu.findItem(R.id.babyHubFragment).isVisible)
        assertFalse(menu.findItem(R.id.navLogout).isVisible)
        assertTrue(menu.findItem(R.id.aboutFragment).isVisible)

        var opening = false
        // The flag becomes true once any state change reaches STATE_SETTLING. The OR keeps it true
        // through the later change back to idle.
        a.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) { opening = opening || newState == DrawerLayout.STATE_SETTLING }
        })
        up(a)
        assertTrue("Up on the dashboard opens the drawer", opening)
        // performIdentifierAction selects the menu item the way a tap in the drawer would.
        menu.performIdentifierAction(R.id.aboutFragment, 0)
        idle()
        assertEquals(R.id.aboutFragment, at(a))
    }

    @Test
    fun upFromFirstBabyPromptPopsToDashboardAndElsewhereGoesBack() {
        val a = main()
        navController(a).navigate(R.id.action_nav_home_to_aboutFragment)
        idle()
        up(a)
        assertEquals(R.id.homeFragment, at(a))

        navController(a).navigate(R.id.action_homeFragment_to_babyHubFragment)
        // Navigating toward the baby hub ends on firstBabyPromptFragment. Up from there pops
        // straight to homeFragment.
        waitFor("first-baby prompt") { at(a) == R.id.firstBabyPromptFragment }
        up(a)
        assertEquals(R.id.homeFragment, at(a))
        awaitSeed()
    }

    @Test
    fun backOnSoundsClosesThePlayerBeforeLeaving() {
        // MediaInfo(60_000, 0) gives every source a 60-second duration and no preparation delay.
        // ShadowMediaPlayer needs such info for any data source it is handed.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(60_000, 0) }
        val a = main()
        click(a, R.id.soundItem)
        // The wait ends once the first sound slot has a click listener, which shows the sound tab
        // content is bound.
        waitFor("sounds") { a.findViewById<View>(R.id.icon1)?.hasOnClickListeners() == true }
        click(a, R.id.icon1)
        val player = a.findViewById<View>(R.id.playerLayout)
        assertEquals(View.VISIBLE, player.visibility)

        // While the player panel is visible, the first back only hides it and stays on
        // soundsFragment. The second back leaves for home.
        back(a)
        assertEquals(R.id.soundsFragment, at(a))
        assertEquals(View.GONE, player.visibility)
        back(a)
        assertEquals(R.id.homeFragment, at(a))
    }

    @Test
    fun dashboardOpensSoundsMilestonesAboutAndSettings() {
        val a = main()
        // The diary button is GONE on the dashboard.
        assertEquals(View.GONE, a.findViewById<View>(R.id.diaryItem).visibility)
        // Each triple holds the button, the destination it must reach and the title string
        // expected there. Back returns to home after each one, so the next button is on the
        // dashboard again.
        listOf(
            Triple(R.id.soundItem, R.id.soundsFragment, R.string.title_sounds),
            Triple(R.id.milestoneItem, R.id.milestonesFragment, R.string.milestone_toolbar_title),
            Triple(R.id.aboutItem, R.id.aboutFragment, R.string.title_about)
        ).forEach { (button, destination, name) ->
            click(a, button)
            assertEquals(destination, at(a))
            assertEquals(app.getString(name), title(a))
            back(a)
            assertEquals(R.id.homeFragment, at(a))
        }
        // Settings is reached from the options menu, not from a dashboard button.
        shadowOf(a).clickMenuItem(R.id.menu_settings)
        idle()
        assertEquals(R.id.settingsFragment, at(a))
        assertEquals(app.getString(R.string.title_settings), title(a))
    }
}
