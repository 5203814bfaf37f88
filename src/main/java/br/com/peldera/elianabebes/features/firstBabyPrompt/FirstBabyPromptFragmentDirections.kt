/*
 * Builds navigation directions for the first-baby prompt: one action of its own, wrapped in an
 * ActionOnlyNavDirections that carries no arguments, plus the graph-wide actions forwarded to
 * MobileNavigationDirections.
 */
package br.com.peldera.elianabebes.features.firstBabyPrompt

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections
import br.com.peldera.elianabebes.R

class FirstBabyPromptFragmentDirections private constructor() {
  companion object {
    /**
     * Uses the same action id that the fragment hands directly to navigate in navigateToAddBaby.
     */
    fun actionFirstBabyPromptFragmentToNewBabyActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstBabyPromptFragment_to_newBabyActivity)

    /**
     * An omitted logout means true.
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
