/*
 * Pairs the timer-picker screen with its presenter: the presenter takes digit, shortcut, delete
 * and reset input and reports total seconds, while the view shows formatted text and toggles
 * saving.
 */
package br.com.peldera.elianabebes.features.picker

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface PickerContract {
    interface View : BaseView<PickerContract.Presenter> {
        fun updateTimerView(timerValue: String)
        fun enableSaveButton()
        fun disableSaveButton()
    }

    interface Presenter : BasePresenter {
        fun pushNumberToStack(number: Int)
        fun addNumberToStack(number: Int)
        fun removeNumber()
        fun reset()
        fun getTimerInSeconds(): Int
    }
}
