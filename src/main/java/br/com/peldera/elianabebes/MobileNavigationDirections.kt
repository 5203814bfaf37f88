/*
 * Builds NavDirections for global navigation actions. Each factory returns a fixed action ID, and
 * only the splash action carries an argument: a logout flag that is packed into a Bundle under the
 * key "logout".
 */
package br.com.peldera.elianabebes

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {
  companion object {
    /**
     * Callers that pass no argument get logout set to true.
     */
    fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections =
        ActionAnyToSplashActivity(logout)

    fun actionAnyToNewBabyActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_any_to_newBabyActivity)

    fun actionAnyToPlaceholderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_any_to_placeholderFragment)

    fun actionAnyToHomeFragmentPop(): NavDirections =
        ActionOnlyNavDirections(R.id.action_any_to_homeFragment_pop)
  }

  /**
   * Because this is a data class, two directions with the same flag compare equal.
   */
  private data class ActionAnyToSplashActivity(
    val logout: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_any_to_splashActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("logout", this.logout)
      return result
    }
  }
}
