/*
 * Gives the bottle-feeding screen the graph-wide navigation actions; every function forwards
 * unchanged to MobileNavigationDirections, and the private constructor means only the companion
 * functions are used.
 */
package br.com.peldera.elianabebes.features.feeding.bottle

import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections

class AddBottleFeedingFragmentDirections private constructor() {
  companion object {
    /**
     * Leaving out logout passes true to the splash action.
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
