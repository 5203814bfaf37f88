/*
 * Manages a screen that records a child's height. It checks the stored child id, loads that child
 * from the child DAO on an IO thread and then prepares the view. When saving, it validates the
 * typed height, converts it to centimeters and inserts a Height record on the IO thread. setChild
 * must run before start, because start closes the screen while the id is still INVALID_ID. The
 * view reference, pending subscriptions and the locale-dependent separator pair are shared by
 * start, addHeight and onHeightValueChanged.
 */
package br.com.peldera.elianabebes.features.height

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.model.Height
import br.com.peldera.elianabebes.model.HeightUnit
import br.com.peldera.elianabebes.model.LocaleHelper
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

import java.util.Calendar

import timber.log.Timber

class AddBabyHeightPresenter(
    private val daoProvider: DaoProvider,
    private val unitsPrefs: UnitsPrefs
) : AddBabyHeightContract.Presenter {

    private var view: AddBabyHeightContract.View? = null
    private val disposables = CompositeDisposable()
    private var childId: Long = INVALID_ID
    /**
     * Separator pair used to rewrite typed text. Both start as DOT, so nothing is rewritten until
     * a successful child load sets them from the locale.
     */
    private var oldChar: Char = DOT
    private var newChar: Char = DOT

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // A view of any other type is ignored and the previous view is kept, so later view calls
        // may act on that old view or do nothing.
        if (view is AddBabyHeightContract.View) {
            this.view = view
        }
    }

    override fun start() {
        view?.run {

            if (childId == INVALID_ID) {
                showIdError()
                navigateBack()
                return
            }

            val disposable = daoProvider
                .childDao
                .getChildById(childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    hideMainLayout()
                    showLoading()
                }
                .subscribe({ child ->

                    // The decimal separator typed by the user follows the configured locale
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

                    setupChildName(child.name)
                    setupDateTimeDialog(child.birthdate)
                    addHeightListener()
                    setHeightUnit(unitsPrefs.heightUnit)

                    hideLoading()
                    showMainLayout()
                },
                {
                    // A failed load is logged and handled like an invalid id: an error is shown
                    // and the screen closes.
                    Timber.e(it)
                    showIdError()
                    navigateBack()
                })

            disposables.add(disposable)
        }
    }

    override fun stop() {
        // clear() disposes the pending load or insert but still accepts new ones, so the presenter
        // can be started again.
        disposables.clear()
        // start() adds the listener again.
        view?.removeHeightListener()
        view = null
    }

    override fun setChild(childId: Long) {
        this.childId = childId
    }

    override fun addHeight(height: String, datetime: Calendar?) {
        view?.apply {

            if (height.isBlank()) {
                showHeightRequired()
                return
            }

            if (datetime == null) {
                showDateRequired()
                return
            }

            // Either separator is accepted, so "1,5" and "1.5" both give 1.5. Text such as "1.2.3"
            // fails to parse, shows an error and is not saved.
            val heightValue = height.replace(COMMA, DOT).toDoubleOrNull() ?: run {
                showInvalidHeightError()
                return
            }

            Height()
                .apply {
                    this.childId = this@AddBabyHeightPresenter.childId
                    // The height unit is read from preferences at save time, and the value is
                    // stored in centimeters.
                    this.height = ConvertionUtils.convertUnitToCentimeters(
                        heightValue,
                        HeightUnit.fromString(unitsPrefs.heightUnit)
                    )
                    this.dateTime = datetime
                }.let {

                    val disposable = Single
                        .fromCallable { daoProvider.heightDao.insert(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            hideMainLayout()
                            showLoading()
                        }
                        .subscribe({ _ ->
                            view?.apply {
                                showHeightAddedSuccessfully()
                                navigateBack()
                            }
                        }, {
                            view?.apply {
                                Timber.e(it)
                                hideLoading()
                                showMainLayout()
                                // The retry action calls addHeight again with the same text and
                                // date, so validation runs again and a new insert starts.
                                showInsertionError { this@AddBabyHeightPresenter.addHeight(height, datetime) }
                            }
                        })

                    disposables.add(disposable)
                }
        }
    }

    override fun onDateChanged(date: Calendar) {
        view?.apply {
            removeDateError()
            setDateValue(date)
        }
    }

    override fun onHeightValueChanged(height: String) {
        // With the Portuguese locale, "1.5" becomes "1,5"; with any other locale, "1,5" becomes
        // "1.5".
        val newHeight = height
            .replace(oldChar, newChar)

        view?.apply {
            removeHeightError()
            // Detach the listener while rewriting the text so the update doesn't trigger itself
            removeHeightListener()
            setHeightValue(newHeight)
            addHeightListener()

            // This check only reports an invalid value; the text stays as typed and the parsed
            // number is discarded. Blank text raises no error here, because addHeight reports it
            // when saving.
            if (newHeight.isNotBlank()) {
                try {
                    newHeight.replace(COMMA, DOT).toDouble()
                } catch (e: NumberFormatException) {
                    showInvalidHeightError()
                }
            }
        }
    }

    override fun onCloseClicked() {
        view?.apply {
            navigateBack()
        }
    }
}
