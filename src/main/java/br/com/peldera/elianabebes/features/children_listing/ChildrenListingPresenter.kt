/*
 * Loads the logged-in parent's children from the database and moves a listing view through its
 * loading, empty, error and list states. A view must be attached before getBabies does anything.
 * stop cancels pending queries and detaches the view. The query runs on the IO scheduler and
 * results arrive on the Android main thread.
 */
package br.com.peldera.elianabebes.features.children_listing

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.LoginPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ChildrenListingPresenter(
        private val loginPrefs: LoginPrefs,
        private val daoProvider: DaoProvider
) : ChildrenListingContract.Presenter {

    private var view: ChildrenListingContract.View? = null
    /**
     * clear() rather than dispose() in stop keeps this container usable for later queries.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun start() {

    }

    override fun stop() {
        disposables.clear()
        view = null
    }

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // A view of another type is ignored, so any earlier view stays attached.
        if (view is ChildrenListingContract.View) {
            this.view = view
        }
    }

    override fun getBabies() {
        // The lambdas hold this captured view, so stop must clear disposables for them to stop
        // updating a detached view.
        view?.let { view ->
            disposables.add(
                    daoProvider.childDao.getAllChildrenByParent(loginPrefs.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                // Resets the screen before the query emits.
                                view.hideChildrenList()
                                view.hideErrors()
                                view.showLoading()
                            }
                            .doAfterTerminate { view.hideLoading() }
                            .subscribe(
                                    { children ->
                                        if (children.isEmpty()) {
                                            view.showNoBabiesFound()
                                        } else {
                                            view.onListAvailable(children)
                                        }
                                    },
                                    { throwable ->
                                        Timber.w(throwable)
                                        // A failure shows both the empty state and the database
                                        // error.
                                        view.showNoBabiesFound()
                                        view.showDbError()
                                    }
                            )
            )
        }
    }

    override fun onChildSelected(childId: Long) {
        // Does nothing when no view is attached.
        view?.navigateToBabyProfile(childId)
    }
}
