/*
 * Drives the add-diaper screen: start loads the child set by setChild, and only after that
 * succeeds does it ask the status provider for the diaper statuses, whose callbacks reveal the
 * form or leave the screen. addDiaper checks the chosen status and date, then inserts the record
 * on the io scheduler and handles the result on the main thread. attachView and setChild must come
 * before start. stop detaches the provider, clears all subscriptions and drops the view, so any
 * later callback hits a null view and does nothing.
 */
package br.com.peldera.elianabebes.features.diaper

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.model.Diaper
import br.com.peldera.elianabebes.model.DiaperStatus
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.utils.INVALID_ID
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar

class AddBabyDiaperPresenter(private val daoProvider: DaoProvider, private val statusProvider: AddBabyDiaperContract.DiaperStatusProvider) : AddBabyDiaperContract.Presenter {
    private val disposables = CompositeDisposable()

    private var view: AddBabyDiaperContract.View? = null

    /**
     * Stays INVALID_ID until setChild is called; start treats that value as a missing child and
     * leaves the screen.
     */
    private var childId = INVALID_ID

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // Views of any other type are ignored, leaving view null so start and every callback do
        // nothing.
        if (view is AddBabyDiaperContract.View)
            this.view = view
    }

    override fun start() {
        // Attached before the child query so the provider's later result reaches this presenter.
        statusProvider.attachPresenter(this)
        view?.run {
            if (childId == INVALID_ID) {
                showIdError()
                navigateBack()
            } else {
                disposables.add(daoProvider.childDao
                        .getChildById(childId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // The form stays hidden from here until onDiaperStatusLoaded shows it
                            // again.
                            hideMainLayout()
                            showLoading()
                        }
                        .subscribe({
                            setupChildName(it.name)
                            setupDateTimeDialog(it.birthdate)
                            // Statuses are requested only once the child has loaded, so the form
                            // appears only when both loads succeed.
                            statusProvider.getDiaperStatus()
                        }) {
                            Timber.e(it)
                            showIdError()
                            navigateBack()
                        })
            }
        }
    }

    /**
     * CompositeDisposable.clear keeps the container usable, so a later start can add new
     * subscriptions.
     */
    override fun stop() {
        statusProvider.stop()
        statusProvider.removePresenter()

        disposables.clear()

        view = null
    }

    override fun setChild(childId: Long) {
        this.childId = childId
    }

    override fun addDiaper(diaperStatus: DiaperStatus?, datetime: Calendar?, obs: String) {
        view?.run {
            when {
                // Status is checked before date, so when both are missing only the status error is
                // shown.
                diaperStatus == null -> {
                    showDiaperStatusRequired()
                }

                datetime == null -> {
                    showDateRequired()
                }

                else -> {
                    val diaper = Diaper().also {
                        it.childId = childId
                        it.status = diaperStatus
                        it.dateTime = datetime
                        it.obs = obs
                    }

                    // fromCallable lets the blocking DAO insert run on the io scheduler; its
                    // return value is not used.
                    disposables.add(Single.fromCallable { daoProvider.diaperDao.insert(diaper) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                hideMainLayout()
                                showLoading()
                            }
                            .subscribe({
                                showDiaperAddedSuccessfully()
                                navigateBack()
                            }) {
                                Timber.e(it)
                                // The form comes back, so the user can save again.
                                hideLoading()
                                showMainLayout()
                                // The retry lambda captured the same status, date and note, so
                                // retrying resubmits the identical entry.
                                showInsertionError { addDiaper(diaperStatus, datetime, obs) }
                            })
                }
            }
        }
    }

    override fun onDateChanged(date: Calendar) {
        // Clears any earlier "date required" error before showing the newly picked date.
        view?.removeDateError()
        view?.setDateValue(date)
    }

    override fun onDiaperStatusLoaded(list: List<DiaperStatus>) {
        view?.setupDiaperStatus(list)
        view?.hideLoading()
        view?.showMainLayout()
    }

    override fun onDiaperStatusLoadError() {
        // An empty or failed status load is reported with the same id error and closes the screen.
        view?.showIdError()
        view?.navigateBack()
    }

    override fun onCloseClicked() {
        view?.navigateBack()
    }
}
