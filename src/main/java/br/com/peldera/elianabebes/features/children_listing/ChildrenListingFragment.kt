/*
 * Hosts the children list screen. Once the layout exists, the fragment attaches itself to an
 * injected presenter, asks it for babies on every resume and stops it when the view is destroyed.
 * The presenter then drives the screen through the View callbacks, which find each widget by id on
 * the current view. Row taps go to presenter.onChildSelected, and opening a profile happens
 * through navigateToBabyProfile.
 */
package br.com.peldera.elianabebes.features.children_listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.utils.KEY_CHILD_ID
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject

class ChildrenListingFragment : Fragment(), ChildrenListingContract.View {

	/**
	 * Koin resolves the presenter lazily, so the first access is normally the attachView call in
	 * onViewCreated.
	 */
	override val presenter by inject<ChildrenListingContract.Presenter>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_children_list, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val fab = requireView().findViewById<FloatingActionButton>(R.id.fab)
		fab.setOnClickListener {
			// Navigation runs only while the fragment still has a context.
			if (context != null) {
				findNavController().navigate(R.id.action_any_to_newBabyActivity)
			}
		}

		context?.let { context ->
			requireView().findViewById<RecyclerView>(R.id.rvChildren).apply {
				// The layout manager is set once here; onListAvailable supplies a new adapter each
				// time data arrives.
				layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			}
		}

		presenter.attachView(this)
	}

	override fun onResume() {
		super.onResume()

		// Because the load runs on every resume, the list is fetched again whenever the screen
		// returns to the foreground.
		presenter.getBabies()
	}

	override fun onDestroyView() {
		// Pending loads are dropped with the view; onViewCreated attaches the next one.
		presenter.stop()
		super.onDestroyView()
	}

	override fun onListAvailable(children: List<Child>) {
		requireView().findViewById<RecyclerView>(R.id.rvChildren).apply {
			visibility = android.view.View.VISIBLE
			// Each result gets a fresh adapter that replaces the old rows, and row taps pass the
			// child id to presenter.onChildSelected.
			adapter = ChildrenListingAdapter(children, presenter::onChildSelected)
		}
	}

	override fun hideChildrenList() {
		requireView().findViewById<RecyclerView>(R.id.rvChildren).visibility =
			android.view.View.GONE
	}

	override fun showNoBabiesFound() {
		requireView().findViewById<TextView>(R.id.noBabiesTv).visibility = android.view.View.VISIBLE
	}

	override fun showLoading() {
		requireView().findViewById<ProgressBar>(R.id.loading).visibility = android.view.View.VISIBLE
	}

	override fun hideLoading() {
		requireView().findViewById<ProgressBar>(R.id.loading).visibility = android.view.View.GONE
	}

	override fun showDbError() {
		val snackbar = Snackbar.make(
			requireView().findViewById(R.id.rootView),
			getString(R.string.error_io_database),
			Snackbar.LENGTH_LONG
		)
		// Try again starts the same load that onResume starts.
		snackbar.setAction(R.string.action_try_again) { presenter.getBabies() }
		snackbar.show()
	}

	override fun hideErrors() {
		requireView().findViewById<TextView>(R.id.noBabiesTv).visibility = android.view.View.GONE
	}

	override fun navigateToBabyProfile(childId: Long) {
		// The child id is sent under KEY_CHILD_ID in a plain Bundle with the action id.
		findNavController().navigate(
			R.id.action_childrenListingFragment_to_babyHubFragment,
			Bundle().apply { putLong(KEY_CHILD_ID, childId) }
		)
	}

	override fun exit() {
		// no-op
	}
}
