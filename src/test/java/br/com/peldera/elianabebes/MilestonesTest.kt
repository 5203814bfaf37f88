/*
 * Checks the milestones screen: ages grouped in tabs of three, the info dialog, opening an age's
 * detail, doing that again after a reload and after recreation, and the empty state for unreadable
 * data. openMilestones keeps the ActivityController in controller so later steps can drive the
 * lifecycle. page selects a pager page and returns that page fragment's view. texts gathers every
 * TextView's text under a view. The malformed-data test swaps the Koin MilestoneRepository before
 * it opens the screen.
 */
package br.com.peldera.elianabebes

import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import br.com.peldera.elianabebes.data.MilestoneDiskRepository
import br.com.peldera.elianabebes.data.interfaces.MilestoneRepository
import br.com.peldera.elianabebes.features.main.Main2Activity2
import br.com.peldera.elianabebes.features.milestones.MilestonesFragment
import br.com.peldera.elianabebes.features.milestones.detail.MilestoneDetailActivity
import br.com.peldera.elianabebes.model.MilestoneItem
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class MilestonesTest : AppTest() {

    /**
     * controller is set only by openMilestones, so reloadAndOpen works only after that call.
     */
    private lateinit var controller: ActivityController<Main2Activity2>

    private fun openMilestones(): Pair<Main2Activity2, View> {
        val activity = Robolectric.buildActivity(Main2Activity2::class.java).setup().also { controller = it }.get()
        activity.findViewById<View>(R.id.milestoneItem).performClick()
        idle()
        val view = (shownFragment(activity) as MilestonesFragment).requireView()
        // The wait ends on either outcome: tabs appeared, or the empty message is shown. This lets
        // the malformed-data test get past it too.
        waitFor("milestones") {
            view.findViewById<TabLayout>(R.id.tabs).tabCount > 0 || view.findViewById<View>(R.id.noMilestonesTv).isShown
        }
        return activity to view
    }

    /**
     * The walk is depth-first in child order. Views that are neither TextView nor ViewGroup add
     * nothing, and TextView subclasses such as buttons are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun page(activity: FragmentActivity, pagerId: Int, position: Int): View {
        val pager = activity.findViewById<ViewPager>(pagerId)
        pager.currentItem = position
        idle()
        // requireView throws IllegalStateException if the fragment from getItem has no view. That
        // is why the page is made current and idled first.
        return (pager.adapter as FragmentPagerAdapter).getItem(position).requireView()
    }

    @Test
    fun showsAgesInTabsOfThreeWithInfoAndOpensAnAgesDetail() {
        val (activity, view) = openMilestones()
        val titles = app.resources.getStringArray(R.array.milestones_titles)
        // (n + 2) / 3 is n divided by three rounded up, so 10 titles would give 4 tabs.
        assertEquals((titles.size + 2) / 3, view.findViewById<TabLayout>(R.id.tabs).tabCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.noMilestonesTv).visibility)

        shadowOf(activity).clickMenuItem(R.id.menu_info)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.milestone_info)))
        dialog.dismiss()

        // Page 1 holds titles 3 to 5, so its second slot, touch2, is titles[4].
        page(activity, R.id.milestoneContainer, 1).findViewById<View>(R.id.touch2).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MilestoneDetailActivity::class.java.name, intent.component!!.className)
        val milestone = intent.getParcelableExtra<MilestoneItem>(MilestoneDetailActivity.EXTRA_MILESTONE)!!
        assertEquals(titles[4], milestone.title)

        val detail = Robolectric.buildActivity(MilestoneDetailActivity::class.java, intent).setup().get()
        assertEquals(titles[4], detail.findViewById<TextView>(R.id.milestonesCardTitle).text)
        // The three detail tabs are, in order, most, half and few children at 12 months. Each
        // one's header and bullet text are checked.
        assertEquals(3, detail.findViewById<TabLayout>(R.id.tabs).tabCount)
        listOf(
            "Maioria (12 meses)" to "• Dá tchau com a mão\n",
            "Metade (12 meses)" to "• Diz mamã e papá\n",
            "Poucos (12 meses)" to "• Dá os primeiros passos\n"
        ).forEachIndexed { i, expected ->
            val tab = page(detail, R.id.milestonesDetailContainer, i)
            assertEquals(expected, tab.findViewById<TextView>(R.id.header).text.toString() to
                    tab.findViewById<TextView>(R.id.milestones).text.toString())
        }

        detail.findViewById<View>(R.id.closeCardBt).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun reloadedAndRecreatedTabsOpenTheirAgesDetail() {
        val titles = app.resources.getStringArray(R.array.milestones_titles)
        openMilestones()
        fun reloadAndOpen(position: Int, touch: Int, title: String) {
            // A pause-to-resume cycle, without recreation, makes the fragment load again. The wait
            // covers the progress bar going away and the tabs coming back.
            controller.pause().stop().restart().start().resume()
            val view = (shownFragment(controller.get()) as MilestonesFragment).requireView()
            waitFor("milestones reloaded") { !view.findViewById<View>(R.id.progressBar).isShown && view.findViewById<TabLayout>(R.id.tabs).tabCount > 0 }
            page(controller.get(), R.id.milestoneContainer, position).findViewById<View>(touch).performClick()
            assertEquals(title, shadowOf(controller.get()).nextStartedActivity.getParcelableExtra<MilestoneItem>(MilestoneDetailActivity.EXTRA_MILESTONE)!!.title)
        }
        reloadAndOpen(1, R.id.touch2, titles[4])
        // recreate puts a new activity behind the controller. That is why reloadAndOpen reads
        // controller.get() each time. Page 0 slot touch1 is titles[0].
        controller.recreate()
        reloadAndOpen(0, R.id.touch1, titles[0])
    }

    @Test
    fun malformedMilestoneJsonShowsNoMilestones() {
        // The wrapper's resources turn every entry of R.array.milestones into "{", keeping the
        // array's length. All other arrays are left unchanged.
        val badJson = object : ContextWrapper(app) {
            val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getStringArray(id: Int): Array<String> =
                    if (id == R.array.milestones) super.getStringArray(id).map { "{" }.toTypedArray()
                    else super.getStringArray(id)
            }

            override fun getResources() = res
        }
        // override = true lets this definition replace the existing MilestoneRepository binding.
        // The repository then reads the broken strings, so no tabs are built and the empty message
        // shows.
        loadKoinModules(module(override = true) { single<MilestoneRepository> { MilestoneDiskRepository(badJson) } })

        val (_, view) = openMilestones()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noMilestonesTv).visibility)
        assertEquals(0, view.findViewById<TabLayout>(R.id.tabs).tabCount)
    }
}
