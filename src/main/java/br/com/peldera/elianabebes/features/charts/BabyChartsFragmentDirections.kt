/*
 * Exposes the graph-wide navigation actions for the charts screen as companion functions, each
 * forwarding to MobileNavigationDirections and returning its NavDirections unchanged.
 */
package br.com.peldera.elianabebes.features.charts

import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections

class BabyChartsFragmentDirections private constructor() {
  companion object {
    /**
     * When called without an argument, logout is passed as true.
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
