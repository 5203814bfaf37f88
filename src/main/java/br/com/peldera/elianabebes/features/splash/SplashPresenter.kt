/*
 * Decides where the splash leads. On start it sets up and fetches remote config and seeds the unit
 * preferences from the locale when none are stored. It then either sends the view to login when no
 * token is stored or schedules the main screen after a delay. setLocale has to run before start
 * for the unit choice to follow the app's strings, and SplashActivity calls it from onCreate.
 * Logout clears the login preferences and lets the view restart itself.
 */
package br.com.peldera.elianabebes.features.splash

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.HeightUnit
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.model.WeightUnit
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.preferences.SplashPreferences
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class SplashPresenter(
    private val splashPrefs: SplashPreferences,
    private val loginPrefs: LoginPrefs,
    private val unitsPrefs: UnitsPrefs
) : SplashContract.Presenter {

    private var view: SplashContract.View? = null
    private var locale = LocaleHelper.DEFAULT
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig


    override fun <V : BaseView<*>> attachView(view: V) {
        // A view of any other type is ignored, and the previous view stays in place.
        if (view is SplashContract.View) {
            this.view = view
        }
    }

    override fun setLocale(locale: String) {
        this.locale = LocaleHelper.fromString(locale)
        unitsPrefs.locale = this.locale
    }

    override fun start() {
        setupRemoteConfig()
        fetchRemoteConfigValues()

        // Units are written only when none are stored, so a later choice by the user is kept.
        // Portuguese gets kilograms and centimetres; every other locale gets pounds and inches.
        if (!unitsPrefs.exists()) {
            when (locale) {
                LocaleHelper.PORTUGUESE -> {
                    unitsPrefs.weightUnit = WeightUnit.KG.value
                    unitsPrefs.heightUnit = HeightUnit.CM.value
                }
                else -> {
                    unitsPrefs.weightUnit = WeightUnit.LB.value
                    unitsPrefs.heightUnit = HeightUnit.IN.value
                }
            }
        }

        // Without a stored login token the login opens; start() runs again when it finishes.
        if (shouldLogin()) {
            view?.navigateToLogin()
            return
        }

        val timer = getSplashTimer()
        view?.navigateToMain(timer)
    }

    override fun stop() {
        view?.stopHandler()
    }

    override fun onLogoutAction() {
        loginPrefs.delete()
        view?.logout()
    }

    override fun setupRemoteConfig() {
        val configSettings = remoteConfigSettings {
            // Within 12 hours (43200 seconds) of the last fetch, cached values are used.
            minimumFetchIntervalInSeconds = 43200
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun fetchRemoteConfigValues() {
        view?.getRemoteConfigValues(remoteConfig)
    }

    private fun shouldLogin(): Boolean {
        // Blank means empty or only whitespace.
        return loginPrefs.token.isBlank()
    }

    private fun getSplashTimer(): Long {
        // The flag is cleared on the first read, so only the first launch waits 3000 ms; later
        // launches wait 1250 ms.
        return if (splashPrefs.isFirstRun) {
            splashPrefs.isFirstRun = false
            FIRST_USE_TIMER
        } else {
            DEFAULT_TIMER
        }
    }

    companion object {
        private const val DEFAULT_TIMER = 1250L
        private const val FIRST_USE_TIMER = 3000L
    }
}
