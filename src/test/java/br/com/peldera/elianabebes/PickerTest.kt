/*
 * Drives the TimerPickerActivity keypad. Digits enter from the right into an hhmmss display.
 * Remove drops the last digit and a long press clears everything. The +5 and +30 buttons add
 * minutes. The confirm button shows only for a non-zero value and returns the total in seconds
 * under "timerInSeconds".
 */
package br.com.peldera.elianabebes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import br.com.peldera.elianabebes.features.picker.TimerPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PickerTest : AppTest() {

    @Test
    fun keypadBuildsHhmmssAndReturnsTheTotalInSeconds() {
        val a = Robolectric.buildActivity(TimerPickerActivity::class.java, Intent(app, TimerPickerActivity::class.java))
            .setup().get()
        val fab = a.findViewById<View>(R.id.fabConfirmTimer)
        val remove = a.findViewById<View>(R.id.keyRemove)
        // After the keys, press moves the main looper on by a second. With no keys, it only
        // advances the looper.
        fun press(vararg keys: Int) {
            keys.forEach { a.findViewById<View>(it).performClick() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        fun shows(text: String, fabVisibility: Int) {
            assertEquals(text, a.findViewById<TextView>(R.id.timerPickerText).text.toString())
            assertEquals(fabVisibility, fab.visibility)
        }

        press(R.id.key0)
        shows("00h 00m 00s", View.GONE)
        press(R.id.key1, R.id.key2, R.id.key3)
        shows("00h 01m 23s", View.VISIBLE)
        // Removing drops the last digit, so 000123 becomes 000012.
        press(R.id.keyRemove)
        shows("00h 00m 12s", View.VISIBLE)
        remove.performLongClick()
        press()
        shows("00h 00m 00s", View.GONE)

        // Once six digits are filled, the seventh key is ignored: 1234567 shows 12h 34m 56s.
        press(R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7)
        shows("12h 34m 56s", View.VISIBLE)
        remove.performLongClick()
        // 999000 shows 99h 90m 00s. Adding 30 minutes would not fit, and the display stops at 99h
        // 99m 99s.
        press(R.id.key9, R.id.key9, R.id.key9, R.id.key0, R.id.key0, R.id.key0, R.id.keyPlus30Min)
        shows("99h 99m 99s", View.VISIBLE)

        remove.performLongClick()
        // 9530 shows 00h 95m 30s. Adding 5 makes 100 minutes, which is shown as 01h 40m.
        press(R.id.key9, R.id.key5, R.id.key3, R.id.key0, R.id.keyPlus5Min)
        shows("01h 40m 30s", View.VISIBLE)
        // 40 + 30 = 70 still fits in two digits, so it stays in the minutes field with no carry.
        press(R.id.keyPlus30Min)
        shows("01h 70m 30s", View.VISIBLE)

        fab.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The total is taken from the fields as shown: 1·3600 + 70·60 + 30 = 7830.
        assertEquals(3600 + 70 * 60 + 30, shadowOf(a).resultIntent.getIntExtra("timerInSeconds", -1))
        assertTrue(a.isFinishing)
    }
}
