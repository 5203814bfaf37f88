/*
 * Carries the splash activity's single logout argument to and from a Bundle under the key
 * "logout", defaulting to true.
 */
package br.com.peldera.elianabebes.features.splash

import android.os.Bundle
import androidx.navigation.NavArgs

data class SplashActivityArgs(
  val logout: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply {
    putBoolean("logout", this@SplashActivityArgs.logout)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SplashActivityArgs {
      bundle.setClassLoader(SplashActivityArgs::class.java.classLoader)
      val __logout : Boolean
      // A bundle without the key yields true, and one holding false yields false.
      if (bundle.containsKey("logout")) {
        __logout = bundle.getBoolean("logout")
      } else {
        __logout = true
      }
      return SplashActivityArgs(
          logout = __logout
      )
    }
  }
}
