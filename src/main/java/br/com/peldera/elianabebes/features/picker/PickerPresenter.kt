/*
 * Holds the typed timer as one integer whose decimal digits read HHMMSS. Digit pushes shift it
 * left, deletes shift it right, and shortcuts add minutes with carry into hours. After each change
 * the view's save button is toggled and the view gets a new "HHh MMm SSs" string. attachView must
 * run before any input, since the view field is unset until then.
 */
package br.com.peldera.elianabebes.features.picker

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

class PickerPresenter : PickerContract.Presenter {
    companion object {
        /**
         * Shortcut amounts use the same packed form: 5 * 100 is 000500, which is five minutes.
         */
        const val FIVE_MINUTES = 5 * 100
        const val THIRTY_MINUTES = 30 * 100
        private const val STACK_UPPER_SIZE = 6
        private const val STACK_MAX_VALUE = 999999
        private const val STACK_HOUR_DIVIDER = 10000
        private const val STACK_MINUTE_DIVIDER = 100
    }

    // Typed digits packed as HHMMSS
    private var timerStack = 0
    private lateinit var view: PickerContract.View

    private fun calculateAndGetTimerString(): String {
        val timer = StringBuilder()
        val hours = timerStack / STACK_HOUR_DIVIDER
        val hourRest = timerStack % STACK_HOUR_DIVIDER
        val minutes = hourRest / STACK_MINUTE_DIVIDER
        val minutesRest = hourRest % STACK_MINUTE_DIVIDER
        // Taking % 100 again leaves minutesRest unchanged, so seconds are the last two digits.
        val seconds = minutesRest % STACK_MINUTE_DIVIDER

        timer.append(if (hours < 10) "0$hours" else hours)
                .append("h ")
                .append(if (minutes < 10) "0$minutes" else minutes)
                .append("m ")
                .append(if (seconds < 10) "0$seconds" else seconds)
                .append("s")

        return timer.toString()
    }

    private fun resetStack() {
        timerStack = 0
    }

    /**
     * The save-button state is chosen from the value before clamping.
     */
    private fun validateAndFormatStack() {
        if (timerStack == 0) view.disableSaveButton()
        else view.enableSaveButton()

        when {
            timerStack < 0 -> timerStack = 0
            timerStack > STACK_MAX_VALUE -> timerStack = STACK_MAX_VALUE
        }
    }

    // Adds an HHMMSS-encoded amount, carrying minutes into hours when they exceed two digits
    private fun validateShortcutInput(number: Int) {
        var hourValue = timerStack / STACK_HOUR_DIVIDER
        val hourRest = timerStack % STACK_HOUR_DIVIDER
        var minuteValue = hourRest / STACK_MINUTE_DIVIDER
        val minuteRest = hourRest % STACK_MINUTE_DIVIDER
        val secondValue = minuteRest % STACK_MINUTE_DIVIDER

        val addedHours = number / STACK_HOUR_DIVIDER
        val numberOnlyMinutes = number % STACK_HOUR_DIVIDER
        val addedMinutes = numberOnlyMinutes / STACK_MINUTE_DIVIDER
        minuteValue += addedMinutes

        // Example: 0h70m plus 3000 gives 100 minutes, which becomes 1h40m, while sums of up to 99
        // minutes stay as typed.
        if (minuteValue > 99) {
            val newMinuteRest = minuteValue % 60
            hourValue += minuteValue / 60
            minuteValue = newMinuteRest
        }

        hourValue += addedHours

        if (hourValue + addedHours > 99) {
            timerStack = STACK_MAX_VALUE
        } else {
            timerStack = hourValue * STACK_HOUR_DIVIDER + minuteValue * STACK_MINUTE_DIVIDER + secondValue
        }

        if (timerStack == 0) view.disableSaveButton()
        else view.enableSaveButton()
    }

    override fun pushNumberToStack(number: Int) {
        // A digit is accepted only while fewer than six digits are held, so 12345 followed by 6
        // gives 123456 (12h 34m 56s).
        if (timerStack.toString().length < STACK_UPPER_SIZE) {
            timerStack = timerStack * 10 + number
            validateAndFormatStack()
            view.updateTimerView(calculateAndGetTimerString())
        }
    }

    override fun addNumberToStack(number: Int) {
        if (number.toString().length <= STACK_UPPER_SIZE) {
            validateShortcutInput(number)
            view.updateTimerView(calculateAndGetTimerString())
        }
    }

    override fun removeNumber() {
        // Integer division drops the last typed digit, e.g. 1234 becomes 123.
        timerStack /= 10

        validateAndFormatStack()
        view.updateTimerView(calculateAndGetTimerString())
    }

    override fun reset() {
        resetStack()

        validateAndFormatStack()
        view.updateTimerView(calculateAndGetTimerString())
    }

    override fun getTimerInSeconds(): Int {
        val hours = timerStack / STACK_HOUR_DIVIDER
        val minutesInput = timerStack % STACK_HOUR_DIVIDER

        val minutes = minutesInput / STACK_MINUTE_DIVIDER
        val seconds = (minutesInput % STACK_MINUTE_DIVIDER)

        // Pairs above 59 count as typed: 13000 gives 3600 + 1800 = 5400 seconds, and 9900 gives
        // 5940.
        return hours * 3600 + minutes * 60 + seconds
    }

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // Views of another type are ignored, which leaves the view field unchanged.
        if (view is PickerContract.View)
            this.view = view
    }

    override fun start() {}

    /**
     * Clears the held value, though the view is not refreshed.
     */
    override fun stop() {
        resetStack()
    }
}
