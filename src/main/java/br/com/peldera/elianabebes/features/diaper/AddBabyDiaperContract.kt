/*
 * Declares the contract for the add-diaper screen. The view renders state and reports errors, and
 * the presenter takes user input and lifecycle calls. A status provider loads diaper statuses once
 * it is given a presenter through attachPresenter, and onDiaperStatusLoaded and
 * onDiaperStatusLoadError are the presenter's callbacks for that load.
 */
package br.com.peldera.elianabebes.features.diaper

import br.com.peldera.elianabebes.model.DiaperStatus
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import java.util.Calendar

interface AddBabyDiaperContract {
    interface View : BaseView<Presenter> {
        fun showMainLayout()
        fun hideMainLayout()

        fun showLoading()
        fun hideLoading()

        fun setupChildName(name: String)
        fun setupDateTimeDialog(birthday: Calendar)

        fun setupDiaperStatus(list: List<DiaperStatus>)

        fun showDateRequired()
        fun removeDateError()
        fun setDateValue(cal: Calendar)

        fun showDiaperStatusRequired()
        fun showDiaperAddedSuccessfully()
        fun showInsertionError(retry: () -> Unit)
        fun showIdError()

        fun navigateBack()
    }

    interface Presenter : BasePresenter {
        fun setChild(childId: Long)

        fun onDiaperStatusLoaded(list: List<DiaperStatus>)
        fun onDiaperStatusLoadError()
        fun onCloseClicked()
        /**
         * Status and date are nullable because the screen passes null when nothing is selected or
         * the date field is blank, and the view has showDiaperStatusRequired and showDateRequired
         * for those cases.
         */
        fun addDiaper(diaperStatus: DiaperStatus?, datetime: Calendar?, obs: String)

        fun onDateChanged(date: Calendar)
    }

    interface DiaperStatusProvider {
        fun attachPresenter(presenter: AddBabyDiaperContract.Presenter)
        fun getDiaperStatus()
        fun stop()
        fun removePresenter()
    }
}
