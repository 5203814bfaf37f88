/*
 * Sets up the application process before anything else runs: it installs multidex support, keeps a
 * shared analytics handle, plants the crash-reporting log tree and then starts Koin with the eight
 * modules from getAppModules. Koin is started last in onCreate, so dependency lookups only work
 * after onCreate has returned.
 */
package br.com.peldera.elianabebes

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import br.com.peldera.elianabebes.di.dashboardModule
import br.com.peldera.elianabebes.di.babyModule
import br.com.peldera.elianabebes.di.dbModule
import br.com.peldera.elianabebes.di.homeModule
import br.com.peldera.elianabebes.di.loginModule
import br.com.peldera.elianabebes.di.milestonesModule
import br.com.peldera.elianabebes.di.preferencesModule
import br.com.peldera.elianabebes.di.splashModule
import br.com.peldera.elianabebes.log.CrashlyticsTimberTree
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import timber.log.Timber

class App : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so classes in secondary dex files can already be loaded when
        // the rest of startup runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Until this line runs the tracker is null, so code that reads it through the companion
        // has to handle null.
        firebaseTracker = FirebaseAnalytics.getInstance(this)

        // The tree is planted before Koin starts, so Timber calls made from then on reach it.
        Timber.plant(CrashlyticsTimberTree)

        startKoin {
            androidContext(this@App)
            modules(getAppModules())
        }
    }

    private fun getAppModules(): List<Module> =
        listOf(
            splashModule,
            dashboardModule,
            preferencesModule,
            homeModule,
            milestonesModule,
            loginModule,
            dbModule,
            babyModule
        )

    companion object {
        // JvmStatic exposes the getter as a static method to Java callers, and the private setter
        // means only App can assign the field.
        @JvmStatic
        var firebaseTracker: FirebaseAnalytics? = null
            private set
    }
}
