/*
 * Each of the four companion functions forwards to the same-named action on
 * MobileNavigationDirections and returns its NavDirections unchanged, and the private constructor
 * leaves the companion as the only way in.
 */
package br.com.peldera.elianabebes.features.home

import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections

class HomeFragmentDirections private constructor() {
  companion object {
    /**
     * The logout flag is passed through as given, and a call without it passes true.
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
