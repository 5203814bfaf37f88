/*
 * Plays one sound on a gapless loop and can stop it after a countdown. loadMedia frees any earlier
 * players, creates a current MediaPlayer and chains a second one for the same sound. On each
 * completion the finished player is released, the next one becomes current and a fresh one is
 * chained behind it. While playing, a Handler ticks once a second, reports the remaining time and
 * percent progress to the callbacks, and releases everything when the countdown ends. A timer of
 * zero means no countdown until setNewTimer or addTime gives a positive one.
 */
package br.com.peldera.elianabebes.features.home.player

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import br.com.peldera.elianabebes.model.SoundItem
import br.com.peldera.elianabebes.utils.TimerUtils
import timber.log.Timber

class MediaPlayerHolder(private val context: Context) : PlayerAdapter {

    /**
     * A set, so a callback registered twice is still notified only once per event.
     */
    private val callbacks = mutableSetOf<PlayerCallback>()
    private var mediaPlayer: MediaPlayer? = null
    private var nextMediaPlayer: MediaPlayer? = null
    private lateinit var soundItem: SoundItem
    private var timerHandler: Handler? = null
    /**
     * Length of the countdown; the remaining time is this minus timeElapsedInSeconds.
     */
    private var timerInSeconds: Int = 0
    private var timerUpdateTask: Runnable? = null
    /**
     * State captured by suspendAndSaveState and read back by restoreSavedState.
     */
    private var playerSavedState: PlayerState = PlayerState.STOPPED
    override var playerState: PlayerState = PlayerState.STOPPED

    // Defines if the sound is playing indefinitely or not.
    // The indefinitely timer is defined when the initial timer value is 0.
    private var isIndefinite = false
    override var timeElapsedInSeconds: Int = 0
        private set

    override val timeLeft: String
        get() = TimerUtils.getTimerStringFromSeconds(timerInSeconds - timeElapsedInSeconds)

    override val currentMedia: SoundItem
        get() = soundItem

    override fun loadMedia(soundItem: SoundItem, timerInSeconds: Int) {
        this.timerInSeconds = timerInSeconds
        isIndefinite = timerInSeconds == 0
        this.soundItem = soundItem
        // A sound already loaded, playing or paused, is freed first; the callbacks stay registered
        // for the new sound.
        freePlayers()
        initMediaPlayer()
        initNextMediaPlayer()
        // A zero timer sends no initial update because there is no countdown to show.
        if (timerInSeconds > 0) {
            callbacks.forEach { it.onTimerUpdate(TimerUtils.getTimerStringFromSeconds(timerInSeconds)) }
        }
    }

    override fun addPlayerCallback(callback: PlayerCallback) {
        callbacks.add(callback)
    }

    override fun removePlayerCallback(callback: PlayerCallback) {
        callbacks.remove(callback)
    }

    override fun setNewTimer(timerInSeconds: Int) {
        // The new timer counts from zero, not from the time already played.
        timeElapsedInSeconds = 0
        this.timerInSeconds = timerInSeconds
        if (timerInSeconds > 0) {
            startCountdownIfIndefinite()
            callbacks.forEach { it.onTimerUpdate(TimerUtils.getTimerStringFromSeconds(timerInSeconds)) }
        }
    }

    override fun addTime(extraTimeInSeconds: Int) {
        // Extends the running countdown: for example, a 60 s timer with 20 s elapsed, plus 30,
        // reports 70 s left.
        timerInSeconds += extraTimeInSeconds
        if (timerInSeconds > 0) {
            startCountdownIfIndefinite()
            callbacks.forEach { it.onTimerUpdate(TimerUtils.getTimerStringFromSeconds(timerInSeconds - timeElapsedInSeconds)) }
        }
    }

    override fun release() {
        freePlayers()
        // Listeners hear of the stop before the set is cleared; after this, no one is notified
        // until callbacks are registered again.
        callbacks.forEach { it.onStop() }
        callbacks.clear()
    }

    private fun freePlayers() {
        stopTimerTask()
        mediaPlayer?.release()
        nextMediaPlayer?.release()
        nextMediaPlayer = null
        mediaPlayer = null
        timeElapsedInSeconds = 0
        playerState = PlayerState.STOPPED
    }

    override fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    override fun play() {
        if (!isPlaying()) {
            Timber.d("Player is starting.")
            mediaPlayer?.start()
            callbacks.forEach { it.onPlay() }
            playerState = PlayerState.PLAYING
            // An indefinite sound runs no countdown, so the tick task isn't posted.
            if (!isIndefinite) {
                startTimerTask()
            }
        }
    }

