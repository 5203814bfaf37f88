/*
 * Defines the two sides of the password-recovery MVP pair. The presenter receives the entered
 * email and the success confirmation, and reports back to the view through its error, loading,
 * success and exit callbacks.
 */
package br.com.peldera.elianabebes.features.passwordRecovery

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface RecoverPasswordContract {

  interface View : BaseView<Presenter> {

    fun showLoading()

    fun showNetworkError()

    fun showServerOfflineError()

    fun showRecoverSuccess()

    fun hideLoading()

    fun showEmailRequiredError()

    fun showInvalidEmailError()

    fun clearFormErrors()

    fun exitFlow()
  }

  interface Presenter : BasePresenter {

    fun sendRecoverRequest(email: String)

    fun onConfirmSuccess()
  }
}
