/*
 * Routes Timber log calls by priority: info goes to Logcat only, while warnings, errors and
 * asserts go to Crashlytics as log messages, and any attached throwable is recorded as an
 * exception.
 */
package br.com.peldera.elianabebes.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object CrashlyticsTimberTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose and debug priorities match no branch, so they are dropped.
        when (priority) {
            Log.INFO -> Log.println(priority, tag, message)
            Log.WARN,
            Log.ERROR,
            Log.ASSERT -> {
                FirebaseCrashlytics.getInstance().log(message)
                if (t != null) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
        }
    }
}
