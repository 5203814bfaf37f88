/*
 * Exposes the app-wide navigation actions for this screen by delegating each one to
 * MobileNavigationDirections; the private constructor leaves only the companion functions usable.
 */
package br.com.peldera.elianabebes.features.milestones.detail

import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections

class MilestoneDetailActivityDirections private constructor() {
  companion object {
    /**
     * logout defaults to true when the caller omits it.
     */
    public fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections =
        MobileNavigationDirections.actionAnyToSplashActivity(logout)

    public fun actionAnyToNewBabyActivity(): NavDirections =
        MobileNavigationDirections.actionAnyToNewBabyActivity()

    public fun actionAnyToPlaceholderFragment(): NavDirections =
        MobileNavigationDirections.actionAnyToPlaceholderFragment()

    public fun actionAnyToHomeFragmentPop(): NavDirections =
        MobileNavigationDirections.actionAnyToHomeFragmentPop()
  }
}
