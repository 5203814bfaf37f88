/*
 * Builds a NavDirections object for each navigation action that leaves the home screen. The
 * factories sit in a companion object of a class that cannot be instantiated. Actions without
 * arguments wrap only the action id, while the baby hub action carries a childId. The actionAny
 * factories hand off to MobileNavigationDirections for graph-wide actions.
 */
package br.com.peldera.elianabebes.features.dashboard

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections
import br.com.peldera.elianabebes.R

class DashboardFragmentDirections private constructor() {
  companion object {
    fun actionNavHomeToSoundsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home_to_soundsFragment)

    fun actionNavHomeToMilestonesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home_to_milestonesFragment)

    fun actionNavHomeToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home_to_aboutFragment)

    fun actionHomeFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

    /**
     * childId defaults to 0 when the caller gives none, and it travels in the arguments bundle.
     */
    fun actionHomeFragmentToBabyHubFragment(childId: Long = 0L): NavDirections =
        ActionHomeFragmentToBabyHubFragment(childId)

    fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections =
        MobileNavigationDirections.actionAnyToSplashActivity(logout)

    fun actionAnyToNewBabyActivity(): NavDirections =
        MobileNavigationDirections.actionAnyToNewBabyActivity()

    fun actionAnyToPlaceholderFragment(): NavDirections =
        MobileNavigationDirections.actionAnyToPlaceholderFragment()

    fun actionAnyToHomeFragmentPop(): NavDirections =
        MobileNavigationDirections.actionAnyToHomeFragmentPop()
  }

  private data class ActionHomeFragmentToBabyHubFragment(
    val childId: Long = 0L,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFragment_to_babyHubFragment

    /**
     * Builds a fresh Bundle on each call, storing childId under the key "childId"; for example,
     * childId 42 gives a bundle holding childId=42.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("childId", this.childId)
      return result
    }
  }
}
