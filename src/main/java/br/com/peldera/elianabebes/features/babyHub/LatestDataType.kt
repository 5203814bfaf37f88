/*
 * Sorts a Calendar time by the whole hours between it and now, giving one of three status kinds.
 */
package br.com.peldera.elianabebes.features.babyHub

import br.com.peldera.elianabebes.utils.DateUtils
import java.util.Calendar

enum class LatestDataType {
    NOW, HOURS, FIXED_DATE;

    companion object {
        @JvmStatic
        fun getStatusType(time: Calendar): LatestDataType {
            val currentTime = Calendar.getInstance()
            val diff = DateUtils.numberOfHoursBetween(time, currentTime)

            // 0 gives NOW, 1 to 24 gives HOURS, and any other count, for example 25, gives
            // FIXED_DATE.
            return when {
                diff == 0 -> NOW
                diff in 1..24 -> HOURS
                else -> FIXED_DATE
            }
        }
    }
}
