/*
 * Forwards each global navigation action to MobileNavigationDirections, so the add-weight screen
 * gets the shared graph's NavDirections through its own directions class; the private constructor
 * leaves only the companion functions usable.
 */
package br.com.peldera.elianabebes.features.weight

import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections

class AddBabyWeightFragmentDirections private constructor() {
    companion object {
        /**
         * Omitting logout passes true.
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
