package br.com.peldera.elianabebes.features.milestones.detail

import br.com.peldera.elianabebes.model.MilestoneItem
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

/**
 * Sets the MVP contract for the milestone card. The presenter pushes colour, icons, title and
 * three age-grouped lists into the view, and asks the view to clear its tabs or exit.
 */
interface MilestoneDetailContract {
    interface View : BaseView<Presenter> {
        fun setBackgroundColor(color: Int)

        fun setBabyIcon(icon: Int)

        fun setMonthNumIcon(icon: Int)

        fun setTitle(title: String)

        fun showLoadMilestoneError()

        /**
         * Each of the three add calls appends one tab to the view.
         */
        fun addMilestonesMost(age: String, milestones: List<String>)

        fun addMilestonesHalf(age: String, milestones: List<String>)

        fun addMilestonesLeast(age: String, milestones: List<String>)

        fun exit()

        fun resetTabs()
    }

    interface Presenter : BasePresenter {
        /**
         * Null is a valid input; the presenter then shows an error and exits.
         */
        fun loadMilestones(milestone: MilestoneItem?)

        fun onCloseCardClicked()
    }
}
