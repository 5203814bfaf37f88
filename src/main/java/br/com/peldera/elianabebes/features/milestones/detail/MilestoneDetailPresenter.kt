/*
 * Drives the detail view from one MilestoneItem. It forwards the item's colour, icons, title and
 * the most, half and least lists to the view. When no item arrives, it reports an error and exits
 * instead. attachView must come first, since every method uses the lateinit view.
 */
package br.com.peldera.elianabebes.features.milestones.detail

import br.com.peldera.elianabebes.model.MilestoneItem
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

class MilestoneDetailPresenter : MilestoneDetailContract.Presenter {

    private lateinit var view: MilestoneDetailContract.View
    private lateinit var currentMilestone: MilestoneItem

    override fun loadMilestones(milestone: MilestoneItem?) {
        // apply returns the non-null receiver, so the run branch below executes only when
        // milestone is null.
        milestone?.apply {
            currentMilestone = this

            view.setBackgroundColor(backgroundColor)
            view.setBabyIcon(babyIcon)
            view.setMonthNumIcon(monthNumber)
            view.setTitle(title)

            view.addMilestonesMost(age, most)
            view.addMilestonesHalf(age, half)
            view.addMilestonesLeast(age, least)
        } ?: run {
            view.showLoadMilestoneError()
            view.exit()
        }
    }

    override fun onCloseCardClicked() {
        view.exit()
    }

    override fun start() {

    }

    /**
     * Clears the tabs, so a later load starts from an empty pager instead of appending to the old
     * pages.
     */
    override fun stop() {
        view.resetTabs()
    }

    /**
     * A view of another type is ignored and leaves view unset; later calls would then throw
     * UninitializedPropertyAccessException.
     */
    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        if (view is MilestoneDetailContract.View) {
            this.view = view
        }
    }
}
