/*
 * Registration form for a new baby: it collects name, sex, birthday, weight, height and blood
 * type, and passes them to a Koin-injected presenter. The presenter drives the screen back through
 * the View callbacks: errors, formatted values, units, the blood type list, and attaching or
 * detaching the text watchers. In onCreate the widget listeners are wired first, then the
 * presenter is attached and started, and only then are blood types requested. The cal field is
 * shared between the date picker, which writes it, and attemptRegister, which reads it.
 */
package br.com.peldera.elianabebes.features.children_listing.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.adapters.BloodTypeAdapter
import br.com.peldera.elianabebes.model.BloodType
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.utils.DateUtils
import br.com.peldera.elianabebes.utils.DateUtils.getFormattedCalendarForMask

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_new_baby.*

import org.koin.android.ext.android.inject

import java.util.Calendar

class NewBabyActivity : AppCompatActivity(), NewBabyContract.View, CompoundButton.OnCheckedChangeListener {
    /**
     * Resolved by Koin on first access, which is in onCreate.
     */
    override val presenter: NewBabyContract.Presenter by inject()

    /**
     * Starts at the current time and is overwritten only by the date picker. attemptRegister
     * passes this same instance whenever the birthday text is not blank.
     */
    var cal = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_baby)

        closeCardBt.setOnClickListener {
            presenter.onCloseClicked()
        }

        // Both radios report to onCheckedChanged, which unchecks the other one, so at most one sex
        // stays selected.
        rbBoy.setOnCheckedChangeListener(this)
        rbGirl.setOnCheckedChangeListener(this)

        // The larger buttons only check their radio; clearing the opposite radio is left to
        // onCheckedChanged.
        boyBt.setOnClickListener {
            rbBoy.isChecked = true
        }

        girlBt.setOnClickListener {
            rbGirl.isChecked = true
        }

        setupEditTextDatePicker()

        registerBt.setOnClickListener {
            attemptRegister()
        }

        // Both the focus state and the current text are sent on every focus change, gained or
        // lost; the presenter decides what to do with them.
        etWeight.setOnFocusChangeListener { _, hasFocus ->
            presenter.onWeightFocusChanged(hasFocus, etWeight.text.toString())
        }

        etHeight.setOnFocusChangeListener { _, hasFocus ->
            presenter.onHeightFocusChanged(hasFocus, etHeight.text.toString())
        }

        // The view is attached before start and getBloodTypes, so presenter callbacks made during
        // those calls have a view to reach.
        presenter.attachView(this)
        presenter.start()

        presenter.getBloodTypes()
    }

    override fun onStop() {
        super.onStop()
        // stop runs on every onStop, but start runs only from onCreate, so returning to a stopped
        // activity does not call start again.
        presenter.stop()
    }

    private fun setupEditTextDatePicker() {
        etBirthday.setOnClickListener { view ->
            MaterialDialog(view.context).show {
                // maxDate blocks future birthdays. The presenter gets the picked calendar, and its
                // millis are then copied into cal rather than keeping the picker's instance.
                datePicker(maxDate = DateUtils.today()) { _, dCal ->
                    presenter.onDateChanged(dCal)
                    cal.timeInMillis = dCal.timeInMillis
                }
                positiveButton(R.string.action_ok)
                negativeButton(R.string.action_cancel)
            }
        }
    }

    private fun attemptRegister() {
        // UNKNOWN when neither button is checked, so the presenter asks for the sex.
        val gender = if (rbBoy.isChecked) Sex.MALE else if (rbGirl.isChecked) Sex.FEMALE else Sex.UNKNOWN
        // The safe cast yields null when nothing is selected or the adapter is not loaded yet; the
        // presenter then receives a null blood type.
        val bloodType = bloodTypeSp.selectedItem as? BloodType

        // The date is null when the field text is null or blank, for example "   ". Otherwise cal
        // is sent.
        val calendar = etBirthday.text?.let {
            if (it.isNotBlank()) cal
            else null
        }

        // Weight and height are sent as raw strings; parsing and validation happen in the
        // presenter.
        presenter.onRegisterClicked(
                etName.text.toString(),
                gender,
                calendar,
                etWeight.text.toString(),
                etHeight.text.toString(),
                bloodType
        )
    }

    override fun showRegistering() {
        Toast.makeText(this, getString(R.string.act_new_baby_registering), Toast.LENGTH_SHORT).show()
    }

    override fun registered() {
        Toast.makeText(this, getString(R.string.act_new_baby_success), Toast.LENGTH_LONG).show()
    }

    /**
     * Only the four text-field errors are cleared here; sex and blood type problems are shown as
     * transient Toasts, so there is nothing to clear for them.
     */
    override fun hideErrors() {
        tilName.error = null
        tilBirthday.error = null
        tilWeight.error = null
        tilHeight.error = null

    }

    override fun showRegisterError() {
        Toast.makeText(this, getString(R.string.act_new_baby_fail), Toast.LENGTH_LONG).show()
    }

    override fun onBloodTypesLoaded(bloodTypes: List<BloodType>) {
        // A new adapter replaces the old one on each load, including after a retry.
        bloodTypeSp.adapter = BloodTypeAdapter(this, bloodTypes)
    }

    override fun onLoadBloodTypeError() {
        // The retry action calls getBloodTypes again, which can end here again if loading keeps
        // failing.
        Snackbar.make(rootView, getString(R.string.error_io_database), Snackbar.LENGTH_LONG).setAction(R.string.action_try_again) {
            presenter.getBloodTypes()
        }.show()
    }

    override fun showNameRequired() {
        tilName.error = getString(R.string.error_field_required)
    }

    override fun showGenderRequired() {
        Toast.makeText(this, getString(R.string.error_gender_required), Toast.LENGTH_LONG).show()
    }

    override fun showBirthdateRequired() {
        tilBirthday.error = getString(R.string.error_field_required)
    }

    override fun showWeightRequired() {
        tilWeight.error = getString(R.string.error_field_required)
    }

    override fun showHeightRequired() {
        tilHeight.error = getString(R.string.error_field_required)
    }

    override fun showBloodTypeRequired() {
        Toast.makeText(this, getString(R.string.error_blood_type_required), Toast.LENGTH_LONG).show()
    }

    override fun setWeightUnit(unit: String) {
        tvWeightUnit.text = unit
    }

    override fun setHeightUnit(unit: String) {
        tvHeightUnit.text = unit
    }

    override fun setWeightValue(value: String) {
        // If weightListener is attached, this setText fires onWeightValueChanged; the add and
        // remove methods let the presenter detach it around such writes.
        etWeight.setText(value)
        // Moves the cursor to the end of the text, for example position 3 for "3.5"; 0 is used if
        // the text is null.
        etWeight.setSelection(etWeight.text?.length ?: 0)
    }

    override fun setHeightValue(value: String) {
        etHeight.setText(value)
        etHeight.setSelection(etHeight.text?.length ?: 0)
    }

    override fun setDateValue(cal: Calendar) {
        etBirthday.setText(DateUtils.getFormattedCalendarForMask(cal, getString(R.string.date_mask)))
    }

    override fun showInvalidWeightError() {
        tilWeight.error = getString(R.string.error_invalid_number)
    }

    override fun showInvalidHeightError() {
        tilHeight.error = getString(R.string.error_invalid_number)
    }

    override fun removeWeightError() {
        tilWeight.error = null
    }

    override fun removeHeightError() {
        tilHeight.error = null
    }

    override fun removeBirthdayError() {
        tilBirthday.error = null
    }

    override fun addWeightListener() {
        etWeight.addTextChangedListener(weightListener)
    }

    override fun addHeightListener() {
        etHeight.addTextChangedListener(heightListener)
    }

    override fun removeWeightListener() {
        etWeight.removeTextChangedListener(weightListener)
    }

    override fun removeHeightListener() {
        etHeight.removeTextChangedListener(heightListener)
    }

    /**
     * Created with the activity, before onCreate, so the add and remove methods always get the
     * same instance. Only afterTextChanged reports, and a null Editable is skipped.
     */
    private val weightListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.let { presenter.onWeightValueChanged(it.toString()) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // noop
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // noop
        }
    }

    private val heightListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.let { presenter.onHeightValueChanged(it.toString()) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // noop
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // noop
        }
    }

    override fun exit() {
        finish()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecking the other radio fires this again with false, and that call is ignored.
        // Example: rbBoy checked → rbGirl set false → callback with false → no further change.
        if (isChecked) {
            when (buttonView?.id) {
                R.id.rbBoy -> rbGirl.isChecked = false
                R.id.rbGirl -> rbBoy.isChecked = false
            }
        }
    }
}
