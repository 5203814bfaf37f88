/*
 * Shows milestones as swipeable pages in a ViewPager that is kept in step with a TabLayout, with
 * the injected presenter deciding what the pages contain. The host calls configureFragment, the
 * presenter loads data, and then it calls back resetTabs, addMilestonesTab, setMaxTabsOnMemory and
 * the show/hide methods. Each tab fragment reports month clicks through onMonthSelected, which
 * forwards them to the presenter, which may then call navigateToMilestoneDetail. The presenter's
 * callbacks need onViewCreated to have run first, because the pager adapter is created there. The
 * presenter is stopped in onStop and in onDetach.
 */
package br.com.peldera.elianabebes.features.milestones

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.milestones.detail.MilestoneDetailActivity
import br.com.peldera.elianabebes.model.MilestoneItem
import br.com.peldera.elianabebes.views.StartupFragmentListener

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_milestones.*

import org.koin.android.ext.android.inject

class MilestonesFragment : Fragment(), MilestoneContract.View, MilestoneTabListener,
    StartupFragmentListener {

    /**
     * Koin resolves the presenter lazily, on first access.
     */
    override val presenter: MilestoneContract.Presenter by inject()

    /**
     * Set in onViewCreated. Calling addMilestonesTab or resetTabs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    override fun onDetach() {
        super.onDetach()
        // This runs in addition to the stop in onStop, so presenter.stop can be called twice in
        // one lifecycle.
        presenter.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the info item does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_milestones,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)

        milestoneContainer.adapter = mSectionsPagerAdapter
        // These two listeners link the pager and the tabs in both directions: swiping selects the
        // matching tab, and tapping a tab scrolls the pager.
        milestoneContainer.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(milestoneContainer))
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.milestones, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The click is still passed to super, and its result is returned, so this branch does not
        // consume the event.
        if (item.itemId == R.id.menu_info) {
            showMilestonesInfoDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun showMilestonesInfoDialog() {
        // If the fragment is not attached, context is null and no dialog is shown.
        context?.let {
            MaterialDialog(it).show {
                title(R.string.milestone_toolbar_title)
                message(R.string.milestone_info)
                cancelable(true)
                positiveButton(R.string.action_ok) { dialog ->
                    dialog.dismiss()
                }
            }
        }
    }

    override fun onMonthSelected(milestoneItem: MilestoneItem) {
        presenter.onMonthClicked(milestoneItem)
    }

    override fun addMilestonesTab(milestones: List<MilestoneItem>) {
        // Each page gets its own fragment, and this fragment is set as its callback so month
        // clicks reach the presenter.
        val frag = MilestoneTabFragment.newInstance(milestones)
        frag.attachCallback(this)
        mSectionsPagerAdapter.addItem(frag)
    }

    override fun resetTabs() {
        mSectionsPagerAdapter.removeAllItems()
    }

    override fun setMaxTabsOnMemory(numOfTabs: Int) {
        // Sets how many pages stay alive on each side of the current page. For example, 2 keeps up
        // to two pages left and two pages right in memory.
        milestoneContainer.offscreenPageLimit = numOfTabs
    }

    override fun showNoMilestonesFound() {
        noMilestonesTv.visibility = View.VISIBLE
    }

    override fun hideNoMilestonesFound() {
        noMilestonesTv.visibility = View.GONE
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun navigateToMilestoneDetail(milestone: MilestoneItem) {
        // If the fragment is detached, context is null and the navigation is skipped.
        context?.let {
            val intent = Intent(it, MilestoneDetailActivity::class.java)
            intent.putExtra(MilestoneDetailActivity.EXTRA_MILESTONE, milestone)
            startActivity(intent)
        }
    }

    override fun configureFragment() {
        // Loading starts only when the host calls this method, not from any lifecycle callback.
        presenter.loadMilestones()
    }

    /**
     * Holds pages in its own list and adds one tab for each page, so the tab count matches
     * getCount.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val frags: MutableList<Fragment> = ArrayList()

        fun addItem(frag: Fragment) {
            frags.add(frag)
            notifyDataSetChanged()
            tabs.addTab(tabs.newTab())
        }

        fun removeAllItems() {
            frags.clear()
            tabs.removeAllTabs()
            notifyDataSetChanged()
            // The old pages, shown or restored after recreation, leave the FragmentManager, so a
            // new page is never swapped for an old one found under the same position tag.
            childFragmentManager.run { beginTransaction().apply { fragments.forEach { remove(it) } }.commitNowAllowingStateLoss() }
        }

        /**
         * Pages no longer in the list are destroyed when the data set changes.
         */
        override fun getItemPosition(obj: Any): Int = frags.indexOf(obj).let { if (it < 0) POSITION_NONE else it }

        // Keeps the list in sync with the fragment the FragmentManager actually uses (a page that left the screen and comes back)
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val frag = super.instantiateItem(container, position)
            frags[position] = frag as Fragment
            return frag
        }

        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls this only when it finds no fragment under the position's
            // tag, so the prebuilt fragment for that index is used.
            return frags[position]
        }

        override fun getCount(): Int {
            return frags.size
        }
    }
}
