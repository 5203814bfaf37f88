/*
 * Checks a recovery email and tells the attached view what to show. The view must be attached
 * before sendRecoverRequest or onConfirmSuccess is called, because both read the lateinit view.
 */
package br.com.peldera.elianabebes.features.passwordRecovery

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.utils.ValidationUtils

import io.reactivex.disposables.CompositeDisposable

class RecoverPasswordPresenter : RecoverPasswordContract.Presenter {

  private lateinit var view: RecoverPasswordContract.View
  private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

  override fun start() {}

  override fun sendRecoverRequest(email: String) {
    // Checks run in order. An empty or whitespace-only input such as "  " shows only the required
    // error, a non-blank input that fails ValidationUtils shows the invalid error, and any other
    // input goes straight to showRecoverSuccess.
    if (email.isBlank()) view.showEmailRequiredError()
    else if (!ValidationUtils.isEmailValid(email)) view.showInvalidEmailError()
    else {
      view.showRecoverSuccess()
    }
  }

  override fun onConfirmSuccess() {
    view.exitFlow()
  }

  override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
    // A view of any other type is ignored and leaves view unset, so a later callback would throw
    // UninitializedPropertyAccessException.
    if (view is RecoverPasswordContract.View) {
      this.view = view
    }
  }

  override fun stop() {
    disposables.clear()
  }
}
