/*
 * Acts as the view side of the splash presenter: onStart attaches it and starts the presenter,
 * which then calls back to open login, schedule the move to Main2Activity2, fetch remote config or
 * log out. The move to the main screen is a delayed runnable on a handler and is removed in
 * onStop. Leaving before the delay ends therefore cancels it, and the next onStart schedules it
 * again. A launch whose logout extra is true skips the layout, clears login data through the
 * presenter and restarts the activity in a fresh task.
 */
package br.com.peldera.elianabebes.features.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.login.LoginActivity
import br.com.peldera.elianabebes.features.main.Main2Activity2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.android.ext.android.inject
import timber.log.Timber

class SplashActivity : AppCompatActivity(), SplashContract.View {

    override val presenter: SplashContract.Presenter by inject()

    private val handler = Handler()

    private val navigateRunnable = Runnable {
        startActivity(Intent(this, Main2Activity2::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is attached here because onStart has not run yet, and onLogoutAction needs
        // a view to call logout on.
        if (intent.extras != null && intent.extras!!.getBoolean(EXTRA_LOGOUT)) {
            presenter.attachView(this)
            presenter.onLogoutAction()
        } else {
            setContentView(R.layout.activity_splash)
        }

        presenter.setLocale(getString(R.string.locale))
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun navigateToMain(timeInMillis: Long) {
        handler.postDelayed(navigateRunnable, timeInMillis)
    }

    override fun stopHandler() {
        handler.removeCallbacks(navigateRunnable)
    }

    override fun getRemoteConfigValues(remoteConfig: FirebaseRemoteConfig) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Timber.d("Config params updated: ${task.result}")
                } else {
                    Timber.d("Config update failed.")
                }
            }
    }

    override fun logout() {
        // Restart the splash in a fresh task, with no back stack
        Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
            finish()
        }
    }

    companion object {
        /**
         * This is the same key that SplashActivityArgs writes.
         */
        private const val EXTRA_LOGOUT = "logout"
    }
}
