/*
 * Shows one milestone as a card with a tab per milestone group. onCreate gets a presenter from
 * Koin, attaches itself as the view, wires the close button, pairs a ViewPager with a TabLayout,
 * and passes the milestone from the intent extras to the presenter. The presenter calls back the
 * setters, then the three add methods. Each add method formats a tab header, joins the lines of
 * its list, and appends a tab fragment through the inner adapter. The adapter adds and removes
 * TabLayout tabs together with its own fragment list, so page count and tab count stay equal.
 */
package br.com.peldera.elianabebes.features.milestones.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import br.com.peldera.elianabebes.R

import com.google.android.material.tabs.TabLayout

import java.util.Locale

import org.koin.android.ext.android.getKoin

class MilestoneDetailActivity : AppCompatActivity(), MilestoneDetailContract.View {

    /**
     * Looked up in Koin on first access, which happens at attachView in onCreate.
     */
    override val presenter: MilestoneDetailContract.Presenter by lazy {
        getKoin().get<MilestoneDetailContract.Presenter>()
    }

    /**
     * The [androidx.viewpager.widget.PagerAdapter] that will provide
     * fragments for each of the sections. We use a
     * [FragmentPagerAdapter] derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * [androidx.fragment.app.FragmentStatePagerAdapter].
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_milestone_detail)

        // Must run before loadMilestones, because the presenter stores the view here in a lateinit
        // field.
        presenter.attachView(this)

        findViewById<ImageButton>(R.id.closeCardBt).setOnClickListener {
            presenter.onCloseCardClicked()
        }

        // Must precede loadMilestones: the add methods write to the lateinit adapter and would
        // throw if it were unset.
        setupTabAdapter()

        // A missing extra arrives as null, which the presenter answers with an error toast and
        // exit.
        presenter.loadMilestones(intent.getParcelableExtra(EXTRA_MILESTONE))
    }

    private fun setupTabAdapter() {
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        val container = findViewById<ViewPager>(R.id.milestonesDetailContainer)
        container.adapter = mSectionsPagerAdapter

        val tabs = findViewById<TabLayout>(R.id.tabs)
        // Together with the next line this links both directions: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))
    }

    override fun setBackgroundColor(color: Int) {
        findViewById<ImageView>(R.id.background).run {
            // Sets the view's background drawable, not its image content.
            background = ColorDrawable(color)
        }
    }

    override fun setBabyIcon(icon: Int) {
        findViewById<ImageView>(R.id.babyIcon).setImageResource(icon)
    }

    override fun setMonthNumIcon(icon: Int) {
        findViewById<ImageView>(R.id.numberIcon).setImageResource(icon)
    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.milestonesCardTitle).text = title
    }

    override fun addMilestonesMost(age: String, milestones: List<String>) {
        // Inserts the age into the format string from resources, using the device's default
        // locale.
        val tabHeader = String.format(Locale.getDefault(), getString(R.string.milestone_content_most), age)

        val milestoneContent = StringBuilder()
        // Separates items with a blank line and ends with one newline, e.g. ["a", "b"] gives
        // "a\n\nb\n". An empty list gives an empty body but still adds a tab.
        milestones.forEachIndexed { index, msg ->
            milestoneContent.append(msg)

            if (index + 1 == milestones.size) {
                milestoneContent.append("\n")
            } else {
                milestoneContent.append("\n\n")
            }
        }

        // Each call appends one page, so tab order is the order in which the presenter calls the
        // add methods.
        mSectionsPagerAdapter.addItem(MilestoneDetailTabFragment.newInstance(
                tabHeader,
                milestoneContent.toString())
        )
    }

    /**
     * Builds the body and header the same way as addMilestonesMost; only the header resource
     * differs.
     */
    override fun addMilestonesHalf(age: String, milestones: List<String>) {
        val tabHeader = String.format(Locale.getDefault(), getString(R.string.milestone_content_half), age)

        val milestoneContent = StringBuilder()
        milestones.forEachIndexed { index, msg ->
            milestoneContent.append(msg)

            if (index + 1 == milestones.size) {
                milestoneContent.append("\n")
            } else {
                milestoneContent.append("\n\n")
            }
        }

        mSectionsPagerAdapter.addItem(MilestoneDetailTabFragment.newInstance(
                tabHeader,
                milestoneContent.toString())
        )
    }

    /**
     * Same joining rule as the other add methods, with its own header resource.
     */
    override fun addMilestonesLeast(age: String, milestones: List<String>) {
        val tabHeader = String.format(Locale.getDefault(), getString(R.string.milestone_content_least), age)

        val milestoneContent = StringBuilder()
        milestones.forEachIndexed { index, msg ->
            milestoneContent.append(msg)

            if (index + 1 == milestones.size) {
                milestoneContent.append("\n")
            } else {
                milestoneContent.append("\n\n")
            }
        }

        mSectionsPagerAdapter.addItem(MilestoneDetailTabFragment.newInstance(
                tabHeader,
                milestoneContent.toString())
        )
    }

    override fun resetTabs() {
        mSectionsPagerAdapter.removeAllItems()
    }

    override fun showLoadMilestoneError() {
        Toast.makeText(this, getString(R.string.error_no_milestone), Toast.LENGTH_LONG).show()
    }

    override fun exit() {
        finish()
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment
     * corresponding to one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Holds the pages; an index here is both the pager position and the tab index.
         */
        private val frags = mutableListOf<Fragment>()

        fun addItem(frag: Fragment) {
            frags.add(frag)
            notifyDataSetChanged()

            // Adds an empty tab for each page, which keeps the tab count equal to frags.size.
            findViewById<TabLayout>(R.id.tabs).addTab(findViewById<TabLayout>(R.id.tabs).newTab())
        }

        fun removeAllItems() {
            frags.clear()
            // Tabs are removed before notifying, so the pager and tabs are both empty when the
            // pager refreshes.
            findViewById<TabLayout>(R.id.tabs).removeAllTabs()
            notifyDataSetChanged()
        }

        /**
         * FragmentPagerAdapter may reuse a fragment already held by the FragmentManager under this
         * position's tag instead of calling getItem. The slot is overwritten with the fragment
         * actually shown. The position must be below frags.size, or the assignment throws.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            frags[position] = fragment

            return fragment
        }

        override fun getItem(position: Int): Fragment {
            return frags[position]
        }

        override fun getCount(): Int {
            return frags.size
        }

    }

    companion object {
        /**
         * Intent extra key whose Parcelable value is read as the presenter's MilestoneItem.
         */
        const val EXTRA_MILESTONE = "EXTRA_MILESTONE"
    }
}
