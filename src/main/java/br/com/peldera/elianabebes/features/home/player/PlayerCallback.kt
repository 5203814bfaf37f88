/*
 * Events a player reports: play, pause, stop, timer text and progress percent.
 */
package br.com.peldera.elianabebes.features.home.player

interface PlayerCallback {

    fun onTimerUpdate(timeLeft: String)

    fun onTimerFinished()

    fun onPlay()

    fun onPause()

    fun onStop()

    fun onProgressUpdate(progress: Int)
}
