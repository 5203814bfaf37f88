/*
 * Remembers, in its own preferences file, whether the app has run before.
 */
package br.com.peldera.elianabebes.preferences

import android.content.Context
import android.content.SharedPreferences

class SplashPreferences(context: Context) {

  companion object {
    private const val PREF_FILE_NAME = "splash.prefs"
    private const val IS_FIRST_RUN = "KEY_FIRST_RUN"
    private const val DEFAULT_BOOL = true
  }

  private val prefs: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

  /**
   * Reads true until something stores false, so a fresh install or cleared data counts as a first
   * run.
   */
  var isFirstRun: Boolean
    get() = prefs.getBoolean(IS_FIRST_RUN, DEFAULT_BOOL)
    set(isFirstRun) {
      prefs.edit().putBoolean(IS_FIRST_RUN, isFirstRun).apply()
    }
}
