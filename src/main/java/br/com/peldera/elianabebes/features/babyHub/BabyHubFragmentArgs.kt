/*
 * Carries the childId navigation argument to and from a Bundle under the key "childId".
 */
package br.com.peldera.elianabebes.features.babyHub

import android.os.Bundle
import androidx.navigation.NavArgs

data class BabyHubFragmentArgs(
        val childId: Long = 0L
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("childId", this.childId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BabyHubFragmentArgs {
            bundle.classLoader = BabyHubFragmentArgs::class.java.classLoader
            val __childId : Long
            // Checking for the key first makes the default explicit: an empty Bundle yields
            // BabyHubFragmentArgs(childId = 0).
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                __childId = 0L
            }
            return BabyHubFragmentArgs(__childId)
        }
    }
}
