/*
 * Interface through which a tab asks for a given sound to be played.
 */
package br.com.peldera.elianabebes.features.home

import br.com.peldera.elianabebes.model.SoundItem

interface SoundTabListener {

    fun onPlaySelected(soundItem: SoundItem)
}
