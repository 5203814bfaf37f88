/*
 * Pairs the splash view with its presenter. The presenter drives navigation, cancelling of the
 * pending handler, remote config fetching and logout through the view, and it takes the locale
 * string that the view reads from its resources.
 */
package br.com.peldera.elianabebes.features.splash

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface SplashContract {
    interface View : BaseView<Presenter> {

        fun navigateToLogin()

        fun navigateToMain(timeInMillis: Long)

        fun stopHandler()

        fun getRemoteConfigValues(remoteConfig: FirebaseRemoteConfig)

        fun logout()
    }

    interface Presenter : BasePresenter {

        fun setupRemoteConfig()

        fun fetchRemoteConfigValues()

        fun onLogoutAction()

        fun setLocale(locale: String)
    }

}
