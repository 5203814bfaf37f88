/*
 * Hosts the add-diaper form and forwards the close, save and date-picked actions to an injected
 * presenter, which updates the form back through the View methods. onStart attaches the view,
 * hands over the child id from the arguments and starts the presenter, in that order, so callbacks
 * fired during start already find a view. onStop stops the presenter and drops the status adapter.
 * Most view updates are skipped when the fragment has no context, so late callbacks do not touch
 * detached views.
 */
package br.com.peldera.elianabebes.features.diaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.DiaperStatus
import br.com.peldera.elianabebes.utils.DateUtils
import br.com.peldera.elianabebes.utils.INVALID_ID
import br.com.peldera.elianabebes.utils.KEY_CHILD_ID
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_add_baby_diaper.*
import org.koin.android.ext.android.inject

class AddBabyDiaperFragment : Fragment(), AddBabyDiaperContract.View {

    override val presenter: AddBabyDiaperContract.Presenter by inject()
    /**
     * Created in setupDiaperStatus and cleared in onStop; while it is null, saving sends a null
     * status.
     */
    private var adapter: BabyDiaperStatusAdapter? = null

    // Date picked in the dialog; only sent when the date field is filled
    internal var cal: Calendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_baby_diaper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.closeCardBt).setOnClickListener {
            presenter.onCloseClicked()
        }
        requireView().findViewById<Button>(R.id.saveBt).setOnClickListener {
            // The calendar starts at the current time, so it is sent only when the date field has
            // text; saving before any date is shown passes null to addDiaper.
            val dateTime = if (!etDatetime.text.isNullOrBlank()) cal else null
            presenter.addDiaper(adapter?.selectedItem, dateTime, etObs.text.toString())
        }
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
        // Missing arguments and a missing key both fall back to INVALID_ID instead of failing
        // here.
        presenter.setChild(arguments?.getLong(KEY_CHILD_ID, INVALID_ID) ?: INVALID_ID)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()

        presenter.stop()
        adapter = null
    }

    override fun showMainLayout() {
        // Synthetic view references need an attached fragment, so with no context the update is
        // dropped.
        if (context != null) {
            card.visibility = View.VISIBLE
        }
    }

    override fun hideMainLayout() {
        if (context != null) {
            card.visibility = View.GONE
        }
    }

    override fun showLoading() {
        if (context != null) {
            loadingLayout.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (context != null) {
            loadingLayout.visibility = View.GONE
        }
    }

    override fun setupChildName(name: String) {
        if (context != null) {
            babyName.text = name
        }
    }

    override fun setupDateTimeDialog(birthday: Calendar) {
        etDatetime.setOnClickListener {
            MaterialDialog(it.context).apply {
                // The picker's range runs from the baby's birthday up to today. On selection the
                // presenter is told first, and then the picked time is copied into cal for the
                // next save.
                datePicker(birthday, DateUtils.today()) { _, datetime ->
                    presenter.onDateChanged(datetime)
                    cal.timeInMillis = datetime.timeInMillis
                }

                positiveButton(R.string.action_ok)
                negativeButton(R.string.action_cancel)
            }.show()
        }
    }

    override fun setupDiaperStatus(list: List<DiaperStatus>) {
        // A fresh adapter replaces any earlier one, and its selectedItem is what the save button
        // sends.
        adapter = BabyDiaperStatusAdapter(list)

        diaperStatusRv.adapter = adapter
    }

    override fun showDateRequired() {
        context?.run {
            tilDatetime.error = getString(R.string.error_field_required)
        }
    }

    override fun removeDateError() {
        if (context != null) {
            tilDatetime.error = null
        }
    }

    override fun setDateValue(cal: Calendar) {
        context?.let {
            // The text is formatted with the date_mask string resource, and filling the field is
            // what makes the save handler send cal.
            etDatetime.setText(DateUtils.getFormattedCalendarForMask(cal, it.getString(R.string.date_mask)))
        }
    }

    override fun showDiaperStatusRequired() {
        Snackbar.make(
            rootView, getString(R.string.add_baby_diaper_status_required_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showDiaperAddedSuccessfully() {
        Toast.makeText(context, "Deu bom parceiro", Toast.LENGTH_LONG).show()
    }

    override fun showInsertionError(retry: () -> Unit) {
        Toast.makeText(context, "Deu ruim parceiro", Toast.LENGTH_LONG).show()
    }

    override fun showIdError() {
        Toast.makeText(context, "Deu MUITO ruim parceiro. Id inválido!!!", Toast.LENGTH_LONG).show()
    }

    override fun navigateBack() {
        // navigateUp returns to the previous destination in the navigation graph.
        findNavController().navigateUp()
    }
}
