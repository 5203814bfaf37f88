/*
 * Supplies the NavDirections for each navigation action that leaves the baby hub screen. A
 * NavDirections pairs an action id with its arguments. The hub-specific factories wrap fixed R.id
 * action ids in ActionOnlyNavDirections, which carries no arguments. The actionAny factories
 * forward to MobileNavigationDirections, which holds the actions shared across the whole
 * navigation graph. No state is kept, so the factories can be called in any order.
 */
package br.com.peldera.elianabebes.features.babyHub

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import br.com.peldera.elianabebes.MobileNavigationDirections
import br.com.peldera.elianabebes.R

/**
 * The private constructor blocks instances, so these factories are reached only through the
 * companion object.
 */
class BabyHubFragmentDirections private constructor() {
    companion object {
        /**
         * Each factory here builds a new ActionOnlyNavDirections with an empty argument set. Two
         * calls to the same factory therefore give equivalent directions, differing only in
         * identity.
         */
        fun actionBabyHubFragmentToChildrenListingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_childrenListingFragment)

        fun actionBabyHubFragmentToFirstBabyPromptFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_firstBabyPromptFragment)

        fun actionBabyHubFragmentToAddBabySleepFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addBabySleepFragment)

        fun actionBabyHubFragmentToAddBabyDiaperFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addBabyDiaperFragment)

        fun actionBabyHubFragmentToAddBabyWeightFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addBabyWeightFragment)

        fun actionBabyHubFragmentToAddBabyHeightFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addBabyHeightFragment)

        fun actionBabyHubFragmentToBabyChartsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_babyChartsFragment)

        fun actionBabyHubFragmentToBabyTimelineFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_babyTimelineFragment)

        fun actionBabyHubFragmentToEditBabyFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_editBabyFragment)

        fun actionBabyHubFragmentToAddBreastFeedingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addBreastFeedingFragment)

        fun actionBabyHubFragmentToAddBottleFeedingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addBottleFeedingFragment)

        fun actionBabyHubFragmentToAddSolidsFeedingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_babyHubFragment_to_addSolidsFeedingFragment)

        /**
         * logout defaults to true, so a call with no arguments behaves like
         * actionAnyToSplashActivity(true). Pass false explicitly to request the splash screen
         * without that flag.
         */
        fun actionAnyToSplashActivity(logout: Boolean = true): NavDirections =
                MobileNavigationDirections.actionAnyToSplashActivity(logout)

        /**
         * These shared actions take no parameters, and the value from MobileNavigationDirections
         * is returned unchanged.
         */
        fun actionAnyToNewBabyActivity(): NavDirections =
                MobileNavigationDirections.actionAnyToNewBabyActivity()

        fun actionAnyToPlaceholderFragment(): NavDirections =
                MobileNavigationDirections.actionAnyToPlaceholderFragment()

        fun actionAnyToHomeFragmentPop(): NavDirections =
                MobileNavigationDirections.actionAnyToHomeFragmentPop()
    }
}
