/*
 * Defines both sides of the dashboard screen. The presenter receives click events and answers by
 * calling the view's navigation and diary-button methods.
 */
package br.com.peldera.elianabebes.features.dashboard

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface DashboardContract {
    interface View : BaseView<Presenter> {
        fun navigateToSettings()
        fun navigateToSounds()
        fun navigateToMilestones()
        fun navigateToAbout()
        fun navigateToDiary()
        /**
         * These visibility toggles for the diary entry are driven by the presenter when it starts.
         */
        fun showDiaryButton()
        fun hideDiaryButton()
    }

    interface Presenter : BasePresenter {
        fun onSettingsMenuClicked()
        fun onSoundsClicked()
        fun onMilestonesClicked()
        fun onAboutClicked()
        fun onDiaryClicked()
    }
}
