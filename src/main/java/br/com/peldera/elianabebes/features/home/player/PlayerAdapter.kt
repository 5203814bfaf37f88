/*
 * Contract for a sound player, as implemented by MediaPlayerHolder: transport controls, a
 * countdown that can be replaced or extended, callback registration, and a suspend/restore pair.
 */
package br.com.peldera.elianabebes.features.home.player

import br.com.peldera.elianabebes.model.SoundItem

interface PlayerAdapter {

    var playerState: PlayerState

    val timeElapsedInSeconds: Int

    val currentMedia: SoundItem

    val timeLeft: String


    // Media Player Functions
    fun play()

    fun pause()

    fun reset()

    fun release()

    fun isPlaying(): Boolean

    fun seekTo(position: Int)


    // Player Callback Functions
    fun addPlayerCallback(callback: PlayerCallback)

    fun removePlayerCallback(callback: PlayerCallback)


    fun addTime(extraTimeInSeconds: Int)

    fun setNewTimer(timerInSeconds: Int)

    /**
     * The default timer of zero loads the sound with no countdown.
     */
    fun loadMedia(soundItem: SoundItem, timerInSeconds: Int = 0)

    fun suspendAndSaveState()

    fun restoreSavedState()
}
