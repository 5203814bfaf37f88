/*
 * Receives the milestone whose tile was tapped; MilestoneTabFragment calls it from each tile's
 * click handler.
 */
package br.com.peldera.elianabebes.features.milestones

import br.com.peldera.elianabebes.model.MilestoneItem

interface MilestoneTabListener {
    fun onMonthSelected(milestoneItem: MilestoneItem)
}
