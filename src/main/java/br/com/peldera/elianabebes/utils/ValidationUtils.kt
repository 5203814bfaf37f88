/*
 * Checks an email address against Android's built-in email pattern, which must match the whole
 * string.
 */
package br.com.peldera.elianabebes.utils

import android.util.Patterns

object ValidationUtils {

  fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
