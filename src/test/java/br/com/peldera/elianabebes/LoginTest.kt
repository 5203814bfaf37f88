/*
 * Drives the login and password-recovery screens under Robolectric and checks what each input
 * leads to. Every test builds a fresh LoginActivity through login(), fills fields with type,
 * presses buttons with click and reads field errors through error. A sign-in that succeeds is
 * checked through the values LoginPrefs reads back and through the activity's result code and
 * finishing state. A refused sign-in is checked through the error texts and an empty token. The
 * recovery test needs the forgot button pressed first, because it builds RecoverPasswordActivity
 * from the intent the login screen fires.
 */
package br.com.peldera.elianabebes

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import br.com.peldera.elianabebes.features.login.LoginActivity
import br.com.peldera.elianabebes.features.passwordRecovery.RecoverPasswordActivity
import br.com.peldera.elianabebes.preferences.LoginPrefs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before
     * anything is typed.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()

    /**
     * The text goes straight into the EditText with no key events, so nothing is validated until a
     * button is clicked.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        // Every click is followed by idle() from AppTest, so no assertion runs directly after
        // performClick.
        idle()
    }

    /**
     * This returns null when the TextInputLayout has no error, which lets the tests use
     * assertNull. toString turns the CharSequence into a String for comparison.
     */
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun demoAccountLogsIn() {
        val activity = login()
        activity.type(R.id.etEmail, "user@demo.example")
        activity.type(R.id.etPassword, "12345")
        activity.click(R.id.loginBt)
        val prefs = LoginPrefs(app)
        assertEquals(1L, prefs.id)
        assertEquals("Token", prefs.token)
        assertEquals("user@demo.example", prefs.email)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankFieldsShowTheirErrorsAndWrongPairIsRefused() {
        val activity = login()
        // After submitting with both fields blank, only the email field is marked and the password
        // error stays null.
        activity.click(R.id.loginBt)
        assertEquals("Campo obrigatório!", activity.error(R.id.tilEmail))
        assertNull(activity.error(R.id.tilPassword))

        activity.type(R.id.etEmail, "user@demo.example")
        activity.click(R.id.loginBt)
        assertEquals("Campo obrigatório!", activity.error(R.id.tilPassword))

        // "54321" with the demo email is a wrong pair. The error lands on the password field, the
        // token stays "" and the screen stays open.
        activity.type(R.id.etPassword, "54321")
        activity.click(R.id.loginBt)
        assertEquals("E-mail ou senha inválidos!", activity.error(R.id.tilPassword))
        assertEquals("", LoginPrefs(app).token)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun recoverPasswordValidatesEmailConfirmsAndBackCloses() {
        val loginScreen = login()
        loginScreen.click(R.id.forgotBt)
        // nextStartedActivity takes the intent that the shadow recorded. The same intent is used
        // again for the second recovery screen further down.
        val intent = shadowOf(loginScreen).nextStartedActivity
        assertEquals(RecoverPasswordActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(RecoverPasswordActivity::class.java, intent).setup().get()

        activity.click(R.id.resetPasswordBt)
        assertEquals(app.getString(R.string.error_field_required), activity.error(R.id.tilEmail))
        activity.type(R.id.etEmail, "mae@")
        activity.click(R.id.resetPasswordBt)
        assertEquals(app.getString(R.string.error_invalid_email), activity.error(R.id.tilEmail))
        // An address such as "mae@" is refused before any dialog opens, so the latest dialog is
        // still null.
        assertNull(ShadowDialog.getLatestDialog())

        activity.type(R.id.etEmail, "mae@exemplo.com")
        activity.click(R.id.resetPasswordBt)
        // A well-formed address opens a MaterialDialog. The activity finishes only after its
        // positive button is pressed.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)

        // A second instance from the same intent checks that back alone finishes the screen, with
        // no dialog involved.
        val back = Robolectric.buildActivity(RecoverPasswordActivity::class.java, intent).setup().get()
        back.onBackPressed()
        assertTrue(back.isFinishing)
    }
}
