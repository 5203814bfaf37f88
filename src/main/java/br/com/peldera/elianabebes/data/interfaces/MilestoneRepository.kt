/*
 * Declares an Rx Single source that emits the whole milestone list in one go.
 */
package br.com.peldera.elianabebes.data.interfaces

import br.com.peldera.elianabebes.model.MilestoneItem
import io.reactivex.Single

interface MilestoneRepository {
    fun loadMilestones(): Single<List<MilestoneItem>>
}
