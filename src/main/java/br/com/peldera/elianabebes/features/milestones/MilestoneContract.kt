/*
 * Defines the view and presenter pair for the milestones screen: the presenter loads milestones
 * and drives the loading, empty-state and tab calls on the view, and it forwards month taps to
 * view navigation.
 */
package br.com.peldera.elianabebes.features.milestones

import br.com.peldera.elianabebes.model.MilestoneItem
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface MilestoneContract {

    interface View : BaseView<Presenter> {

        fun showLoading()

        fun hideLoading()

        fun addMilestonesTab(milestones: List<MilestoneItem>)

        fun setMaxTabsOnMemory(numOfTabs: Int)

        fun showNoMilestonesFound()

        fun hideNoMilestonesFound()

        fun resetTabs()

        fun navigateToMilestoneDetail(milestone: MilestoneItem)

    }

    interface Presenter : BasePresenter {

        fun loadMilestones()

        fun onMonthClicked(milestone: MilestoneItem)
    }

}
