/*
 * Loads every ingredient from the DAO that DaoProvider exposes, on an IO thread, and delivers the
 * list to the attached view on the Android main thread. After the user saves a selection, it
 * stores that list in the shared TestModel. attachView sets the view reference and stop clears it,
 * and stop also cancels pending loads held in the CompositeDisposable. getIngredients and onSave
 * do nothing while no matching view is attached. An empty result and a load failure are handled
 * the same way: the no-ingredients error is shown and the view navigates back.
 */
package br.com.peldera.elianabebes.features.ingredients

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.model.Ingredients
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SelectIngredientsPresenter(
    private val daoProvider: DaoProvider,
    private val model: TestModel
) : SelectIngredientsContract.Presenter {

    /**
     * Set only when the attached object implements SelectIngredientsContract.View; while it is
     * null, the action methods return early.
     */
    private var view: SelectIngredientsContract.View? = null

    private val disposables = CompositeDisposable()

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        if (view is SelectIngredientsContract.View) {
            this.view = view
        }
    }

    override fun start() {
    }

    override fun stop() {
        disposables.clear()
        view = null
    }

    override fun getIngredients() {
        // Copies the nullable field into a non-null local that the lambdas below capture; with no
        // view attached, no query is started.
        val view = view ?: return

        val disposable = daoProvider.ingredientsDao
            .getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Hides the content and shows loading on subscription. doAfterTerminate then hides
                // loading after either the success or the error callback, but not when stop
                // disposes the subscription first.
                view.hideMainLayout()
                view.showLoading()
            }
            .doAfterTerminate { view.hideLoading() }
            .subscribe(
                { list ->
                    if (list.isEmpty()) {
                        // An empty table is treated like a failure: the user sees the error and
                        // the screen closes.
                        view.showNoIngredientsError()
                        view.navigateBack()
                    } else {
                        view.showIngredients(list)
                        view.showMainLayout()
                    }
                },
                { e ->
                    Timber.e(e)
                    view.showNoIngredientsError()
                    view.navigateBack()
                })
        // Kept so that stop can cancel a load that is still running.
        disposables.add(disposable)
    }

    override fun onSave(ingredients: List<Ingredients>) {
        val view = view ?: return

        // An empty selection only shows an error; nothing is stored and the screen stays open.
        if (ingredients.isEmpty()) {
            view.showNoIngredientsSelectedError()
        } else {
            // Written to the injected TestModel before the view returns the same list to its
            // caller.
            model.ingredients = ingredients
            view.navigateBackWithSelectedIngredients(ingredients)
        }
    }
}
