/*
 * Builds the milestone list from parallel resource arrays. Entry i in each array belongs to the
 * same milestone: its JSON is parsed with JsonUtils, and then its title, background colour, baby
 * icon and month-number image are added. The work happens eagerly when loadMilestones is called,
 * and the Single only hands over the finished list.
 */
package br.com.peldera.elianabebes.data

import android.content.Context
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.data.interfaces.MilestoneRepository
import br.com.peldera.elianabebes.model.MilestoneItem
import br.com.peldera.elianabebes.utils.JsonUtils
import io.reactivex.Single
import java.io.IOException
import timber.log.Timber

class MilestoneDiskRepository(
  private val context: Context
) : MilestoneRepository {

  override fun loadMilestones(): Single<List<MilestoneItem>> {
    val titles = context.resources.getStringArray(R.array.milestones_titles)
    val jsonStrings = context.resources.getStringArray(R.array.milestones)
    val backgrounds = context.resources.obtainTypedArray(R.array.milestones_backgrounds)
    val babyIcons = context.resources.obtainTypedArray(R.array.milestones_babies)
    val monthNumbers = context.resources.obtainTypedArray(R.array.milestones_month_numbers)
    return try {
      val utils = JsonUtils()
      val milestones = mutableListOf<MilestoneItem>()
      // The titles array sets the count, so each of the other arrays needs at least as many
      // entries.
      for (i in titles.indices) {
        val json = jsonStrings[i]
        val m = utils.parseMilestoneJson(json)
        m.title = titles[i]
        // A missing colour gives -1, which as ARGB is opaque white.
        m.backgroundColor = backgrounds.getColor(i, -1)
        m.babyIcon = babyIcons.getResourceId(i, R.drawable.ic_logo)
        m.monthNumber = monthNumbers.getResourceId(i, R.drawable.ic_logo)
        milestones.add(m)
      }
      Single.fromCallable { milestones }
    } catch (exception: IOException) {
      Timber.e(exception)
      Single.fromCallable { emptyList<MilestoneItem>() }
    } finally {
      backgrounds.recycle()
      babyIcons.recycle()
      monthNumbers.recycle()
    }
  }
}
