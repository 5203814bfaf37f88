/*
 * Gives this screen the navigation actions shared across the graph. Each call forwards to
 * MobileNavigationDirections and returns its NavDirections unchanged, and the private constructor
 * leaves the companion as the only entry point.
 */
package br.com.peldera.elianabebes.features.settings

import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections

class SettingsFragmentDirections private constructor() {
  companion object {
    /**
     * logout is true when the caller omits it.
     */
    fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections =
        MobileNavigationDirections.actionAnyToSplashActivity(logout)

    fun actionAnyToNewBabyActivity(): NavDirections =
        MobileNavigationDirections.actionAnyToNewBabyActivity()

    fun actionAnyToPlaceholderFragment(): NavDirections =
        MobileNavigationDirections.actionAnyToPlaceholderFragment()

    fun actionAnyToHomeFragmentPop(): NavDirections =
        MobileNavigationDirections.actionAnyToHomeFragmentPop()
  }
}
