/*
 * Drives the new-baby form: checks typed weight and height, normalizes their decimal separator to
 * the saved locale, loads blood types and stores a new child with its first weight and height.
 * start must run after attachView, because it picks the separator pair and attaches the field
 * listeners. stop clears pending Rx work, detaches the listeners and drops the view. Database
 * calls run on the io scheduler and report back on the Android main thread. Their subscriptions
 * live in one CompositeDisposable, so nothing reaches the view after stop.
 */
package br.com.peldera.elianabebes.features.children_listing.register

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.model.BloodType
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.Height
import br.com.peldera.elianabebes.model.HeightUnit
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.model.Weight
import br.com.peldera.elianabebes.model.WeightUnit
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import br.com.peldera.elianabebes.utils.COMMA
import br.com.peldera.elianabebes.utils.ConvertionUtils
import br.com.peldera.elianabebes.utils.DOT

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import timber.log.Timber

class NewBabyPresenter(
    private val loginPrefs: LoginPrefs,
    private val unitsPrefs: UnitsPrefs,
    val daoProvider: DaoProvider
) : NewBabyContract.Presenter {

    /**
     * Null until attachView receives a NewBabyContract.View and again after stop, so each callback
     * goes through ?. and does nothing while detached.
     */
    private var view: NewBabyContract.View? = null
    // Decimal separator typed by the user (oldChar) is swapped for the locale's one (newChar)
    private var oldChar = DOT
    private var newChar = DOT

    /**
     * stop uses clear rather than dispose, so the same container can still take subscriptions
     * after a later start.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // A view of any other type is ignored, and the current view is kept.
        if (view is NewBabyContract.View) {
            this.view = view
        }
    }

    override fun start() {
        view?.apply {
            setWeightUnit(unitsPrefs.weightUnit)
            setHeightUnit(unitsPrefs.heightUnit)

            // For Portuguese, a typed "3.5" becomes "3,5". For any other locale, "3,5" becomes
            // "3.5".
            when (unitsPrefs.locale) {
                LocaleHelper.PORTUGUESE -> {
                    oldChar = DOT
                    newChar = COMMA
                }

                else -> {
                    oldChar = COMMA
                    newChar = DOT
                }
            }

            addWeightListener()
            addHeightListener()
        }
    }

    override fun stop() {
        // Clearing first stops pending blood-type or insert callbacks from reaching a view that is
        // about to be released.
        disposables.clear()
        view?.apply {
            removeWeightListener()
            removeHeightListener()
        }
        view = null
    }

    override fun getBloodTypes() {
        daoProvider.bloodTypeDao.getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.hideErrors() }
            .subscribe(
                { list -> view?.onBloodTypesLoaded(list) },
                { e ->
                    e.printStackTrace()
                    view?.onLoadBloodTypeError()
                }
            )
            .also { disposables.add(it) }

    }

    override fun onWeightFocusChanged(hasFocus: Boolean, textValue: String) {
        // Text is normalized only when the field loses focus, not when it gains it.
        if (!hasFocus) {
            onWeightValueChanged(textValue)
        }
    }

    override fun onHeightFocusChanged(hasFocus: Boolean, textValue: String) {
        if (!hasFocus) {
            onHeightValueChanged(textValue)
        }
    }

    override fun onWeightValueChanged(value: String) {
        // The parsed number is discarded and serves only as a check. Blank text shows no error
        // here, because emptiness is left to onRegisterClicked.
        val text = value.replace(oldChar, newChar)
        view?.apply {
            removeWeightError()
            // The listener is detached around setWeightValue so that writing the normalized text
            // back does not trigger another change event.
            removeWeightListener()
            setWeightValue(text)
            addWeightListener()

            if (!text.isBlank()) {
                try {
                    // Commas are turned into dots only for parsing, so "3,5" and "3.5" both pass
                    // while the field keeps the locale separator. A value like "3,5.1" becomes
                    // "3.5.1" and shows the invalid error.
                    text.replace(COMMA, DOT).toDouble()
                } catch (e: NumberFormatException) {
                    showInvalidWeightError()
                }
            }
        }
    }

    override fun onHeightValueChanged(value: String) {
        // Same steps as onWeightValueChanged, applied to the height field.
        val text = value.replace(oldChar, newChar)
        view?.apply {
            removeHeightError()
            removeHeightListener()
            setHeightValue(text)
            addHeightListener()

            if (!text.isBlank()) {
                try {
                    text.replace(COMMA, DOT).toDouble()
                } catch (e: NumberFormatException) {
                    showInvalidHeightError()
                }
            }
        }
    }

    override fun onDateChanged(date: Calendar) {
        view?.apply {
            removeBirthdayError()
            setDateValue(date)
        }
    }

    override fun onCloseClicked() {
        view?.exit()
    }

    override fun onRegisterClicked(
        name: String,
        gender: Sex,
        birthdate: Calendar?,
        weight: String,
        height: String,
        bloodType: BloodType?
    ) {
        view?.apply {
            if (name.isBlank()) {
                showNameRequired()
                return
            }

            // The UNKNOWN gender value means nothing was picked.
            if (gender == Sex.UNKNOWN) {
                showGenderRequired()
                return
            }

            if (birthdate == null) {
                showBirthdateRequired()
                return
            }

            if (weight.isBlank()) {
                showWeightRequired()
                return
            }

            try {
                // This parse is only a check and its result is dropped. The parse at the
                // conversion below produces the stored value.
                weight.replace(COMMA, DOT).toDouble()
            } catch (e: NumberFormatException) {
                showInvalidWeightError()
                return
            }

            if (height.isBlank()) {
                showHeightRequired()
                return
            }

            try {
                height.replace(COMMA, DOT).toDouble()
            } catch (e: NumberFormatException) {
                showInvalidHeightError()
                return
            }

            if (bloodType == null) {
                showBloodTypeRequired()
                return
            }

            // The try covers the re-parse in the conversions. If it fails, both fields are
            // flagged, because the catch does not know which one failed.
            try {

                // Converts the typed weight from the user's preferred unit to grams. The
                // measurement is dated at the birthdate, so it becomes the child's first recorded
                // weight.
                val weightObj = Weight().apply {
                    this.weight = ConvertionUtils.convertUnitToGrams(
                        weight.replace(COMMA, DOT).toDouble(),
                        WeightUnit.fromString(unitsPrefs.weightUnit)
                    )
                    this.dateTime = birthdate
                }

                val heightObj = Height().apply {
                    this.height = ConvertionUtils.convertUnitToCentimeters(
                        height.replace(COMMA, DOT).toDouble(),
                        HeightUnit.fromString(unitsPrefs.heightUnit)
                    )
                    this.dateTime = birthdate
                }

                // The child is tied to the logged-in account through loginPrefs.id, and gender is
                // stored by its value.
                val child = Child(loginPrefs.id, name, gender.value, birthdate, bloodType)

                // The insert with its weight and height runs on the io scheduler. The view
                // callbacks then run on the main thread.
                Single.fromCallable {
                    daoProvider.childDao.insertChildWithWeightAndHeight(
                        child,
                        daoProvider.weightDao,
                        daoProvider.heightDao,
                        daoProvider.favoritesDao,
                        weightObj,
                        heightObj
                    )
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Shown when the insert is subscribed, before the database work starts.
                        hideErrors()
                        showRegistering()
                    }
                    .subscribe(
                        {
                            // Only a successful insert closes the screen. On failure the view
                            // stays open with the register error.
                            registered()
                            exit()
                        },
                        {
                            it.printStackTrace()
                            showRegisterError()
                        }
                    )
                    .also { disposables.add(it) }
            } catch (e: NumberFormatException) {
                Timber.d(e)
                showInvalidWeightError()
                showInvalidHeightError()
            }

        }
    }
}
