/*
 * Formats, parses and compares Calendar dates with SimpleDateFormat patterns in the device's
 * default locale. Each call builds its own formatter. The parsing methods pass on ParseException
 * when the text does not match the mask.
 */
package br.com.peldera.elianabebes.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

  fun getFormattedCalendarForMask(cal: Calendar, mask: String): String {
    val formatter = SimpleDateFormat(mask, Locale.getDefault())
    return formatter.format(cal.time)
  }

  @Throws(ParseException::class)
  fun convertStringDateFormat(dateStr: String, oldMask: String,
                              newMask: String): String {
    val oldFormat = SimpleDateFormat(oldMask, Locale.getDefault())
    val oldDate = oldFormat.parse(dateStr)

    val newFormat = SimpleDateFormat(newMask, Locale.getDefault())
    return newFormat.format(oldDate)
  }

  fun getCurMonthStr(mask: String): String = calendarToString(Calendar.getInstance(), mask)

  fun calendarToString(calendar: Calendar, mask: String): String {
    val sdf = SimpleDateFormat(mask, Locale.getDefault())
    return sdf.format(Date(calendar.timeInMillis))
  }

  @Throws(ParseException::class)
  fun stringToCalendar(strDate: String, mask: String): Calendar {
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat(mask, Locale.getDefault())
    cal.time = sdf.parse(strDate)
    return cal
  }

  fun numberOfDaysBetween(start: Calendar, end: Calendar): Int {
    // Rounds the absolute gap up to whole 24-hour days, so 25 hours gives 2 and equal times give
    // 0.
    return Math.ceil(
      Math.abs(end.timeInMillis - start.timeInMillis).toDouble() / (24 * 60 * 60 * 1000)).toInt()
  }

  fun numberOfHoursBetween(start: Calendar, end: Calendar): Int {
    // Rounds to the nearest hour, with ties going to the even number: 90 minutes gives 2, and 150
    // minutes also gives 2.
    return Math.rint(
      Math.abs(end.timeInMillis - start.timeInMillis).toDouble() / (60 * 60 * 1000)).toInt()
  }

  fun today(): Calendar {
    val cal = Calendar.getInstance()
    // Moves today's time to 23:59:59; milliseconds keep their current value.
    cal.set(Calendar.HOUR_OF_DAY, 23)
    cal.set(Calendar.MINUTE, 59)
    cal.set(Calendar.SECOND, 59)
    return cal
  }

  fun dPlusN(numOfDays: Int): Calendar {
    val cal: Calendar = today()
    // Negative counts move back; the end-of-day time carries over.
    cal.add(Calendar.DAY_OF_MONTH, numOfDays)
    return cal
  }

  fun getAgeInMonths(birthday: Calendar): Int {
    val current = Calendar.getInstance()
    val currentYear: Int = current.get(Calendar.YEAR)
    val currentMonth = current.get(Calendar.MONTH)
    val birthdayYear: Int = birthday.get(Calendar.YEAR)
    val birthdayMonth: Int = birthday.get(Calendar.MONTH)
    val differenceInYears = currentYear - birthdayYear
    val differenceInMonths = currentMonth - birthdayMonth
    // Counts month boundaries only, ignoring days. A birth in November with the current month
    // February two years later gives 24 + (1 − 10) = 15, and a future birthday gives a negative
    // value.
    return differenceInYears * 12 + differenceInMonths
  }

}
