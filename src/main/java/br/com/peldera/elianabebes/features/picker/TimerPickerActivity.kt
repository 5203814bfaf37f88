/*
 * Shows a keypad for entering a duration and returns it to the caller in seconds. Key taps go
 * straight to the injected presenter, which answers through the three view callbacks to update the
 * timer text and show or hide the confirm button. Confirming packs presenter.getTimerInSeconds()
 * into a result intent and closes the screen.
 */
package br.com.peldera.elianabebes.features.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import br.com.peldera.elianabebes.R

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.koin.android.ext.android.inject

class TimerPickerActivity : AppCompatActivity(), PickerContract.View {
    companion object {
        /**
         * Result-intent key holding the total duration as an Int of seconds.
         */
        const val EXTRA_TIMER_IN_SECONDS = "timerInSeconds"
        /**
         * Request code constant; nothing in this class reads it.
         */
        const val TIMER_PICKER_REQUEST_CODE = 123
    }

    /**
     * Resolved lazily from Koin on first access.
     */
    override val presenter: PickerContract.Presenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_picker)
        setupButtons()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached on every resume, so its view is set before a user can tap a
        // key.
        presenter.attachView(this)
    }

    private fun setupButtons() {
        findViewById<Button>(R.id.key1).setOnClickListener {
            presenter.pushNumberToStack(1)
        }

        findViewById<Button>(R.id.key2).setOnClickListener {
            presenter.pushNumberToStack(2)
        }

        findViewById<Button>(R.id.key3).setOnClickListener {
            presenter.pushNumberToStack(3)
        }

        findViewById<Button>(R.id.key4).setOnClickListener {
            presenter.pushNumberToStack(4)
        }

        findViewById<Button>(R.id.key5).setOnClickListener {
            presenter.pushNumberToStack(5)
        }

        findViewById<Button>(R.id.key6).setOnClickListener {
            presenter.pushNumberToStack(6)
        }

        findViewById<Button>(R.id.key7).setOnClickListener {
            presenter.pushNumberToStack(7)
        }

        findViewById<Button>(R.id.key8).setOnClickListener {
            presenter.pushNumberToStack(8)
        }

        findViewById<Button>(R.id.key9).setOnClickListener {
            presenter.pushNumberToStack(9)
        }

        findViewById<Button>(R.id.key0).setOnClickListener {
            presenter.pushNumberToStack(0)
        }

        // Shortcuts add packed HHMMSS amounts with minute carry instead of shifting in a digit.
        findViewById<Button>(R.id.keyPlus5Min).setOnClickListener {
            presenter.addNumberToStack(PickerPresenter.FIVE_MINUTES)
        }

        findViewById<Button>(R.id.keyPlus30Min).setOnClickListener {
            presenter.addNumberToStack(PickerPresenter.THIRTY_MINUTES)
        }

        findViewById<ImageButton>(R.id.keyRemove).apply {
            setOnClickListener { presenter.removeNumber() }

            // Returning true consumes the long press, so a reset is not followed by a single-digit
            // removal.
            setOnLongClickListener {
                presenter.reset()
                true
            }
        }

        findViewById<FloatingActionButton>(R.id.fabConfirmTimer).setOnClickListener { getTimerAndFinish() }
    }

    override fun updateTimerView(timerValue: String) {
        findViewById<AppCompatTextView>(R.id.timerPickerText).text = timerValue
    }

    /**
     * The button is looked up on each call, and show and hide animate the floating button's
     * visibility.
     */
    override fun enableSaveButton() {
        findViewById<FloatingActionButton>(R.id.fabConfirmTimer).show()
    }

    override fun disableSaveButton() {
        findViewById<FloatingActionButton>(R.id.fabConfirmTimer).hide()
    }

    /**
     * Returns RESULT_OK with the duration in seconds; a zero duration is not blocked here, only by
     * the button being hidden.
     */
    private fun getTimerAndFinish() {
        val intent = Intent()
        intent.putExtra(EXTRA_TIMER_IN_SECONDS, presenter.getTimerInSeconds())

        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
