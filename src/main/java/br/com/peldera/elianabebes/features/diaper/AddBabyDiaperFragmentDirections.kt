/*
 * Exposes the graph's global actions under this fragment's name by forwarding each call to
 * MobileNavigationDirections. The private constructor leaves only the companion functions usable.
 */
package br.com.peldera.elianabebes.features.diaper

import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections

class AddBabyDiaperFragmentDirections private constructor() {
    companion object {
        /**
         * logout is true when no argument is given.
         */
        fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections = MobileNavigationDirections.actionAnyToSplashActivity(logout)

        fun actionAnyToNewBabyActivity(): NavDirections = MobileNavigationDirections.actionAnyToNewBabyActivity()

        fun actionAnyToPlaceholderFragment(): NavDirections = MobileNavigationDirections.actionAnyToPlaceholderFragment()

        fun actionAnyToHomeFragmentPop(): NavDirections = MobileNavigationDirections.actionAnyToHomeFragmentPop()
    }
}
