/*
 * Exercises the sounds screen together with MediaPlayerService and the Koin PlayerAdapter. launch
 * keeps the ActivityController. openSounds taps the dashboard's sound button, stores the
 * HomeFragment in home and waits for tabs. view, click, timer and panelShown all read through
 * home, so they need openSounds first. pick taps a slot and stores the service start intent in
 * started, and startedService builds a service from that intent. Countdown checks advance the
 * looper one second at a time through seconds.
 */
package br.com.peldera.elianabebes

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.peldera.elianabebes.features.home.HomeFragment
import br.com.peldera.elianabebes.features.home.player.MediaPlayerService
import br.com.peldera.elianabebes.features.home.player.PlayerAdapter
import br.com.peldera.elianabebes.features.home.player.PlayerState
import br.com.peldera.elianabebes.features.main.Main2Activity2
import br.com.peldera.elianabebes.features.picker.TimerPickerActivity
import br.com.peldera.elianabebes.model.SoundItem
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

class SoundsTest : AppTest(), KoinComponent {

    /**
     * Each sound page has four slots.
     */
    private val slots = listOf(R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4)
    /**
     * As a getter, player asks Koin on every read.
     */
    private val player get() = get<PlayerAdapter>()
    private lateinit var controller: ActivityController<Main2Activity2>
    private lateinit var home: HomeFragment
    private lateinit var started: Intent

