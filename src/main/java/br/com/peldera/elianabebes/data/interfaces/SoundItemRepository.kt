/*
 * Declares a synchronous source that returns the full list of sound items directly.
 */
package br.com.peldera.elianabebes.data.interfaces

import br.com.peldera.elianabebes.model.SoundItem

interface SoundItemRepository {

    fun getSoundItems(): List<SoundItem>
}
