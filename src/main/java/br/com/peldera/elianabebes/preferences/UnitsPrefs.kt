/*
 * Keeps the chosen weight unit, height unit and locale as strings in a named preferences file.
 * Unit codes are stored raw, and reads return the matching UNKNOWN code when unset. The weight
 * code can be mapped back with WeightUnit.fromString.
 */
package br.com.peldera.elianabebes.preferences

import android.content.Context
import android.content.SharedPreferences

import br.com.peldera.elianabebes.model.HeightUnit
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.model.WeightUnit

class UnitsPrefs(context: Context) {

  companion object {
    /**
     * This name follows the package_preferences pattern that PreferenceManager uses for its
     * default file.
     */
    private const val PREF_FILE_NAME = "br.com.peldera.elianabebes_preferences"
    private const val KEY_WEIGHT = "key_default_weight"
    private const val KEY_HEIGHT = "key_default_height"
    private const val KEY_LOCALE = "key_default_locale"
  }

  private val prefs: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

  var weightUnit: String
    get() = prefs.getString(KEY_WEIGHT, WeightUnit.UNKNOWN.value) ?: WeightUnit.UNKNOWN.value
    set(value) {
      prefs.edit().putString(KEY_WEIGHT, value).apply()
    }

  var heightUnit: String
    get() = prefs.getString(KEY_HEIGHT, HeightUnit.UNKNOWN.value) ?: HeightUnit.UNKNOWN.value
    set(value) {
      prefs.edit().putString(KEY_HEIGHT, value).apply()
    }

  var locale: LocaleHelper
    get() = LocaleHelper.fromString(prefs.getString(KEY_LOCALE, LocaleHelper.DEFAULT.value)
      ?: LocaleHelper.DEFAULT.value)
    set(value) {
      prefs.edit().putString(KEY_LOCALE, value.value).apply()
    }

  /**
   * True once either unit has been saved; a stored locale alone does not count.
   */
  fun exists() = (prefs.contains(KEY_WEIGHT) || prefs.contains(KEY_HEIGHT))

  fun delete() {
    // clear() drops every key in this file, not only the three declared here.
    prefs.edit().clear().apply()
  }
}