    /**
     * 36_000_000 ms is ten hours, longer than any countdown used here. The 0 means there is no
     * preparation delay.
     */
    @Before
    fun decoder() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(36_000_000, 0) }

    private fun launch() = Robolectric.buildActivity(Main2Activity2::class.java).setup().also { controller = it }.get()

    /**
     * The default argument launches a new activity. The settings test passes the activity it
     * already has.
     */
    private fun openSounds(activity: Main2Activity2 = launch()): Main2Activity2 {
        activity.findViewById<View>(R.id.soundItem).performClick()
        idle()
        home = shownFragment(activity) as HomeFragment
        waitFor("sound tabs") { view<TabLayout>(R.id.tabs).tabCount > 0 }
        return activity
    }

    private fun <T : View> view(id: Int): T = home.requireView().findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }
    private fun timer() = view<TextView>(R.id.timerText).text.toString()
    private fun panelShown() = view<View>(R.id.playerLayout).visibility == View.VISIBLE
    // One second at a time: each redraw moves the paused clock on a frame, so one long jump loses ticks.
    private fun seconds(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * The tab is made current and idled before its fragment's view is read.
     */
    private fun slot(tab: Int, n: Int): View {
        val pager = view<ViewPager>(R.id.soundContainer)
        pager.currentItem = tab
        idle()
        return (pager.adapter as FragmentPagerAdapter).getItem(tab).requireView().findViewById(slots[n])
    }

    private fun pick(tab: Int, n: Int): SoundItem {
        slot(tab, n).performClick()
        idle()
        // nextStartedService takes the recorded start intent. Keeping it in started lets
        // startedService build that same service.
        started = shadowOf(app).nextStartedService
        assertEquals(MediaPlayerService::class.java.name, started.component!!.className)
        return started.getParcelableExtra(MediaPlayerService.EXTRA_SOUND_ITEM)!!
    }

    private fun startedService() = Robolectric.buildService(MediaPlayerService::class.java, started).create().startCommand(0, 1).get()

    @Test
    fun picksASoundFromTabsOfFourThenPlaysAndPauses() {
        openSounds()
        val names = app.resources.getStringArray(R.array.names)
        // (n + 3) / 4 rounds up. For example, 10 names give 3 tabs, the last tab is index 2, and
        // only its first 10 − 8 = 2 slots have listeners.
        assertEquals((names.size + 3) / 4, view<TabLayout>(R.id.tabs).tabCount)
        val lastTab = (names.size - 1) / 4
        slots.forEachIndexed { i, _ -> assertEquals(i < names.size - lastTab * 4, slot(lastTab, i).hasOnClickListeners()) }

        assertFalse(panelShown())
        val sound = pick(0, 1)
        assertEquals(names[1], sound.name)
        assertTrue(panelShown())
        assertEquals(names[1], view<TextView>(R.id.soundName).text)
        // A picked sound starts STOPPED with a 30:00 countdown ready.
        assertEquals("30:00", timer())
        assertEquals(PlayerState.STOPPED, player.playerState)

        click(R.id.fabPlayPause)
        assertEquals(PlayerState.PLAYING, player.playerState)
        assertTrue(player.isPlaying())
        click(R.id.fabPlayPause)
        assertEquals(PlayerState.PAUSED, player.playerState)
        // While paused, five seconds pass and the countdown stays at 30:00.
        seconds(5)
        assertEquals("30:00", timer())
        click(R.id.fabPlayPause)
        assertEquals(PlayerState.PLAYING, player.playerState)
    }

    @Test
    fun timerButtonsSetAndExtendTheCountdownWhichStopsThePlayerAtZero() {
        openSounds()
        pick(0, 0)
        val service = startedService()
        // The set buttons replace the countdown and the plus buttons add to it: 60 + 10 + 15 + 30
        // = 115 minutes, shown as 01:55:00. bt5Min then resets it to 05:00.
        listOf(R.id.bt15Min to "15:00", R.id.bt30Min to "30:00", R.id.bt60Min to "01:00:00",
            R.id.btPlus10Min to "01:10:00", R.id.btPlus15Min to "01:25:00", R.id.btPlus30Min to "01:55:00",
            R.id.bt5Min to "05:00").forEach { (button, text) -> click(button); assertEquals(text, timer()) }

        click(R.id.fabPlayPause)
        // Sixty seconds out of 300 leave 04:00, and progress 60 / 300 = 20.
        seconds(60)
        assertEquals("04:00", timer())
        assertEquals(20, view<ProgressBar>(R.id.progresso).progress)
        // Plus-five adds to the remaining 4:00. bt5Min then resets the countdown to 5:00.
        click(R.id.btPlus5Min)
        assertEquals("09:00", timer())
        click(R.id.bt5Min)

        // At 00:00 the panel is still shown. One more second hides it, empties the progress, stops
        // the player and makes the service stop itself.
        seconds(300)
        assertEquals("00:00", timer())
        assertTrue(panelShown())
        seconds(1)
        assertFalse(panelShown())
        assertEquals(0, view<ProgressBar>(R.id.progresso).progress)
        assertEquals(PlayerState.STOPPED, player.playerState)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun indefinitePlayHasNoCountdownUntilATimerIsGiven() {
        // commit writes the value synchronously before the screen opens. A default of 0 gives no
        // countdown: the timer text is empty and progress stays 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("key_default_timer", 0).commit()
        openSounds()
        pick(0, 0)
        click(R.id.fabPlayPause)
        seconds(120)
        assertEquals("", timer())
        assertEquals(0, view<ProgressBar>(R.id.progresso).progress)
        assertEquals(PlayerState.PLAYING, player.playerState)

        // Plus-five during indefinite play starts a five-minute countdown, so 60 s later it shows
        // 04:00.
        click(R.id.btPlus5Min)
        seconds(60)
        assertEquals("04:00", timer())
        pick(0, 1)
        click(R.id.fabPlayPause)
        click(R.id.bt15Min)
        seconds(60)
        assertEquals("14:00", timer())
    }

    @Test
    fun destroyedServiceIsNoLongerCalledByThePlayer() {
        openSounds()
        pick(0, 0)
        // onDestroy is called directly. Closing the player afterwards must not reach the destroyed
        // service's stopSelf.
        val service = startedService().apply { onDestroy() }
        click(R.id.closePlayerBt)
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun soundTabsShownAgainAfterRecreationPlayTheTappedSound() {
        openSounds()
        controller.recreate()
        controller.pause().stop().restart().start().resume()
        idle()
        // Recreation replaces the fragment, so home must point at the new one before view is used.
        home = shownFragment(controller.get()) as HomeFragment
        waitFor("sound tabs") { view<TabLayout>(R.id.tabs).tabCount > 0 }
        assertEquals(app.resources.getStringArray(R.array.names)[1], pick(0, 1).name)
    }

    @Test
    fun closeButtonAndBackHideThePlayerAndStopTheService() {
        val activity = openSounds()
        pick(0, 0)
        click(R.id.fabPlayPause)
        click(R.id.closePlayerBt)
        assertFalse(panelShown())
        assertEquals(PlayerState.STOPPED, player.playerState)
        // nextStoppedService returns the intent recorded by stopService.
        assertEquals(MediaPlayerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        pick(0, 2)
        // With the panel visible, back hides it and stops the service but stays on soundsFragment.
        // The next back goes home.
        activity.onBackPressed()
        idle()
        assertFalse(panelShown())
        assertEquals(MediaPlayerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(R.id.soundsFragment, navController(activity).currentDestination!!.id)
        activity.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, navController(activity).currentDestination!!.id)
    }

    @Test
    fun newSoundsScreenReattachesToTheRunningPlayer() {
        openSounds()
        val sound = pick(0, 3)
        click(R.id.fabPlayPause)
        val service = startedService()
        // From here on, binding to MediaPlayerService hands back this service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlayerService::class.java), service.onBind(Intent()))
        controller.pause().stop().destroy()
        seconds(3)

        openSounds()
        idle()
        assertTrue(panelShown())
        assertEquals(sound.name, view<TextView>(R.id.soundName).text)
        // Three seconds passed while no screen existed, so 30:00 became 29:57 and then keeps
        // counting.
        assertEquals("29:57", timer())
        seconds(1)
        assertEquals("29:56", timer())
        click(R.id.fabPlayPause)
        assertEquals(PlayerState.PAUSED, player.playerState)
    }

    @Test
    fun secondSoundPickedWhilePlayingOrPausedIsLoadedWithItsCountdown() {
        openSounds()
        // The private mediaPlayer field is read by reflection to compare instances.
        // getDeclaredField throws if the field is not declared under that name.
        val field = player.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        pick(0, 0)
        click(R.id.fabPlayPause)
        seconds(5)
        val first = field.get(player)

        val second = pick(0, 1)
        assertEquals(second, player.currentMedia)
        // The new sound gets a new MediaPlayer object and a fresh 30:00 countdown.
        assertNotSame(first, field.get(player))
        assertEquals("30:00", timer())
        click(R.id.fabPlayPause)
        seconds(2)
        assertEquals("29:58", timer())

        click(R.id.fabPlayPause)
        val paused = field.get(player)
        val third = pick(1, 0)
        assertEquals(third, player.currentMedia)
        assertNotSame(paused, field.get(player))
        assertEquals("30:00", timer())
        assertEquals(third.name, view<TextView>(R.id.soundName).text)
    }

    @Test
    fun defaultTimerPickedInSettingsIsUsedByTheNextSound() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.menu_settings)
        idle()
        assertEquals(R.id.settingsFragment, navController(activity).currentDestination!!.id)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Tapping the first settings row asks for a TimerPickerActivity result.
        list.getChildAt(0).performClick()
        idle()

        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TimerPickerActivity::class.java.name, request.intent.component!!.className)
        val picker = Robolectric.buildActivity(TimerPickerActivity::class.java, request.intent).setup().get()
        // Keys 1, 3, 0 give 00h 01m 30s, which is 90 seconds, later shown as "01:30".
        listOf(R.id.key1, R.id.key3, R.id.key0).forEach { picker.findViewById<View>(it).performClick() }
        picker.findViewById<View>(R.id.fabConfirmTimer).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // receiveResult hands the picker's result code and intent to the activity as the reply to
        // request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()

        activity.onBackPressed()
        idle()
        openSounds(activity)
        pick(0, 0)
        assertEquals("01:30", timer())
    }
}
