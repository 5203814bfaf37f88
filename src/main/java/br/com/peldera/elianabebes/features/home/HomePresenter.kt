/*
 * Presents the home screen's sounds and drives one sound player for a HomeContract.View.
 * loadSounds reads items from the repository on the io scheduler, and getSoundTabs then splits
 * them into groups of up to four on the computation scheduler and hands each group to the view on
 * the main thread. Playback requests go to the PlayerAdapter, which reports back through the
 * PlayerCallback methods that this class forwards to the view. attachView must run before any call
 * that touches the view, and stop unregisters the player callback, cancels pending work and drops
 * the cached sounds.
 */
package br.com.peldera.elianabebes.features.home

import br.com.peldera.elianabebes.data.interfaces.SoundItemRepository
import br.com.peldera.elianabebes.features.home.player.PlayerAdapter
import br.com.peldera.elianabebes.features.home.player.PlayerCallback
import br.com.peldera.elianabebes.features.home.player.PlayerState
import br.com.peldera.elianabebes.model.SoundItem
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.TimerPreferences

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class HomePresenter(
  private val soundRepo: SoundItemRepository,
  private val soundPlayer: PlayerAdapter,
  private val timerPrefs: TimerPreferences
) : HomeContract.Presenter, PlayerCallback {

  /**
   * Durations are in seconds, for example 5 * 60 = 300.
   */
  companion object {
    private const val TIME_5_MINUTES = 5 * 60
    private const val TIME_10_MINUTES = 10 * 60
    private const val TIME_15_MINUTES = 15 * 60
    private const val TIME_30_MINUTES = 30 * 60
    private const val TIME_60_MINUTES = 60 * 60
  }

  /**
   * This is set only when attachView receives a HomeContract.View, so any view call made before
   * that throws UninitializedPropertyAccessException.
   */
  private lateinit var view: HomeContract.View
  private val disposables = CompositeDisposable()

  private var sounds: List<SoundItem>? = null
  /**
   * getSoundTabs rebuilds this list in place, and each inner list is a separate copy holding one
   * to four items.
   */
  private var soundTabs: MutableList<List<SoundItem>> = mutableListOf()
  private var currentSoundItem: SoundItem? = null

  override fun loadSounds() {
    // The repository runs inside create, so an exception it throws reaches the error lambda, which
    // only logs it, and the view is not told.
    val disposable =
      Single.create<List<SoundItem>> { it.onSuccess(soundRepo.getSoundItems()) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        {
          sounds = it
          getSoundTabs()
        },
        {
          Timber.e(it)
        })

    disposables.add(disposable)
  }

  override fun getSoundTabs() {
    val disposable =
      Single.create<MutableList<List<SoundItem>>> {
        // A null or empty list ends in the error branch, which shows the no-sounds state.
        if (sounds.isNullOrEmpty()) {
          it.onError(Throwable("No items"))
        } else {
          sounds?.run {
            soundTabs.clear()

            var sound4Tab = mutableListOf<SoundItem>()
            // This closes a tab every fourth item and at the last item. Ten sounds close tabs at
            // counters 4, 8 and 10, which gives sizes 4, 4 and 2.
            for (counter in 1..size) {
              sound4Tab.add(this[counter - 1])
              if (counter % 4 == 0 || counter == size) {
                Timber.d("Adding sound tab. List size: ${sound4Tab.size}")
                // The copy is needed because sound4Tab is cleared on the next line. Without it,
                // every tab would hold the same emptied list.
                soundTabs.add(sound4Tab.toList())
                sound4Tab.clear()
              }
            }

            it.onSuccess(soundTabs)
          }
        }
      }.subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { view.resetTabs() }
      .subscribe(
        { it.forEach { tab -> view.addSoundTab(tab) } },
        { view.showNoSoundsFound() }
      )

    disposables.add(disposable)
  }

  /**
   * The timer comes from the stored default on every call. currentSoundItem is recorded so
   * getCurrentSound can report it until stopSound clears it.
   */
  override fun playSound(soundItem: SoundItem) {
    val timer = timerPrefs.defaultTimer
    soundPlayer.addPlayerCallback(this)
    soundPlayer.loadMedia(soundItem, timer)
    view.setupAndShowResumeButton()
    view.showSoundPlayer(soundItem)
    currentSoundItem = soundItem
    view.startSoundService(soundItem)
  }

  override fun pauseSound() {
    soundPlayer.pause()
  }

  /**
   * This is the full teardown: it releases the player, stops receiving its callbacks and stops the
   * service. backButtonClicked reuses it.
   */
  override fun stopSound() {
    soundPlayer.release()
    soundPlayer.removePlayerCallback(this)
    view.stopSoundService()
    currentSoundItem = null
  }

  override fun resumeSound() {
    if (!soundPlayer.isPlaying()) {
      soundPlayer.play()
    }
  }

  /**
   * This rebuilds the player UI from the player's own state, with the button taken from
   * playerState and the text from timeLeft, rather than from fields in this presenter.
   */
  override fun resumeSoundWithElapsedTime(soundItem: SoundItem, elapsedTime: Int) {
    when (soundPlayer.playerState) {
      PlayerState.PLAYING -> view.setupAndShowPauseButton()
      else -> view.setupAndShowResumeButton()
    }

    // Re-registering is required after stop(), which removes this callback without releasing the
    // player.
    soundPlayer.addPlayerCallback(this)

    val timerString = soundPlayer.timeLeft
    view.updateTimer(timerString)
    view.showSoundPlayer(soundItem)
  }

  override fun changeTimer(timerInSeconds: Int) {
    soundPlayer.setNewTimer(timerInSeconds)
  }

  override fun backButtonClicked() {
    stopSound()
  }

  override fun getCurrentSound(): SoundItem? = currentSoundItem

  override fun setTimerTo5Minutes() {
    changeTimer(TIME_5_MINUTES)
  }

  override fun setTimerTo15Minutes() {
    changeTimer(TIME_15_MINUTES)
  }

  override fun setTimerTo30Minutes() {
    changeTimer(TIME_30_MINUTES)
  }

  override fun setTimerTo60Minutes() {
    changeTimer(TIME_60_MINUTES)
  }

  /**
   * addTime extends the current timer, while changeTimer replaces it.
   */
  override fun add5Minutes() {
    soundPlayer.addTime(TIME_5_MINUTES)
  }

  override fun add10Minutes() {
    soundPlayer.addTime(TIME_10_MINUTES)
  }

  override fun add15Minutes() {
    soundPlayer.addTime(TIME_15_MINUTES)
  }

  override fun add30Minutes() {
    soundPlayer.addTime(TIME_30_MINUTES)
  }

  override fun onTimerUpdate(timeLeft: String) {
    view.updateTimer(timeLeft)
  }

  override fun onTimerFinished() {
    view.hideSoundPlayer()
  }

  override fun onProgressUpdate(progress: Int) {
    view.updateProgress(progress)
  }

  override fun onPlay() {
    view.setupAndShowPauseButton()
  }

  override fun onPause() {
    view.setupAndShowResumeButton()
  }

  override fun onStop() {
    view.hideSoundPlayer()
  }

  /////////////////////////////////////////////////////////////////////////////
  // 	BasePresenter
  /////////////////////////////////////////////////////////////////////////////

  override fun start() {
  }

  override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
    if (view is HomeContract.View) {
      this.view = view
    }
  }

  /**
   * This does not release the player or clear currentSoundItem, so playback can go on while the
   * view is detached.
   */
  override fun stop() {
    soundPlayer.removePlayerCallback(this)
    disposables.clear()
    sounds = null
    soundTabs.clear()
  }
}
