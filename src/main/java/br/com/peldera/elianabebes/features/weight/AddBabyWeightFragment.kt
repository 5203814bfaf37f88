/*
 * Renders the add-weight form for one child and passes its input to an injected presenter, which
 * drives the form back through the View methods. onStart attaches the view, passes the child id
 * from the arguments and starts the presenter; onStop stops it. The weight field reports each edit
 * through a TextWatcher that the presenter can add or remove. The date field opens a picker
 * bounded by the birthday, and the save button sends the raw weight text plus the chosen date or
 * null.
 */
package br.com.peldera.elianabebes.features.weight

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
import org.koin.android.ext.android.inject
import java.util.Calendar

class AddBabyWeightFragment :
    Fragment(),
    AddBabyWeightContract.View {
    /**
     * Koin resolves this on first access, so one presenter instance serves every start/stop cycle
     * of this fragment.
     */
    override val presenter by inject<AddBabyWeightContract.Presenter>()

    /**
     * Built once and reused, so removeWeightListener detaches the same object that
     * addWeightListener attached; removeTextChangedListener would not find a fresh instance.
     */
    private val weightListener by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Forwards the full field text after each change, including changes made by
                // setText while the listener is attached.
                s?.let { presenter.onWeightValueChanged(it.toString()) }
            }

            override fun beforeTextChanged(src: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(src: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    /**
     * Holds the picked date. It starts at the current time and only the picker callback replaces
     * it; the save handler sends it only when the date field is not blank.
     */
    var cal: Calendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_add_baby_weight, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageButton>(R.id.closeCardBt).setOnClickListener {
            presenter.onCloseClicked()
        }

        view.findViewById<Button>(R.id.saveBt).setOnClickListener {
            val dt = view.findViewById<TextInputEditText>(R.id.etDatetime)
            // A blank date field yields null, so the presenter gets no date rather than cal's
            // initial current time.
            val calendar = if (dt.text.isNullOrBlank()) null else cal
            val weightField = view.findViewById<TextInputEditText>(R.id.etWeight)
            presenter.addWeight(weightField.text.toString(), calendar)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Falls back to INVALID_ID when there are no arguments or no KEY_CHILD_ID entry; setChild
        // runs before start on every onStart.
        presenter.setChild(arguments?.getLong(KEY_CHILD_ID, INVALID_ID) ?: INVALID_ID)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun showMainLayout() {
        // The context check skips the update when the fragment is detached; requireView would
        // still throw if the view itself is gone.
        context?.let { requireView().findViewById<CardView>(R.id.card).visibility = View.VISIBLE }
    }

    override fun hideMainLayout() {
        context?.let { requireView().findViewById<CardView>(R.id.card).visibility = View.GONE }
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

    override fun addWeightListener() {
        requireView().findViewById<TextInputEditText>(R.id.etWeight)
            .addTextChangedListener(weightListener)
    }

    override fun removeWeightListener() {
        requireView().findViewById<TextInputEditText>(R.id.etWeight)
            .removeTextChangedListener(weightListener)
    }

    override fun setupChildName(name: String) {
        requireView().findViewById<TextView>(R.id.babyName).text = name
    }

    override fun setupDateTimeDialog(birthday: Calendar) {
        requireView().findViewById<TextInputEditText>(R.id.etDatetime)
            .setOnClickListener {
                it.context.let { ctx ->
                    MaterialDialog(ctx).show {
                        // Dates before the birthday or after today cannot be picked, and the
                        // presenter hears of the choice before cal is updated.
                        datePicker(minDate = birthday, maxDate = DateUtils.today()) { _, datetime ->
                            presenter.onDateChanged(datetime)
                            cal.timeInMillis = datetime.timeInMillis
                        }
                        positiveButton(R.string.action_ok)
                        negativeButton(R.string.action_cancel)
                    }
                }
            }
    }

    override fun setWeightUnit(unit: String) {
        requireView().findViewById<TextView>(R.id.tvWeightUnit).text = unit
    }

    override fun showDateRequired() {
        requireView().findViewById<TextInputLayout>(R.id.tilDatetime).error =
            getString(R.string.error_field_required)
    }

    override fun removeDateError() {
        requireView().findViewById<TextInputLayout>(R.id.tilDatetime).error =
            null
    }

    override fun setDateValue(cal: Calendar) {
        val mask = getString(R.string.date_mask)

        requireView()
            .findViewById<TextInputEditText>(R.id.etDatetime)
            .setText(DateUtils.getFormattedCalendarForMask(cal, mask))
    }

    override fun setWeightValue(value: String) {
        requireView().findViewById<TextInputEditText>(R.id.etWeight).setText(value)

        // Moves the cursor to the end of the new text; for example, after setting "3.5" the
        // selection sits at index 3.
        requireView().findViewById<TextInputEditText>(R.id.etWeight)
            .setSelection(requireView().findViewById<TextInputEditText>(R.id.etWeight).text?.length ?: 0)
    }

    override fun showInvalidWeightError() {
        requireView().findViewById<TextInputLayout>(R.id.tilWeight).error =
            getString(R.string.error_invalid_number)
    }

    override fun showWeightRequired() {
        requireView().findViewById<TextInputLayout>(R.id.tilWeight).error =
            getString(R.string.error_field_required)
    }

    override fun removeWeightError() {
        requireView().findViewById<TextInputLayout>(R.id.tilWeight).error =
            null
    }

    override fun showWeightAddedSuccessfully() {
        Toast.makeText(context, "Deu bom parceiro", Toast.LENGTH_LONG).show()
    }

    override fun showInsertionError(retry: () -> Unit) {
        Toast.makeText(context, "Deu ruim parceiro", Toast.LENGTH_LONG).show()
    }

    override fun showIdError() {
        Toast.makeText(context, "Deu MUITO ruim parceiro. Id inválido!!!", Toast.LENGTH_LONG)
            .show()
    }

    override fun navigateBack() {
        // Pops back up the navigation stack rather than going to a fixed destination.
        findNavController().navigateUp()
    }

}
