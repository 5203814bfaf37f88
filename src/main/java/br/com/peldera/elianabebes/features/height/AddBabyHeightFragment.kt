/*
 * Fragment implementing the add-height view. It resolves its presenter from Koin, then in onStart
 * it attaches itself, passes the child id from its arguments, and calls start; onStop calls stop.
 * The cal field links the date picker to the save button: a picked date is copied into cal, and on
 * save cal is sent only if the date field shows text. Most view callbacks run inside context?.let,
 * so they do nothing while the fragment is not attached to a context.
 */
package br.com.peldera.elianabebes.features.height

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.utils.DateUtils
import br.com.peldera.elianabebes.utils.INVALID_ID
import br.com.peldera.elianabebes.utils.KEY_CHILD_ID
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.getKoin
import java.util.Calendar

class AddBabyHeightFragment : Fragment(), AddBabyHeightContract.View {
    /**
     * Lazy, so the Koin lookup happens on first use, which is the attachView call in onStart.
     */
    override val presenter by lazy { getKoin().rootScope.get<AddBabyHeightContract.Presenter>() }
    /**
     * Starts as the current moment and is overwritten in place by the date picker; the save
     * handler reads it.
     */
    var cal = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_add_baby_height, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.closeCardBt).setOnClickListener {
            presenter.onCloseClicked()
        }

        // If the date field is empty or blank, isNotBlank gives false and takeIf returns null. If
        // the field text is null, the receiver is null and the result is also null. Only a
        // non-blank field sends cal.
        requireView().findViewById<Button>(R.id.saveBt).setOnClickListener {
            // If true, means a date was selected
            val date = requireView().findViewById<TextInputEditText>(R.id.etDatetime)
                .text?.isNotBlank()
                .run { cal.takeIf { this == true } }

            // Height is sent as raw text, so the presenter does all parsing and validation.
            presenter.addHeight(
                requireView().findViewById<TextInputEditText>(R.id.etHeight).text.toString(),
                date
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before setChild and start, so anything those calls push back to the
        // view has a target.
        presenter.attachView(this)
        // A missing arguments bundle or a missing key both fall back to INVALID_ID.
        presenter.setChild(arguments?.getLong(KEY_CHILD_ID, INVALID_ID) ?: INVALID_ID)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun showMainLayout() {
        // The card is shown or hidden with VISIBLE and GONE, so a hidden card takes up no layout
        // space.
        context?.let {
            requireView().findViewById<CardView>(R.id.card).visibility = View.VISIBLE
        }
    }

    override fun hideMainLayout() {
        context?.let {
            requireView().findViewById<CardView>(R.id.card).visibility = View.GONE
        }
    }

    override fun showLoading() {
        context?.let {
            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        context?.let {
            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
        }
    }

    /**
     * The presenter decides when the watcher is attached, so it can keep edits from reaching
     * onHeightValueChanged while it writes the field itself.
     */
    override fun addHeightListener() {
        context?.let {
            requireView().findViewById<TextInputEditText>(R.id.etHeight)
                .addTextChangedListener(heightListener)
        }
    }

    override fun removeHeightListener() {
        context?.let {
            requireView().findViewById<TextInputEditText>(R.id.etHeight)
                .removeTextChangedListener(heightListener)
        }
    }

    override fun setupChildName(name: String) {
        context?.let {
            requireView().findViewById<TextView>(R.id.babyName).text = name
        }
    }

    /**
     * setText on etHeight fires afterTextChanged. While this watcher is attached, a setHeightValue
     * call would therefore call onHeightValueChanged again.
     */
    private val heightListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                presenter.onHeightValueChanged(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Only the field's click listener is set here; the dialog is built on each click. Its
     * selectable range runs from the birthday to today.
     */
    override fun setupDateTimeDialog(birthday: Calendar) {
        requireView().findViewById<TextInputEditText>(R.id.etDatetime).setOnClickListener {
            MaterialDialog(it.context).apply {
                datePicker(
                    minDate = birthday,
                    maxDate = DateUtils.today()
                ) { _, datetime ->
                    presenter.onDateChanged(datetime)
                    // The millis are copied into the existing cal rather than replacing the
                    // reference, so the save handler picks up the chosen date.
                    cal.timeInMillis = datetime.timeInMillis
                }
                positiveButton(R.string.action_ok)
                negativeButton(R.string.action_cancel)
                show()
            }
        }
    }

    override fun setHeightUnit(unit: String) {
        context?.let {
            requireView().findViewById<TextView>(R.id.tvHeightUnit).text = unit
        }
    }

    override fun showDateRequired() {
        context?.let {
            requireView().findViewById<TextInputLayout>(R.id.tilDatetime).error = it.getString(R.string.error_field_required)
        }
    }

    override fun removeDateError() {
        context?.let {
            requireView().findViewById<TextInputLayout>(R.id.tilDatetime).error = null
        }
    }

    /**
     * The parameter shadows the cal field. It is formatted with the date_mask string resource and
     * does not change the field.
     */
    override fun setDateValue(cal: Calendar) {
        context?.let {
            requireView().findViewById<TextInputEditText>(R.id.etDatetime).setText(
                DateUtils.getFormattedCalendarForMask(
                    cal,
                    it.getString(R.string.date_mask)
                )
            )
        }
    }

    /**
     * After replacing the text, the cursor is moved to the end; a null text gives position 0.
     */
    override fun setHeightValue(value: String) {
        requireView().findViewById<TextInputEditText>(R.id.etHeight).setText(value)
        requireView().findViewById<TextInputEditText>(R.id.etHeight).setSelection(
            requireView()
                .findViewById<TextInputEditText>(R.id.etHeight)
                .text?.length ?: 0
        )
    }

    override fun showInvalidHeightError() {
        context?.let {
            requireView().findViewById<TextInputLayout>(R.id.tilHeight).error = it.getString(R.string.error_invalid_number)
        }
    }

    override fun showHeightRequired() {
        context?.let {
            requireView().findViewById<TextInputLayout>(R.id.tilHeight).error = it.getString(R.string.error_field_required)
        }
    }

    override fun removeHeightError() {
        context?.let {
            requireView().findViewById<TextInputLayout>(R.id.tilHeight).error = null
        }
    }

    override fun showHeightAddedSuccessfully() {
        Toast.makeText(context, "Deu bom parceiro", Toast.LENGTH_LONG).show()
    }

    override fun showInsertionError(retry: () -> Unit) {
        Toast.makeText(context, "Deu ruim parceiro", Toast.LENGTH_LONG).show()
    }

    override fun showIdError() {
        Toast.makeText(context, "Deu MUITO ruim parceiro. Id inválido!!!", Toast.LENGTH_LONG).show()
    }

    /**
     * navigateUp returns to the previous destination in the navigation graph.
     */
    override fun navigateBack() {
        findNavController().navigateUp()
    }
}
