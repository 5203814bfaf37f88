/*
 * Declares the MVP pair for login. The View lists what the presenter can ask the screen to do:
 * show loading, validation errors, kinds of failure and navigation. The Presenter lists the
 * actions the screen triggers from user input. Every error method takes a retry callback, so a
 * view can offer to repeat the failed action.
 */
package br.com.peldera.elianabebes.features.login

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface LoginContract {

    interface View : BaseView<Presenter> {

        fun showLoading()
        fun hideLoading()

        fun logged()

        fun showEmailRequired()
        fun showInvalidEmail()
        fun showPasswordRequired()
        fun showInvalidPassword()

        fun showDisconnectedError(retry: () -> Unit)
        fun showServerOfflineError(retry: () -> Unit)
        fun showParseError(retry: () -> Unit)
        fun showNetworkError(retry: () -> Unit)
        fun showDatabaseError(retry: () -> Unit)
        fun showInvalidCredentialsError(retry: () -> Unit)
        fun showUnknownError(retry: () -> Unit)

        fun navigateToRecoverPassword()
        fun navigateToSignup()
    }

    interface Presenter : BasePresenter {

        /**
         * shouldRemember defaults to false for callers that leave it out.
         */
        fun attemptLogin(email: String, password: String, shouldRemember: Boolean = false)
        fun onForgotClicked()
        fun onSignUpClicked()
    }
}
