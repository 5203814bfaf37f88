/*
 * Navigation actions available from the add-height screen. Each one forwards to the matching
 * global action in MobileNavigationDirections. The private constructor means these actions are
 * reached only through the companion object.
 */
package br.com.peldera.elianabebes.features.height

import androidx.navigation.NavDirections
import br.com.peldera.elianabebes.MobileNavigationDirections

class AddBabyHeightFragmentDirections private constructor() {
  companion object {
    /**
     * logout defaults to true when the caller passes nothing.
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
