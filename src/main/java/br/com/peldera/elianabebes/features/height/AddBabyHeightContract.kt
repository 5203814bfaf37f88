/*
 * Declares the view and presenter pair for recording a child's height. The presenter receives the
 * child id, date picks, height text edits, close clicks and save requests. It drives the view by
 * toggling the layout and loading indicator, setting or clearing field errors, writing field
 * values, and reporting the result or navigating back.
 */
package br.com.peldera.elianabebes.features.height

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import java.util.Calendar

interface AddBabyHeightContract {
    interface View : BaseView<Presenter> {
        fun showMainLayout()
        fun hideMainLayout()
        fun showLoading()
        fun hideLoading()
        fun addHeightListener()
        fun removeHeightListener()
        fun setupChildName(name: String)
        fun setupDateTimeDialog(birthday: Calendar)
        fun setHeightUnit(unit: String)
        fun showDateRequired()
        fun removeDateError()
        fun setDateValue(cal: Calendar)
        fun showInvalidHeightError()
        fun showHeightRequired()
        fun removeHeightError()
        fun setHeightValue(value: String)
        fun showHeightAddedSuccessfully()
        /**
         * The retry callback lets the presenter hand the view a way to repeat the failed
         * insertion.
         */
        fun showInsertionError(retry: () -> Unit)
        fun showIdError()
        fun navigateBack()
    }

    interface Presenter: BasePresenter {
        fun onCloseClicked()
        fun setChild(childId: Long)
        fun onDateChanged(date: Calendar)
        /**
         * A null datetime means no date has been chosen, which is what the fragment sends when the
         * date field is blank.
         */
        fun addHeight(height: String, datetime: Calendar?)
        fun onHeightValueChanged(height: String)
    }
}
