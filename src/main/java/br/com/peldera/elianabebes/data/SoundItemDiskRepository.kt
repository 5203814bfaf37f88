/*
 * Builds the sound items synchronously from four parallel resource arrays, and each item's ID is
 * its array index.
 */
package br.com.peldera.elianabebes.data

import android.content.Context
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.data.interfaces.SoundItemRepository
import br.com.peldera.elianabebes.model.SoundItem

class SoundItemDiskRepository(
  private val context: Context
) : SoundItemRepository {

  override fun getSoundItems(): List<SoundItem> {
    val items = mutableListOf<SoundItem>()
    val names = context.resources.getStringArray(R.array.names)
    val sounds = context.resources.obtainTypedArray(R.array.sounds)
    val icons = context.resources.obtainTypedArray(R.array.icons)
    val backgrounds = context.resources.obtainTypedArray(R.array.backgrounds)
    // The names array sets the count, and index i selects the same sound from each of the other
    // arrays.
    for (i in names.indices) {
      val item = SoundItem(
          id = i,
          name = names[i],
          soundPath = sounds.getResourceId(i, 0),
          iconPath = icons.getResourceId(i, R.drawable.ic_music_note_black_24dp),
          backgroundColor = backgrounds.getColor(i, -1)
      )

      items.add(item)
    }

    // The arrays are recycled only after the loop, because every getResourceId and getColor call
    // needs them to still be open.
    sounds.recycle()
    icons.recycle()
    backgrounds.recycle()
    return items
  }
}
