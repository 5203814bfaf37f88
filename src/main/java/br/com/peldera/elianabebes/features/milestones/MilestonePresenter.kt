/*
 * Loads milestones from the repository off the main thread and puts a bullet before every most,
 * half and least entry. Then, on the main thread, it shows or hides the loading and empty states
 * and splits the list into tabs of up to three items. A matching view must be attached before
 * loadMilestones or onMonthClicked runs, and stop cancels any load still pending.
 */
package br.com.peldera.elianabebes.features.milestones

import br.com.peldera.elianabebes.data.interfaces.MilestoneRepository
import br.com.peldera.elianabebes.model.MilestoneItem
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class MilestonePresenter(private val milestoneRepo: MilestoneRepository) : MilestoneContract.Presenter {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    private lateinit var view: MilestoneContract.View

    override fun <V : BaseView<out BasePresenter>> attachView(view: V) {
        // A view that is not a MilestoneContract.View is ignored and the field stays unset, so any
        // later call that touches the view would throw.
        this.view = view as? MilestoneContract.View ?: return
    }

    override fun start() { }

    override fun stop() {
        // clear disposes the running loads so that no view callback fires after stop, and the
        // container can still take the next loadMilestones subscription.
        disposables.clear()
    }

    override fun loadMilestones() {
        val disposable = milestoneRepo.loadMilestones()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap {
                    // Each item's three lists are replaced in place on a computation thread, so
                    // the emitted items carry the bulleted text.
                    it.forEach {
                        it.most = it.most.map {
                            return@map "\u2022 $it"
                        }

                        it.half = it.half.map {
                            return@map "\u2022 $it"

                        }

                        it.least = it.least.map {
                            return@map "\u2022 $it"
                        }
                    }

                    return@flatMap Single.fromCallable { it }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs on the thread that calls loadMilestones, because subscription happens
                    // there, so the empty message is hidden and the spinner shown before any
                    // result arrives.
                    view.hideNoMilestonesFound()
                    view.showLoading()
                }
                .doAfterTerminate {
                    // Runs after either the success or the error callback, so the loading
                    // indicator is hidden in both cases.
                    view.hideLoading()
                }
                .subscribe({
                    if (it.isEmpty()) {
                        view.showNoMilestonesFound()
                    } else {
                        view.resetTabs()

                        // One per started group of 3. For example, 7 milestones give (7 + 2) / 3 = 3.
                        view.setMaxTabsOnMemory((it.size + 2) / 3)

                        // Each tab holds up to 3 milestones; the last one may hold fewer
                        val group = ArrayList<MilestoneItem>()

                        val totalSize = it.size

                        // Counting from 1 lets i % 3 mark every third item: with 7 items, tabs are
                        // emitted at i = 3, 6 and 7, holding 3, 3 and 1 items.
                        for (i in 1..totalSize) {
                            val milestoneItem = it[i - 1]

                            group.add(milestoneItem)

                            if (i % 3 == 0 || i == it.size) {
                                Timber.d("Adding milestones tab. Size: ${group.size}")
                                view.addMilestonesTab(group)
                                // Emptying the list after each tab makes the next group start from
                                // zero items.
                                group.clear()
                            }
                        }
                    }
                }, {
                    // Errors are logged and shown as the empty state instead of being passed on.
                    Timber.e(it)
                    view.showNoMilestonesFound()
                })

        disposables.add(disposable)
    }

    override fun onMonthClicked(milestone: MilestoneItem) {
        view.navigateToMilestoneDetail(milestone)
    }

}
