/*
 * Builds NavDirections for the actions that can start from the placeholder screen. One is an
 * action-only direction to ingredient selection, and the rest hand off to
 * MobileNavigationDirections. With the constructor private, only the companion object is used.
 */
package br.com.peldera.elianabebes.features.ingredients

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections
import br.com.peldera.elianabebes.R

class PlaceholderFragmentDirections private constructor() {
  companion object {
    fun actionPlaceholderFragmentToSelectIngredientsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_placeholderFragment_to_selectIngredientsFragment)

    /**
     * When no argument is passed, logout is true.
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
