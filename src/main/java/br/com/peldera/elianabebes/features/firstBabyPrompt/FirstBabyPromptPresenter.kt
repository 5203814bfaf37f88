/*
 * Decides where the first-baby prompt leads. start counts the logged-in parent's children on the
 * io scheduler and, back on the main thread, navigates up when the count is above zero or home
 * when the query fails. The view and subscription are held only until stop.
 */
package br.com.peldera.elianabebes.features.firstBabyPrompt

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView
import br.com.peldera.elianabebes.preferences.LoginPrefs

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class FirstBabyPromptPresenter(
    private val loginPrefs: LoginPrefs,
    private val daoProvider: DaoProvider
) : FirstBabyPromptContract.Presenter {

  private val disposables = CompositeDisposable()

  private var view: FirstBabyPromptContract.View? = null

  override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
    if (view is FirstBabyPromptContract.View) {
      this.view = view
    }
  }

  override fun start() {
    // Skip the prompt when the parent already has children registered
    val disposable = Single.fromCallable {
      daoProvider.childDao.getChildrenCountByParent(loginPrefs.id)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ count ->
          if (count > 0) {
            // A count of 0 leaves the prompt on screen for the user to choose.
            view?.navigateToHub()
          }
        }, {
          Timber.e(it)
          view?.navigateToHome()
        })
    disposables.add(disposable)
  }

  override fun stop() {
    view = null
    // clear cancels a pending count but still lets a later start add a new subscription.
    disposables.clear()
  }

  override fun onRegisterNowClicked() {
    view?.navigateToAddBaby()
  }

  override fun onRegisterLaterClicked() {
    view?.navigateToHome()
  }
}
