/*
 * Hosts the home screen: a ViewPager of sound-tab pages kept in step with a TabLayout, and a
 * player panel with timer buttons, a progress bar and a play/pause button. Every click is
 * forwarded to a Koin-injected presenter, which drives the screen back through the
 * HomeContract.View methods. On resume, if MediaPlayerService is already running, the fragment
 * binds to it. When the connection arrives it reads the service's current sound and, if the panel
 * is hidden, asks the presenter to resume from the service's elapsed time. The binding is released
 * on pause or when the service is stopped, and the sound list loads when the activity calls
 * configureFragment.
 */
package br.com.peldera.elianabebes.features.home

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.home.player.MediaPlayerService
import br.com.peldera.elianabebes.model.SoundItem
import br.com.peldera.elianabebes.views.StartupFragmentListener

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.inject

import timber.log.Timber

class HomeFragment : Fragment(),
    HomeContract.View,
    SoundTabListener,
    StartupFragmentListener {

    /**
     * Koin resolves this lazily, so the presenter is first created when onViewCreated calls
     * attachView.
     */
    override val presenter: HomeContract.Presenter by inject()

    /**
     * All of these views are bound in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bt5Min: Button
    private lateinit var bt15Min: Button
    private lateinit var bt30Min: Button
    private lateinit var bt60Min: Button
    private lateinit var btPlus5Min: Button
    private lateinit var btPlus10Min: Button
    private lateinit var btPlus15Min: Button
    private lateinit var btPlus30Min: Button
    private lateinit var btClosePlayer: ImageButton
    private lateinit var fabPlayPause: FloatingActionButton
    private lateinit var progresso: ProgressBar
    private lateinit var soundName: TextView
    private lateinit var soundIcon: ImageView

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; configurePlayer reads the
     * elapsed time through it.
     */
    private var serviceBinder: MediaPlayerService.PlayerServiceBinder? = null
    /**
     * True only while a bindService call has succeeded and not yet been undone, so doUnbind never
     * unbinds twice or unbinds a binding that was never made.
     */
    private var shouldUnbind = false
    /**
     * Set when the service connects with a sound while the panel is hidden; configurePlayer
     * consumes it and clears it.
     */
    private var shouldOpenPlayer = false
    private var soundItem: SoundItem? = null

    /**
     * Pages live in frags in the same order as the tabs. Each addItem appends one page and one
     * tab, so tab i and page i always match.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val frags: MutableList<Fragment> = mutableListOf()

        fun addItem(frag: Fragment) {
            frags.add(frag)
            notifyDataSetChanged()
            requireView().findViewById<TabLayout>(R.id.tabs)
                .addTab(requireView().findViewById<TabLayout>(R.id.tabs).newTab())
        }

        /**
         * The list is cleared before notifying, so getCount returns 0 and getItemPosition reports
         * every old page as POSITION_NONE.
         */
        fun removeAllItems() {
            frags.clear()
            requireView().findViewById<TabLayout>(R.id.tabs).removeAllTabs()
            notifyDataSetChanged()
            // The old pages, shown or restored after recreation, leave the FragmentManager, so a
            // new page is never swapped for an old one found under the same position tag.
            childFragmentManager.run { beginTransaction().apply { fragments.forEach { remove(it) } }.commitNowAllowingStateLoss() }
        }

        /**
         * Pages no longer in the list are destroyed when the data set changes.
         */
        override fun getItemPosition(obj: Any): Int = frags.indexOf(obj).let { if (it < 0) POSITION_NONE else it }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val obj = super.instantiateItem(container, position)
            // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds,
            // such as a page that left the screen and comes back, instead of the one given to
            // addItem. Storing the returned instance keeps frags pointing at the attached fragment.
            frags[position] = (obj as Fragment)
            return obj
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is found in the
         * FragmentManager; an index past the list throws.
         */
        override fun getItem(position: Int): Fragment {
            return frags[position]
        }

        /**
         * Dynamically adding the list's count as the number of items is not known previously.
         */
        override fun getCount(): Int {
            return frags.count()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is not attached to the container here, because the fragment system adds it
        // itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        bt5Min = view.findViewById(R.id.bt5Min)
        bt15Min = view.findViewById(R.id.bt15Min)
        bt30Min = view.findViewById(R.id.bt30Min)
        bt60Min = view.findViewById(R.id.bt60Min)
        btPlus5Min = view.findViewById(R.id.btPlus5Min)
        btPlus10Min = view.findViewById(R.id.btPlus10Min)
        btPlus15Min = view.findViewById(R.id.btPlus15Min)
        btPlus30Min = view.findViewById(R.id.btPlus30Min)
        btClosePlayer = view.findViewById(R.id.closePlayerBt)
        fabPlayPause = view.findViewById(R.id.fabPlayPause)
        progresso = view.findViewById(R.id.progresso)
        soundName = view.findViewById(R.id.soundName)
        soundIcon = view.findViewById(R.id.soundIcon)

        return view
    }

    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set our button events
        bt5Min.setOnClickListener { presenter.setTimerTo5Minutes() }
        bt15Min.setOnClickListener { presenter.setTimerTo15Minutes() }
        bt30Min.setOnClickListener { presenter.setTimerTo30Minutes() }
        bt60Min.setOnClickListener { presenter.setTimerTo60Minutes() }
        btPlus5Min.setOnClickListener { presenter.add5Minutes() }
        btPlus10Min.setOnClickListener { presenter.add10Minutes() }
        btPlus15Min.setOnClickListener { presenter.add15Minutes() }
        btPlus30Min.setOnClickListener { presenter.add30Minutes() }
        btClosePlayer.setOnClickListener { presenter.stopSound() }

        // Pages are child fragments, so they belong to this fragment's childFragmentManager and
        // are cleared through it in removeAllItems.
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)

        val container = requireView().findViewById<ViewPager>(R.id.soundContainer)
        container.adapter = mSectionsPagerAdapter
        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        // This is a two-way link: swiping the pager selects the matching tab, and tapping a tab
        // moves the pager.
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))

        // The presenter is attached last, after the adapter and listeners exist, so any callback
        // it makes finds the view ready.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()

        // The fragment binds only to a service that is already running, because BIND_AUTO_CREATE
        // would otherwise create one. The bind result is kept as shouldUnbind, and a missing
        // context counts as not bound.
        if (MediaPlayerService.isServiceRunning) {
            // Bind service
            Timber.d("Service is running, trying to bind service.")
            shouldUnbind = context?.bindService(
                Intent(context, MediaPlayerService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            ) ?: false
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the bind in onResume, so each resume/pause cycle holds at most one
        // binding.
        doUnbind()
    }

    override fun onDetach() {
        super.onDetach()

        // The presenter attached in onViewCreated is stopped only when the fragment detaches, not
        // when its view is destroyed.
        presenter.stop()
    }

    private fun doUnbind() {
        // The binding counts from bindService, whether or not the connection has arrived.
        if (shouldUnbind) {
            // Detach our existing connection.
            context?.unbindService(serviceConnection)
            shouldUnbind = false
        }
    }

    /**
     * Service connection
     */
    private val serviceConnection = object : ServiceConnection {
        // Android calls this when the service's process is lost. Dropping the binder stops
        // configurePlayer from using a dead service, while shouldUnbind stays set because the
        // binding itself remains.
        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("Service disconnected.")
            serviceBinder = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("Service connected.")
            // A binder of any other type gives null, so nothing below runs.
            serviceBinder = service as? MediaPlayerService.PlayerServiceBinder

            // The callback can arrive after the fragment has detached or after the service has
            // stopped; in either case the player is not reopened.
            if (context != null && MediaPlayerService.isServiceRunning) {
                serviceBinder?.getService()?.let {
                    soundItem = it.soundItem

                    // Example: if the service plays sound A while the panel is hidden, the flag
                    // becomes true and the player reopens. If the panel is already showing, the
                    // flag stays false and nothing changes.
                    shouldOpenPlayer = soundItem != null &&
                            requireView().findViewById<View>(R.id.playerLayout)!!.visibility != View.VISIBLE

                    // This runs right after the flag is set, so the request is consumed within
                    // this callback.
                    configurePlayer()
                }
            }
        }
    }

    /*
    ROOT FRAGMENT CALLBACKS
     */

    /**
     * Fragment was started and bound by the Activity.
     */
    override fun configureFragment() {
        // Player state from a bound service is applied before the sound list is requested.
        configurePlayer()
        presenter.loadSounds()
    }

    /**
     * Reopens the player for the sound the running service is playing, if requested.
     */
    private fun configurePlayer() {
        if (shouldOpenPlayer) {
            soundItem?.let { item ->
                serviceBinder?.getService()?.let {
                    // The service's elapsed seconds are passed so that the presenter resumes from
                    // the service's current position.
                    presenter.resumeSoundWithElapsedTime(item, it.getTimeElapsedInSeconds())
                }
            }
            // The flag is cleared even when the sound or binder is missing, so a stale request
            // never reopens the player later.
            shouldOpenPlayer = false
        }
    }

    /**
     * SoundTabFragment Callbacks
     */
    override fun onPlaySelected(soundItem: SoundItem) {
        presenter.playSound(soundItem)
    }


    /*
    VIEW CALLBACKS and METHODS
     */
    override fun addSoundTab(sounds: List<SoundItem>) {
        // Add sound tabs
        val soundTabFragment = SoundTabFragment.newInstance(sounds)
        // Wiring this fragment as the callback makes a tab's play choice reach onPlaySelected and
        // then the presenter.
        soundTabFragment.attachCallback(this)
        // Each call adds one page and one tab; resetTabs removes them all before a rebuild.
        mSectionsPagerAdapter.addItem(soundTabFragment)
    }

    override fun showNoSoundsFound() {
        requireView().findViewById<TextView>(R.id.noSoundsTv).visibility = View.VISIBLE
    }

    override fun resetTabs() {
        mSectionsPagerAdapter.removeAllItems()
    }

    override fun showSoundPlayer(soundItem: SoundItem) {
        // backgroundColor is used as a color int and iconPath as a drawable resource id, matching
        // what ColorDrawable and setImageResource take.
        requireView().findViewById<ImageView>(R.id.playerBackground).background =
            ColorDrawable(soundItem.backgroundColor)
        soundIcon.setImageResource(soundItem.iconPath)
        soundName.text = soundItem.name
        requireView().findViewById<View>(R.id.playerLayout).visibility = View.VISIBLE
    }

    override fun hideSoundPlayer() {
        // Progress is reset first, so the bar starts at zero the next time the panel shows.
        updateProgress(0)
        requireView().findViewById<View>(R.id.playerLayout).visibility = View.GONE
    }

    override fun isSoundPlayerVisible(): Boolean =
        requireView().findViewById<View>(R.id.playerLayout).visibility == View.VISIBLE

    override fun onBackButton() {
        presenter.backButtonClicked()
    }

    override fun setupAndShowResumeButton() {
        context?.let {
            fabPlayPause.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_play_arrow_black_24dp
                )
            )
            // Each setup call replaces the button's previous click handler, so the icon and the
            // action always switch together; with no context, neither changes.
            fabPlayPause.setOnClickListener {
                presenter.resumeSound()
            }
        }
    }

    override fun setupAndShowPauseButton() {
        context?.let {
            fabPlayPause.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_pause_black_24dp
                )
            )
            // Mirrors setupAndShowResumeButton: the pause icon pairs with pauseSound.
            fabPlayPause.setOnClickListener {
                presenter.pauseSound()
            }
        }
    }

    override fun updateTimer(timeLeft: String) {
        Timber.d(timeLeft)
        requireView().findViewById<TextView>(R.id.timerText).text = timeLeft
    }

    override fun updateProgress(progress: Int) {
        progresso.progress = progress
    }

    /**
     * The sound travels to the service as an intent extra under EXTRA_SOUND_ITEM. The service is
     * started rather than bound, and onResume binds to it later if it is still running.
     */
    override fun startSoundService(soundItem: SoundItem) {
        Intent(context, MediaPlayerService::class.java).also {
            it.putExtra(MediaPlayerService.EXTRA_SOUND_ITEM, soundItem)
            context?.startService(it)
        }
    }

    override fun stopSoundService() {
        // Stop Sound Service
        context?.stopService(Intent(context, MediaPlayerService::class.java))
        // The fragment also releases its own binding, because a bound service stays alive after
        // stopService until every binding is gone.
        doUnbind()
    }
}
