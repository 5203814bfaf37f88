/*
 * Defines the view and presenter pair for the new-baby registration form. The presenter receives
 * field edits, focus changes and the register and close clicks, checks them, and answers through
 * the view's show, remove and set callbacks. The add and remove listener calls let the presenter
 * detach the weight and height watchers while it writes normalized text back into those fields.
 */
package br.com.peldera.elianabebes.features.children_listing.register

import br.com.peldera.elianabebes.model.BloodType
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

import java.util.Calendar

interface NewBabyContract {

    interface View: BaseView<Presenter> {
        fun showNameRequired()
        fun showGenderRequired()
        fun showBirthdateRequired()
        fun showWeightRequired()
        fun showHeightRequired()
        fun showRegisterError()
        fun showBloodTypeRequired()
        fun showRegistering()
        fun registered()
        fun exit()
        fun removeWeightError()
        fun removeHeightError()
        fun removeBirthdayError()
        fun hideErrors()
        fun onBloodTypesLoaded(items: List<BloodType>)
        fun onLoadBloodTypeError()

        fun setWeightUnit(unit: String)
        fun setHeightUnit(unit: String)
        fun addWeightListener()
        fun addHeightListener()
        fun removeWeightListener()
        fun removeHeightListener()
        fun setWeightValue(value: String)
        fun setHeightValue(value: String)
        fun setDateValue(date: Calendar)
        fun showInvalidWeightError()
        fun showInvalidHeightError()
    }

    /**
     * Weight and height come in as raw text, and birthdate and blood type may be null. All checks
     * happen in the presenter, not the view.
     */
    interface Presenter: BasePresenter {
        fun getBloodTypes()
        fun onWeightFocusChanged(hasFocus: Boolean, textValue: String)
        fun onHeightFocusChanged(hasFocus: Boolean, textValue: String)
        fun onWeightValueChanged(value: String)
        fun onHeightValueChanged(value: String)
        fun onDateChanged(date: Calendar)
        fun onCloseClicked()
        /**
         * The presenter checks the arguments in order and reports only the first failing field. A
         * full pass starts an asynchronous insert, and the result comes back through
         * showRegistering, registered, exit or showRegisterError.
         */
        fun onRegisterClicked(
            name: String,
            gender: Sex,
            birthdate: Calendar?,
            weight: String,
            height: String,
            bloodType: BloodType?
        )
    }
}
