/*
 * Drives the baby hub screen by choosing one child and filling the view with its data, menu and
 * latest-status summaries. The child is either the one whose id reaches onNewChildSelected or, for
 * INVALID_ID, the logged-in parent's favorite child read through the DAOs. Database reads run on
 * the io scheduler and report back on the Android main thread, and every subscription is kept in
 * one CompositeDisposable. start attaches both providers and then inits the status provider, while
 * stop clears the menu, disposables, selected child and view and detaches both providers.
 */
package br.com.peldera.elianabebes.features.babyHub

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.exceptions.NoBabiesException
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.FeedingType
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.utils.INVALID_ID
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BabyHubPresenter(internal val loginPrefs: LoginPrefs,
                       internal val daoProvider: DaoProvider,
                       private val statusProvider: BabyHubContract.StatusProvider) : BabyHubContract.Presenter {
    /**
     * Null until attachView receives a BabyHubContract.View, and null again after stop, so every
     * view call goes through ?. and does nothing once detached.
     */
    private var view: BabyHubContract.View? = null
    /**
     * Child whose id the navigation actions use; null before the first load succeeds and after
     * stop.
     */
    private var selectedChild: Child? = null
    private val disposables = CompositeDisposable()

    /**
     * Menu provider that supplies the menu items for this screen.
     */
    private val menuProvider: BabyHubContract.MenuProvider = BabyHubMenuProvider()

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // A view of any other type is ignored, leaving the previous view, or null, in place.
        if (view is BabyHubContract.View) {
            this.view = view
        }
    }

    override fun start() {
        // statusProvider.init runs last, after both providers already hold this presenter.
        menuProvider.attachPresenter(this)
        statusProvider.attachPresenter(this)

        statusProvider.init()
    }

    override fun stop() {
        // Clear the menu items
        view?.clearMenu()

        // Dispose all disposable operations
        disposables.clear()

        // Clear all data!
        selectedChild = null
        // The view is nulled only after clearMenu has run on it and after disposables.clear has
        // cut off pending loads that would call into it.
        view = null

        // Remove presenters
        menuProvider.removePresenter()

        // The status provider is stopped while it still holds this presenter, and only then
        // detached.
        statusProvider.stop()
        statusProvider.removePresenter()
    }

    override fun onSleepClicked() {
        // With no child selected these add actions still navigate, passing INVALID_ID, while the
        // profile, photo, timeline and charts actions below do nothing.
        view?.navigateToAddSleep(selectedChild?.id ?: INVALID_ID)
    }

    override fun onFeedingClicked() {
        view?.showFeedingTypeSelectionDialog()
    }

    override fun onDiaperClicked() {
        view?.navigateToAddDiaper(selectedChild?.id ?: INVALID_ID)
    }

    override fun onWeightClicked() {
        view?.navigateToAddWeight(selectedChild?.id ?: INVALID_ID)
    }

    override fun onHeightClicked() {
        view?.navigateToAddHeight(selectedChild?.id ?: INVALID_ID)
    }

    override fun onFeedingTypeClicked(type: FeedingType) {
        view?.let {
            // Each feeding type opens its own add screen with the selected id or INVALID_ID; any
            // other FeedingType throws UnsupportedOperationException.
            when (type) {
                FeedingType.BREAST -> it.navigateToAddBreastFeeding(selectedChild?.id ?: INVALID_ID)
                FeedingType.BOTTLE -> it.navigateToAddBottleFeeding(selectedChild?.id ?: INVALID_ID)
                FeedingType.SOLID -> it.navigateToAddSolidFeeding(selectedChild?.id ?: INVALID_ID)
                else -> throw UnsupportedOperationException("Invalid selection!")
            }
        }
    }

    override fun onChangeChildClicked() {
        view?.navigateToChildrenListing()
    }

    override fun onEditProfileClicked() {
        selectedChild?.let {
            view?.navigateToEditProfile(it.id)
        }
    }

    override fun onDeleteProfileClicked() {
        view?.showConfirmProfileDeletionDialog()
    }

    override fun onConfirmDeleteProfileClicked() {
        TODO("not implemented")
    }

    override fun onFavoriteChildClicked() {
        // not implemented
    }

    override fun onPhotoClicked() {
        selectedChild?.let {
            view?.navigateToEditPhoto(it.id)
        }
    }

    override fun onTimelineClicked() {
        selectedChild?.let {
            view?.navigateToTimeline(it.id)
        }
    }

    override fun onChartsClicked() {
        selectedChild?.let {
            view?.navigateToCharts(it.id)
        }
    }

    override fun onNewChildSelected(childId: Long) {
        view?.let {
            // INVALID_ID skips the lookup and falls back to the parent's favorite child.
            if (childId == INVALID_ID) {
                loadDefaultData()
            } else {
                // The view captured as it when this runs receives every loading and error update
                // for this lookup.
                daoProvider.childDao
                        .getChildById(childId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { _ ->
                            it.hideMainLayout()
                            it.hideError()
                            it.showLoading()
                        }
                        .doAfterTerminate {
                            // The spinner is hidden after both success and failure.
                            it.hideLoading()
                        }
                        .subscribe({ child ->
                            selectedChild = child
                            // setupView reads selectedChild, so the child must be assigned first.
                            setupView()
                        }, { error ->
                            Timber.e(error)
                            // The retry repeats the lookup with the same childId, and the main
                            // layout is shown again beside the error.
                            it.showError {
                                onNewChildSelected(childId)
                            }
                            it.showMainLayout()
                        }).also { disposable ->
                            disposables.add(disposable)
                        }
            }
        }
    }

    /**
     * The pair's first and second values go to the view as its two arguments, in that order; the
     * other onLatest methods do the same.
     */
    override fun onLatestSleep(result: Pair<String, String>) {
        view?.showLatestSleep(result.first, result.second)
    }

    override fun onLatestFeeding(result: Pair<String, String>) {
        view?.showLatestFeeding(result.first, result.second)
    }

    override fun onLatestDiaper(result: Pair<String, String>) {
        view?.showLatestDiaper(result.first, result.second)
    }

    override fun onLatestWeight(result: Pair<String, String>) {
        view?.showLatestWeight(result.first, result.second)
    }

    override fun onLatestHeight(result: Pair<String, String>) {
        view?.showLatestHeight(result.first, result.second)
    }

    /**
     * Picks the default child for loginPrefs.id. A count of 0 ends in NoBabiesException; otherwise
     * the favorite child is read using favoritesDao.
     */
    internal fun loadDefaultData() {
        view?.let {
            Single.fromCallable {
                daoProvider.childDao.getChildrenCountByParent(loginPrefs.id)
            }.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { count ->
                        if (count == 0) {
                            // Making a zero count an error routes it to the error branch, which
                            // opens the first-baby prompt instead of the retry message.
                            Single.error<Child>(NoBabiesException())
                        } else {
                            // This second query also runs on io, because observeOn(io) comes
                            // before flatMap.
                            Single.fromCallable {
                                daoProvider.childDao.getFavoriteChildByParent(loginPrefs.id, daoProvider.favoritesDao)
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _ ->
                        it.hideMainLayout()
                        it.hideError()
                        it.showLoading()
                    }
                    .doAfterTerminate {
                        it.hideLoading()
                    }
                    .subscribe({ child ->
                        selectedChild = child
                        setupView()
                    }, { error ->
                        Timber.e(error)
                        // Only errors other than NoBabiesException offer a retry, which reruns
                        // this whole method.
                        if (error is NoBabiesException) {
                            it.navigateToPromptFirstBaby()
                        } else {
                            it.showError {
                                loadDefaultData()
                            }
                            it.showMainLayout()
                        }
                    }).also { disposable ->
                        disposables.add(disposable)
                    }
        }
    }

    private fun setupView() {
        setupMenu()

        view?.let {
            selectedChild?.let { child ->
                // Show the avatar according to the child's sex
                when (child.sex) {
                    // UNKNOWN shares the male avatar, and a sex value matching none of these three
                    // shows no avatar.
                    Sex.MALE.value, Sex.UNKNOWN.value -> it.showChildMaleAvatar()
                    Sex.FEMALE.value -> it.showChildFemaleAvatar()
                }

                it.showChildData(child)
                // Once the layout is shown, only the diaper, weight and height statuses are
                // requested here, each for the selected child's id.
                it.showMainLayout()

                // Get the latest diaper status
                statusProvider.getLatestDiaper(child.id)

                // Get the latest weight status
                statusProvider.getLatestWeight(child.id)

                // Get the latest height status
                statusProvider.getLatestHeight(child.id)
            }
        }
    }

    private fun setupMenu() {
        view?.let {
            // The items come from the BabyHubMenuProvider field, and setupView loads them again on
            // each child change.
            it.loadMenu(menuProvider.menuItems)
        }
    }
}
