/*
 * Stores the signed-in user's id, name, email, token and refresh token in a private preferences
 * file, each property reading straight from it and writing straight back to it. Writes use
 * apply(), so they land in memory at once and reach disk asynchronously. Reads give 0 or an empty
 * string when nothing was saved, and delete() wipes the whole file.
 */
package br.com.peldera.elianabebes.preferences

import android.content.Context
import android.content.SharedPreferences

class LoginPrefs(context: Context) {

  companion object {
    private const val PREF_FILE_NAME = "login.prefs"
    private const val USER_ID = "user_id"
    private const val USER_NAME = "user_name"
    private const val EMAIL = "email"
    private const val TOKEN = "token"
    private const val REFRESH_TOKEN = "refresh_token"
    private const val DEFAULT_STR = ""
    private const val DEFAULT_LONG = 0L
  }

  private val prefs: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

  var id: Long
    get() = prefs.getLong(USER_ID, DEFAULT_LONG)
    set(value) {
      prefs.edit().putLong(USER_ID, value).apply()
    }

  var username: String
    get() = prefs.getString(USER_NAME, DEFAULT_STR) ?: DEFAULT_STR
    set(value) {
      prefs.edit().putString(USER_NAME, value).apply()
    }

  var email: String
    get() = prefs.getString(EMAIL, DEFAULT_STR) ?: DEFAULT_STR
    set(value) {
      prefs.edit().putString(EMAIL, value).apply()
    }

  var token: String
    get() = prefs.getString(TOKEN, DEFAULT_STR) ?: DEFAULT_STR
    set(value) {
      prefs.edit().putString(TOKEN, value).apply()
    }

  /**
   * Unlike the other strings this stays nullable; assigning null makes putString remove the key,
   * after which reads give the empty default.
   */
  var refreshToken: String?
    get() = prefs.getString(REFRESH_TOKEN, DEFAULT_STR)
    set(value) {
      prefs.edit().putString(REFRESH_TOKEN, value).apply()
    }

  fun delete() {
    prefs.edit().clear().apply()
  }
}
