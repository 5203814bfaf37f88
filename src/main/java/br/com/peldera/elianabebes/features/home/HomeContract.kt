/*
 * Defines the two halves of the home screen's view-presenter pair. The View draws sound tabs and
 * the player panel with its timer and progress, and starts or stops the playback service. The
 * Presenter receives user actions such as loading sounds, choosing or extending the timer, and
 * playing, pausing and stopping, and answers by calling back into the View.
 */
package br.com.peldera.elianabebes.features.home

import br.com.peldera.elianabebes.model.SoundItem
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface HomeContract {

    interface View : BaseView<Presenter> {
        fun addSoundTab(sounds: List<SoundItem>)
        fun resetTabs()
        fun showSoundPlayer(soundItem: SoundItem)
        fun hideSoundPlayer()
        fun isSoundPlayerVisible(): Boolean
        fun onBackButton()
        fun setupAndShowResumeButton()
        fun setupAndShowPauseButton()
        fun updateTimer(timeLeft: String)
        fun updateProgress(progress: Int)
        fun startSoundService(soundItem: SoundItem)
        fun stopSoundService()
        fun showNoSoundsFound()
    }

    interface Presenter : BasePresenter {
        fun loadSounds()
        fun getSoundTabs()

        fun backButtonClicked()

        fun setTimerTo5Minutes()
        fun setTimerTo15Minutes()
        fun setTimerTo30Minutes()
        fun setTimerTo60Minutes()
        fun add5Minutes()
        fun add10Minutes()
        fun add15Minutes()
        fun add30Minutes()
        /**
         * Takes a length in seconds, while the fixed set and add methods are named in minutes.
         */
        fun changeTimer(timerInSeconds: Int)

        fun playSound(soundItem: SoundItem)
        fun resumeSound()
        fun pauseSound()
        fun stopSound()
        /**
         * Reopens a sound that the service is already playing, continuing from the given elapsed
         * seconds; HomeFragment passes the service's own elapsed time here.
         */
        fun resumeSoundWithElapsedTime(soundItem: SoundItem, elapsedTime: Int)

        fun getCurrentSound(): SoundItem?
    }

}
