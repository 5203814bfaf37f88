/*
 * Screen where the user enters an email to recover a password, driven by a presenter injected
 * through Koin. A click on the reset button reads the email field and passes it to
 * sendRecoverRequest. The presenter answers through the View methods, which set an error on the
 * email layout or open a success dialog. Its OK button calls onConfirmSuccess, and the presenter
 * then calls exitFlow, which finishes the activity. The view is attached in onResume, and the
 * presenter is stopped in onStop.
 */
package br.com.peldera.elianabebes.features.passwordRecovery

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import br.com.peldera.elianabebes.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.koin.android.ext.android.inject

class RecoverPasswordActivity : AppCompatActivity(), RecoverPasswordContract.View {

  override val presenter: RecoverPasswordContract.Presenter by inject()
  private var dialog: MaterialDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_recover_password)
    setupToolbar()
    setupButtons()
  }

  override fun onResume() {
    super.onResume()
    // The presenter's view is only set here, so it must run before the button can call
    // sendRecoverRequest.
    presenter.attachView(this)
  }

  override fun onStop() {
    // Clears the presenter's pending subscriptions before the activity stops.
    presenter.stop()
    super.onStop()
  }

  private fun setupToolbar() {
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // A single space hides the default activity label while keeping the toolbar and its up arrow.
    supportActionBar?.title = " "
  }

  private fun setupButtons() {
    findViewById<Button>(R.id.resetPasswordBt).setOnClickListener {
      // The field is read when the button is clicked, so the presenter always gets the current
      // text.
      val tietEmail = findViewById<TextInputEditText>(R.id.etEmail)
      presenter.sendRecoverRequest(tietEmail.text.toString())
    }
  }

  override fun showLoading() {}

  override fun showNetworkError() = TODO("not implemented")

  override fun showServerOfflineError() = TODO("not implemented")

  override fun showRecoverSuccess() {
    dialog = MaterialDialog(this).apply {
      title(R.string.act_recover_password_success_title)
      customView(R.layout.dialog_recover_sucess)
      // The dialog cannot be dismissed by back or an outside tap, so OK is the only way to reach
      // onConfirmSuccess and leave the screen.
      cancelable(false)
      positiveButton(R.string.action_ok) { dialog ->
        dialog.dismiss()
        presenter.onConfirmSuccess()
      }
    }.also { dialog ->
      dialog.show()
    }
  }

  override fun hideLoading() {
    // Dismisses the success dialog if one has been shown, and does nothing when the dialog is
    // null.
    dialog?.dismiss()
  }

  override fun showEmailRequiredError() {
    findViewById<TextInputLayout>(R.id.tilEmail).error = getString(R.string.error_field_required)
  }

  override fun showInvalidEmailError() {
    findViewById<TextInputLayout>(R.id.tilEmail).error = getString(R.string.error_invalid_email)
  }

  override fun clearFormErrors() {
    findViewById<TextInputLayout>(R.id.tilEmail).error = null
  }

  override fun exitFlow() = finish()
}
