/*
 * Declares the two sides of the add-weight screen: the View takes display, validation and
 * navigation commands, while the Presenter takes the child id, user edits and clicks. The View
 * hands edits and the save request to the Presenter, and the View methods are the Presenter's only
 * way back to the screen.
 */
package br.com.peldera.elianabebes.features.weight

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import java.util.Calendar

interface AddBabyWeightContract {

    interface View : BaseView<Presenter> {
        // Layout
        fun showLoading()

        fun hideLoading()

        fun showMainLayout()

        fun hideMainLayout()

        // Setup
        fun addWeightListener()

        fun removeWeightListener()

        fun setupChildName(name: String)

        fun setupDateTimeDialog(birthday: Calendar)

        fun setWeightUnit(unit: String)

        // Validation
        fun showDateRequired()

        fun removeDateError()

        fun setDateValue(cal: Calendar)

        fun setWeightValue(value: String)

        fun showInvalidWeightError()

        fun showWeightRequired()

        fun removeWeightError()

        // Interactions
        fun navigateBack()

        fun showWeightAddedSuccessfully()

        /**
         * retry is handed to the view so that it can run the failed insertion again.
         */
        fun showInsertionError(retry: () -> Unit)

        fun showIdError()

    }

    interface Presenter : BasePresenter {
        // Setup
        fun setChild(childId: Long)

        // Interactions
        fun addWeight(weight: String, datetime: Calendar?)

        // Actions
        fun onCloseClicked()

        fun onWeightValueChanged(weight: String)

        fun onDateChanged(date: Calendar)
    }
}
