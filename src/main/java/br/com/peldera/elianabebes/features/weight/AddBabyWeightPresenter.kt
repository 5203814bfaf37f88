/*
 * Presenter behind the add-weight screen for one child. setChild must come before start, which
 * loads the child on the io scheduler, picks the decimal separator to swap from the locale, and
 * fills the view. Each keystroke goes through onWeightValueChanged, which rewrites the separator
 * and checks the number. addWeight validates, converts to grams and inserts on the io scheduler,
 * then leaves the screen or offers a retry. stop clears pending work and detaches the view, so
 * later callbacks reach no view.
 */
package br.com.peldera.elianabebes.features.weight

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.model.Weight
import br.com.peldera.elianabebes.model.WeightUnit
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import br.com.peldera.elianabebes.utils.COMMA
import br.com.peldera.elianabebes.utils.ConvertionUtils
import br.com.peldera.elianabebes.utils.DOT
import br.com.peldera.elianabebes.utils.INVALID_ID
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar

class AddBabyWeightPresenter(
    private val daoProvider: DaoProvider,
    private val unitsPrefs: UnitsPrefs
) : AddBabyWeightContract.Presenter {

    /**
     * Null until attachView and again after stop; every use goes through a null-safe call, so
     * calls made without a view do nothing.
     */
    private var view: AddBabyWeightContract.View? = null

    /**
     * Holds the child load and weight inserts; stop clears it, so their results are dropped once
     * the screen stops.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays INVALID_ID until setChild is called, and start treats that as an error and leaves the
     * screen.
     */
    private var childId: Long = INVALID_ID

    // Decimal separator swapped while typing, chosen from the locale
    private var oldChar: Char = DOT
    private var newChar: Char = DOT

    /**
     * A view of any other type is ignored, leaving the presenter without a view.
     */
    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        if (view is AddBabyWeightContract.View) {
            this.view = view
        }
    }

    override fun start() {
        view?.let {
            if (childId == INVALID_ID) {
                it.showIdError()
                it.navigateBack()
            } else {
                val disposable = daoProvider.childDao
                    .getChildById(childId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _ ->
                        it.hideMainLayout()
                        it.showLoading()
                    }
                    .subscribe({ child ->
                        when (unitsPrefs.locale) {
                            // Portuguese input turns a typed dot into a comma; any other locale
                            // turns a comma into a dot.
                            LocaleHelper.PORTUGUESE -> {
                                oldChar = DOT
                                newChar = COMMA
                            }
                            else -> {
                                oldChar = COMMA
                                newChar = DOT
                            }
                        }

                        it.setupChildName(child.name)
                        it.setupDateTimeDialog(child.birthdate)
                        // The weight listener is attached only after the child has loaded.
                        it.addWeightListener()
                        it.setWeightUnit(unitsPrefs.weightUnit)

                        it.hideLoading()
                        it.showMainLayout()
                    }, { e ->
                        Timber.e(e)
                        it.showIdError()
                        it.navigateBack()
                    })

                disposables.add(disposable)
            }
        }
    }

    override fun stop() {
        disposables.clear()
        // start() adds the listener again.
        view?.removeWeightListener()

        view = null
    }

    override fun setChild(childId: Long) {
        this.childId = childId
    }

    override fun addWeight(weight: String, datetime: Calendar?) {
        view?.let { view ->
            val weightValue = weight.replace(COMMA, DOT).toDoubleOrNull()
            when {
                // Only one error is shown at a time: a blank weight, then the date, then a weight
                // that is not a number.
                weight.isBlank() -> {
                    view.showWeightRequired()
                }
                datetime == null -> {
                    view.showDateRequired()
                }
                weightValue == null -> {
                    view.showInvalidWeightError()
                }
                else -> {
                    val newWeight = Weight()

                    newWeight.childId = childId
                    // Stored in grams, using the unit currently chosen in the preferences.
                    newWeight.weight = ConvertionUtils.convertUnitToGrams(
                        weightValue,
                        WeightUnit.fromString(unitsPrefs.weightUnit)
                    )
                    newWeight.dateTime = datetime

                    val disposable = Single
                        .fromCallable {
                            daoProvider.weightDao
                                .insert(newWeight)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            view.hideMainLayout()
                            view.showLoading()
                        }
                        .subscribe({
                            // Reads the current view rather than the captured one, so nothing is
                            // shown if stop ran during the insert.
                            this.view?.let {
                                it.showWeightAddedSuccessfully()
                                it.navigateBack()
                            }
                        }, { e ->
                            this.view?.let {
                                Timber.e(e)
                                it.hideLoading()
                                it.showMainLayout()
                                // The retry calls addWeight again with the same inputs, so they
                                // are validated again before another insert.
                                it.showInsertionError {
                                    addWeight(weight, datetime)
                                }
                            }
                        })

                    disposables.add(disposable)
                }
            }
        }
    }

    override fun onDateChanged(date: Calendar) {
        view?.let {
            it.removeDateError()
            it.setDateValue(date)
        }
    }

    override fun onWeightValueChanged(weight: String) {
        // With the Portuguese locale, "3.5" becomes "3,5"; elsewhere, "3,5" becomes "3.5".
        val newWeight = weight.replace(oldChar, newChar)

        view?.let {
            it.removeWeightError()
            // The listener is detached while the rewritten text is set, so that text is not
            // handled as a new change.
            it.removeWeightListener()
            it.setWeightValue(newWeight)
            it.addWeightListener()

            // A blank field is skipped here, so clearing it shows no error while typing.
            if (newWeight.isNotBlank()) {
                try {
                    // The parsed value is discarded; parsing only checks whether the text is a
                    // number.
                    newWeight.replace(COMMA, DOT).toDouble()
                } catch (e: NumberFormatException) {
                    it.showInvalidWeightError()
                }
            }
        }
    }

    override fun onCloseClicked() {
        view?.navigateBack()
    }
}
