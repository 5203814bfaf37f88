/*
 * Builds NavDirections for the listing screen: one local action to the baby hub that carries a
 * child id, plus the graph-wide actions forwarded to MobileNavigationDirections.
 */
package br.com.peldera.elianabebes.features.children_listing

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections
import br.com.peldera.elianabebes.R

class ChildrenListingFragmentDirections private constructor() {
  /**
   * As a data class, two directions with the same childId compare equal; the class is private, so
   * callers see only the NavDirections returned by the companion.
   */
  private data class ActionChildrenListingFragmentToBabyHubFragment(
    public val childId: Long = 0L,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_childrenListingFragment_to_babyHubFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The hub receives the id under the key childId, and it is 0L when the caller passes no id.
      result.putLong("childId", this.childId)
      return result
    }
  }

  companion object {
    /**
     * This is the only way to build the hub action from outside, and it wraps the id in the
     * private data class.
     */
    public fun actionChildrenListingFragmentToBabyHubFragment(childId: Long = 0L):
        NavDirections = ActionChildrenListingFragmentToBabyHubFragment(childId)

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
