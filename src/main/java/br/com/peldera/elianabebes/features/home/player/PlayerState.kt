/*
 * Playback states that the player records and saves across suspension.
 */
package br.com.peldera.elianabebes.features.home.player

enum class PlayerState {

    PLAYING,
    PAUSED,
    STOPPED
}
