/*
 * Validates the login input and compares it with one fixed credential pair. On a match it stores
 * an id, the email, a display name and a token in LoginPrefs, then tells the view it is logged in.
 * Navigation clicks are forwarded straight to the view.
 */
package br.com.peldera.elianabebes.features.login

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.LoginPrefs
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter(
    private val loginPrefs: LoginPrefs
) : LoginContract.Presenter {

    /**
     * Assigned only by attachView with a matching view; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: LoginContract.View

    /**
     * Created on first use; stop clears its subscriptions but keeps the container reusable.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun start() {
    }

    override fun stop() {
        compositeDisposable.clear()
    }

    override fun attemptLogin(email: String, password: String, shouldRemember: Boolean) {
        when {
            // Checks run in order, so when both fields are blank only the email error is shown.
            // Returning the Unit result exits early. On a failed match, the retry lambda repeats
            // the attempt with the same three arguments.
            email.isBlank() -> return view.showEmailRequired()
            password.isBlank() -> return view.showPasswordRequired()
            // Only this exact pair logs in. Any other non-blank pair shows the invalid credentials
            // error.
            email == "user@demo.example" && password == "12345" -> {
                // Every preference is written before logged() is called, so the activity finishes
                // with the session already stored.
                loginPrefs.id = 1L
                loginPrefs.email = email
                loginPrefs.username = "Mãe Teste"
                loginPrefs.token = "Token"
                view.logged()
            }
            else -> view.showInvalidCredentialsError { attemptLogin(email, password, shouldRemember) }
        }
    }

    override fun onForgotClicked() {
        view.navigateToRecoverPassword()
    }

    override fun onSignUpClicked() {
        view.navigateToSignup()
    }

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // A view of any other type is ignored and leaves the field unchanged.
        if (view is LoginContract.View) {
            this.view = view
        }
    }
}
