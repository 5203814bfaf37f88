/*
 * Turns dashboard clicks into navigation calls on the attached view and hides the diary button on
 * start. Its only state is the nullable view reference: attachView sets it, stop clears it, and
 * every call uses a safe call, so events with no view attached are dropped.
 */
package br.com.peldera.elianabebes.features.dashboard

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

class DashboardPresenter : DashboardContract.Presenter {

    private var view: DashboardContract.View? = null

    /**
     * A view of any other type is ignored, and the previous reference is kept.
     */
    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        if (view is DashboardContract.View) {
            this.view = view
        }
    }

    override fun start() {
        view?.run {
            Firebase.remoteConfig.apply {
                // The diary button is always hidden.
                hideDiaryButton()
            }
        }
    }

    override fun stop() {
        view = null
    }

    override fun onSettingsMenuClicked() {
        view?.navigateToSettings()
    }

    override fun onSoundsClicked() {
        view?.navigateToSounds()
    }

    override fun onMilestonesClicked() {
        view?.navigateToMilestones()
    }

    override fun onAboutClicked() {
        view?.navigateToAbout()
    }

    override fun onDiaryClicked() {
        view?.navigateToDiary()
    }
}
