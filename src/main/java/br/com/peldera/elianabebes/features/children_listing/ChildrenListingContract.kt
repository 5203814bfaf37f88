/*
 * Defines the listing screen's view and presenter pair: the presenter loads babies and handles a
 * selected child, and the view toggles the list, empty message, loading indicator and database
 * error, and can open a profile.
 */
package br.com.peldera.elianabebes.features.children_listing

import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface ChildrenListingContract {

	interface View : BaseView<Presenter> {
		fun onListAvailable(children: List<Child>)

		fun hideChildrenList()

		fun showNoBabiesFound()

		fun showLoading()

		fun hideLoading()

		fun showDbError()

		fun hideErrors()

		fun navigateToBabyProfile(childId: Long)

		fun exit()
	}

	interface Presenter : BasePresenter {
		fun getBabies()

        fun onChildSelected(childId: Long)
	}
}