    /**
     * Only the countdown is cleared here; playerState is left unchanged.
     */
    override fun reset() {
        mediaPlayer?.reset()
        if (!isIndefinite) {
            stopTimerTask()
            timeElapsedInSeconds = 0
        }
    }

    override fun pause() {
        if (isPlaying()) {
            mediaPlayer?.pause()
            callbacks.forEach { it.onPause() }
            playerState = PlayerState.PAUSED
            if (!isIndefinite) {
                stopTimerTask()
            }
        }
    }

    override fun seekTo(position: Int) = TODO("not implemented")

    override fun suspendAndSaveState() {
        playerSavedState = playerState
        // Only a playing sound is paused, so restoreSavedState resumes only what was actually
        // playing.
        if (playerState == PlayerState.PLAYING) {
            pause()
        }
    }

    override fun restoreSavedState() {
        if (playerSavedState == PlayerState.PLAYING) {
            play()
        }
    }

    private fun initMediaPlayer() {
        // loadMedia has freed any earlier player. MediaPlayer.create returns null when the resource
        // can't be prepared, hence the safe calls.
        if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(context, soundItem.soundPath)
        mediaPlayer?.setOnCompletionListener(onCompleteListener)
    }

    private fun initNextMediaPlayer() {
        // A second player for the same resource is chained with setNextMediaPlayer, so it starts
        // as soon as the current one ends and the sound loops without a gap.
        nextMediaPlayer = MediaPlayer.create(context, soundItem.soundPath)
        nextMediaPlayer?.setOnCompletionListener(onCompleteListener)
        mediaPlayer?.setNextMediaPlayer(nextMediaPlayer)
    }

    private val onCompleteListener = MediaPlayer.OnCompletionListener {
        // Runs on the finished player, which is released; the chained player, already playing,
        // becomes current and a new one is chained behind it, so the loop never ends on its own.
        it.release()
        mediaPlayer = nextMediaPlayer
        initNextMediaPlayer()
    }

    /**
     * A timer given to a sound that plays indefinitely starts its countdown now if it is playing, or
     * on the next play.
     */
    private fun startCountdownIfIndefinite() {
        if (isIndefinite) {
            isIndefinite = false
            if (isPlaying()) startTimerTask()
        }
    }

    /**
     * Because the test is >=, a timer set to zero or shrunk below the elapsed time counts as over
     * on the next tick.
     */
    private fun isTimerOver() = timeElapsedInSeconds >= timerInSeconds

    private fun startTimerTask() {
        // The no-argument Handler binds to the looper of the calling thread, so the ticks run on
        // that thread.
        if (timerHandler == null) timerHandler = Handler()
        if (timerUpdateTask == null) {
            timerUpdateTask = Runnable { updateTimer() }
        }
        // The first tick comes after one interval, and each tick re-posts itself.
        timerHandler?.postDelayed(timerUpdateTask, TIMER_UPDATE_INTERVAL)
    }

    private fun stopTimerTask() {
        Timber.d("stopTimerTask()")
        timerHandler?.removeCallbacks(timerUpdateTask)
        // Dropping both lets the next startTimerTask build fresh ones, and the removed task can't
        // tick again.
        timerHandler = null
        timerUpdateTask = null
    }

    private fun updateTimer() {
        Timber.d("timer: $timerInSeconds - elapsed: ${timeElapsedInSeconds + 1} - diff: ${timerInSeconds - (timeElapsedInSeconds + 1)}")
        if (!isTimerOver()) {
            timeElapsedInSeconds++
            val timerString = TimerUtils.getTimerStringFromSeconds(timerInSeconds - timeElapsedInSeconds)
            // Integer percent: with a 60 s timer and 15 s elapsed, 100 * 15 / 60 = 25.
            val progress = (100 * timeElapsedInSeconds) / timerInSeconds
            callbacks.forEach {
                it.onTimerUpdate(timerString)
                it.onProgressUpdate(progress)
            }
            timerHandler?.postDelayed(timerUpdateTask, TIMER_UPDATE_INTERVAL)
        } else {
            // This is reached on the tick after the 100 percent report; it frees the players and
            // notifies onStop.
            release()
        }
    }

    companion object {
        /**
         * Milliseconds between ticks; each tick counts as one elapsed second.
         */
        const val TIMER_UPDATE_INTERVAL = 1000L
    }
}
