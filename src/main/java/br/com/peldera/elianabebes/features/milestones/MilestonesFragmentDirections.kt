/*
 * Builds NavDirections for navigating from the milestones screen, through static factory methods
 * on a companion object; the private constructor prevents instances. One method creates an action
 * directly from its action id. The others delegate to MobileNavigationDirections for actions that
 * can start from any destination.
 */
package br.com.peldera.elianabebes.features.milestones

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.R

class MilestonesFragmentDirections private constructor() {
  companion object {
      fun actionMilestonesFragmentToMilestoneDetailActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_milestonesFragment_to_milestoneDetailActivity)

      /**
       * When no argument is given, logout defaults to true and is passed through unchanged.
       */
      fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections = br.com.peldera.elianabebes.MobileNavigationDirections.actionAnyToSplashActivity(logout)

      fun actionAnyToNewBabyActivity(): NavDirections = br.com.peldera.elianabebes.MobileNavigationDirections.actionAnyToNewBabyActivity()

      fun actionAnyToPlaceholderFragment(): NavDirections = br.com.peldera.elianabebes.MobileNavigationDirections.actionAnyToPlaceholderFragment()

      fun actionAnyToHomeFragmentPop(): NavDirections = br.com.peldera.elianabebes.MobileNavigationDirections.actionAnyToHomeFragmentPop()
  }
}
