/*
 * Shows the dashboard layout and forwards its four image-button clicks and the settings menu item
 * to an injected presenter. It carries out the presenter's answers by navigating along nav-graph
 * actions or by showing or hiding the diary button. The presenter gets this view in onStart and
 * drops it in onStop, so clicks only lead to navigation while the fragment is started. Listeners
 * are set in onViewCreated, once the layout inflated in onCreateView exists.
 */
package br.com.peldera.elianabebes.features.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import br.com.peldera.elianabebes.R

import org.koin.android.ext.android.inject

class DashboardFragment : Fragment(), DashboardContract.View {

    /**
     * Resolved lazily from Koin, so the presenter is fetched the first time onStart touches it.
     */
    override val presenter by inject<DashboardContract.Presenter>()

    init {
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.soundItem).setOnClickListener {
            presenter.onSoundsClicked()
        }

        requireView().findViewById<ImageButton>(R.id.milestoneItem).setOnClickListener {
            presenter.onMilestonesClicked()
        }

        requireView().findViewById<ImageButton>(R.id.aboutItem).setOnClickListener {
            presenter.onAboutClicked()
        }

        requireView().findViewById<ImageButton>(R.id.diaryItem).setOnClickListener {
            presenter.onDiaryClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // Attach must come before start, because start only acts on an attached view.
        presenter.attachView(this)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_settings) {
            presenter.onSettingsMenuClicked()
        }

        // A settings click still falls through to the default handling, and that handling's result
        // is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun navigateToSettings() {
        findNavController().navigate(R.id.action_homeFragment_to_settingsFragment)
    }

    override fun navigateToSounds() {
        findNavController().navigate(R.id.action_nav_home_to_soundsFragment)
    }

    override fun navigateToMilestones() {
        findNavController().navigate(R.id.action_nav_home_to_milestonesFragment)
    }

    override fun navigateToAbout() {
        findNavController().navigate(R.id.action_nav_home_to_aboutFragment)
    }

    override fun navigateToDiary() {
        findNavController().navigate(R.id.action_homeFragment_to_babyHubFragment)
    }

    override fun showDiaryButton() {
        // Does nothing while the fragment is detached from its context.
        context?.let {
            requireView().findViewById<ImageButton>(R.id.diaryItem).apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun hideDiaryButton() {
        context?.let {
            requireView().findViewById<ImageButton>(R.id.diaryItem).apply {
                visibility = View.GONE
            }
        }
    }
}
