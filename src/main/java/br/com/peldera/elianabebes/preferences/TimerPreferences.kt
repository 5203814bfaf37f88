/*
 * Reads and writes one integer timer setting in the app's default shared preferences.
 */
package br.com.peldera.elianabebes.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import br.com.peldera.elianabebes.BuildConfig

class TimerPreferences(context: Context) {

  companion object {
    const val KEY_DEFAULT_TIMER = "key_default_timer"
  }

  private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

  /**
   * Falls back to BuildConfig.DEFAULT_TIMER until a value is saved under the public key.
   */
  var defaultTimer: Int
    get() = prefs.getInt(KEY_DEFAULT_TIMER, BuildConfig.DEFAULT_TIMER)
    set(value) {
      prefs.edit().putInt(KEY_DEFAULT_TIMER, value).apply()
    }
}
