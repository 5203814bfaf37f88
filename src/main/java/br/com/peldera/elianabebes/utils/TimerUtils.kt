/*
 * Formats a count of seconds as a fixed-width clock string, adding hours only when there is at
 * least one.
 */
package br.com.peldera.elianabebes.utils

import java.util.Locale

object TimerUtils {

  /**
   * Countdown text: 1800 gives "30:00", 3725 gives "01:02:05". Negative values count as 0.
   */
  fun getTimerStringFromSeconds(seconds: Int): String {
    val total = maxOf(seconds, 0)
    val hours = total / 3600
    val minutes = total % 3600 / 60
    val rest = total % 60
    // Locale.US keeps ASCII digits whatever the device locale is.
    return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest)
    else String.format(Locale.US, "%02d:%02d", minutes, rest)
  }
}
