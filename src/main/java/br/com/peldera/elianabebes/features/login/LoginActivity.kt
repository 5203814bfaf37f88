/*
 * Runs the login screen. When the login button is pressed, it reads the email, the password and
 * the remember checkbox and hands them to an injected presenter. The presenter then calls back
 * into the view methods here to show field errors or to navigate. The presenter is attached in
 * onResume and stopped in onStop, so the binding is renewed each time the screen returns to the
 * foreground. A successful login sets RESULT_OK and finishes the activity, letting the activity
 * that launched it react. Validation messages are placed on the TextInputLayout wrappers rather
 * than on the edit texts.
 */
package br.com.peldera.elianabebes.features.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.passwordRecovery.RecoverPasswordActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject

class LoginActivity : AppCompatActivity(), LoginContract.View {

    /**
     * Koin resolves the presenter lazily, on first access.
     */
    override val presenter: LoginContract.Presenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        findViewById<Button>(R.id.loginBt).setOnClickListener {
            // The field values are read fresh on every click, so the presenter always gets the
            // current text and checkbox state.
            presenter.attemptLogin(
                findViewById<TextInputEditText>(R.id.etEmail).text.toString(),
                findViewById<TextInputEditText>(R.id.etPassword).text.toString(),
                findViewById<CheckBox>(R.id.rememberCb).isChecked
            )
        }

        findViewById<Button>(R.id.forgotBt).setOnClickListener {
            presenter.onForgotClicked()
        }

        findViewById<Button>(R.id.signupBt).setOnClickListener {
            presenter.onSignUpClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaching on each resume binds the presenter to this instance, including after the
        // activity is recreated.
        presenter.attachView(this)
    }

    override fun onStop() {
        // Gives the presenter a chance to cancel pending work before the activity stops.
        presenter.stop()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home arrow is routed through back navigation; the call still falls
            // through to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun logged() {
        // A caller that started this screen for a result receives RESULT_OK only on a successful
        // login.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showLoading() {
        TODO("not implemented")
    }

    override fun hideLoading() {
        TODO("not implemented")
    }

    override fun showEmailRequired() {
        // Setting the error on the TextInputLayout shows the message beneath the email field.
        findViewById<TextInputLayout>(R.id.tilEmail).error = "Campo obrigatório!"
    }

    override fun showInvalidEmail() {
        TODO("not implemented")
    }

    override fun showPasswordRequired() {
        findViewById<TextInputLayout>(R.id.tilPassword).error = "Campo obrigatório!"
    }

    override fun showInvalidPassword() {
        TODO("not implemented")
    }

    override fun showDisconnectedError(retry: () -> Unit) {
        TODO("not implemented")
    }

    override fun showServerOfflineError(retry: () -> Unit) {
        TODO("not implemented")
    }

    override fun showParseError(retry: () -> Unit) {
        TODO("not implemented")
    }

    override fun showNetworkError(retry: () -> Unit) {
        TODO("not implemented")
    }

    override fun showDatabaseError(retry: () -> Unit) {
        TODO("not implemented")
    }

    override fun showInvalidCredentialsError(retry: () -> Unit) {
        // Retrying the same pair would fail again, so the user corrects the fields instead.
        findViewById<TextInputLayout>(R.id.tilPassword).error = "E-mail ou senha inválidos!"
    }

    override fun showUnknownError(retry: () -> Unit) {
        TODO("not implemented")
    }

    override fun navigateToSignup() {

    }

    override fun navigateToRecoverPassword() {
        // The recovery screen opens on top, so this screen stays in the back stack underneath it.
        startActivity(Intent(this, RecoverPasswordActivity::class.java))
    }
}
