/*
 * Exposes the four shared MobileNavigationDirections actions under this activity's name. The
 * private constructor leaves only the companion functions, each a direct delegation.
 */
package br.com.peldera.elianabebes.features.children_listing.register

import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections

class NewBabyActivityDirections private constructor() {
    companion object {
    /**
     * logout defaults to true when omitted.
     */
    fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections = MobileNavigationDirections.actionAnyToSplashActivity(logout)

    fun actionAnyToNewBabyActivity(): NavDirections = MobileNavigationDirections.actionAnyToNewBabyActivity()

    fun actionAnyToPlaceholderFragment(): NavDirections = MobileNavigationDirections.actionAnyToPlaceholderFragment()

    fun actionAnyToHomeFragmentPop(): NavDirections = MobileNavigationDirections.actionAnyToHomeFragmentPop()
  }
}
