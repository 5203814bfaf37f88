/*
 * Loads every diaper status from the DAO on the io scheduler and reports the list to the attached
 * presenter on the main thread. An empty list is reported as an error, the same as a failed query.
 * The presenter reference is nullable, so a result that arrives after removePresenter is dropped,
 * and stop clears a query that is still pending.
 */
package br.com.peldera.elianabebes.features.diaper

import br.com.peldera.elianabebes.database.DaoProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BabyDiaperStatusProvider(private val daoProvider: DaoProvider) : AddBabyDiaperContract.DiaperStatusProvider {
    private val disposables = CompositeDisposable()
    private var presenter: AddBabyDiaperContract.Presenter? = null

    override fun attachPresenter(presenter: AddBabyDiaperContract.Presenter) {
        this.presenter = presenter
    }

    override fun removePresenter() {
        presenter = null
    }

    override fun stop() {
        // clear rather than dispose keeps the composite reusable for a later getDiaperStatus call.
        disposables.clear()
    }

    override fun getDiaperStatus() {
        disposables.add(daoProvider.diaperStatusDao
                .getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    presenter?.apply {
                        // An empty table gives the form nothing to pick from, so it is treated as
                        // a load failure.
                        if (it.isNotEmpty()) {
                            onDiaperStatusLoaded(it)
                        } else {
                            onDiaperStatusLoadError()
                        }
                    }
                }) {
                    Timber.e(it)
                    presenter?.onDiaperStatusLoadError()
                })
    }
}
