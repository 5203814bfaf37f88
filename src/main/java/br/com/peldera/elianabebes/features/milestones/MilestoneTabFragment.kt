/*
 * Shows up to three milestones as tiles on one tab page. newInstance stores the list in the
 * fragment arguments, onCreate copies it into a local list, and once the view exists setupView
 * fills each slot's background colour, icons and tap handler. Taps go to the listener set through
 * attachCallback, which must be called before any tile is tapped.
 */
package br.com.peldera.elianabebes.features.milestones

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.MilestoneItem

class MilestoneTabFragment : Fragment() {

    companion object {

        /**
         * Key under which newInstance stores the milestone list and onCreate reads it back.
         */
        private const val EXTRA_MILESTONES = "EXTRA_MILESTONES"

        @JvmStatic
        fun newInstance(milestones: List<MilestoneItem>) : MilestoneTabFragment {
            val fragment = MilestoneTabFragment()

            val args = Bundle()

            // The list is copied into an ArrayList because putParcelableArrayList takes one, which
            // also requires MilestoneItem to be Parcelable.
            args.putParcelableArrayList(EXTRA_MILESTONES, ArrayList<MilestoneItem>(milestones))

            fragment.arguments = args

            return fragment
        }

    }

    /**
     * Filled in onCreate from the arguments, and only its first three entries are displayed.
     */
    private val milestones : MutableList<MilestoneItem> = mutableListOf()
    private lateinit var callback : MilestoneTabListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there are no arguments or no list under the key, milestones stays empty and
        // setupView binds nothing.
        arguments?.getParcelableArrayList<MilestoneItem>(EXTRA_MILESTONES)?.let {
            it.forEach {
                milestones.add(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_milestone_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    fun attachCallback(callback: MilestoneTabListener) {
        this.callback = callback
    }

    /**
     * Slot n is filled only when at least n milestones exist, so a tab with one or two items
     * leaves the later slots as the layout defines them. backgroundColor is used as a colour int,
     * while babyIcon and monthNumber are used as drawable resource ids.
     */
    private fun setupView() {
        if (milestones.size >= 1) {
            requireView().findViewById<ImageView>(R.id.background1).background = ColorDrawable(milestones[0].backgroundColor)
            requireView().findViewById<ImageView>(R.id.babyIcon1).setImageResource(milestones[0].babyIcon)
            requireView().findViewById<ImageView>(R.id.numberIcon1).setImageResource(milestones[0].monthNumber)
            // callback is read only when the tile is tapped, so an unset callback fails at tap
            // time rather than during setup.
            requireView().findViewById<View>(R.id.touch1).setOnClickListener {
                callback.onMonthSelected(milestones[0])
            }
        }

        if (milestones.size >= 2) {
            requireView().findViewById<ImageView>(R.id.background2).background = ColorDrawable(milestones[1].backgroundColor)
            requireView().findViewById<ImageView>(R.id.babyIcon2).setImageResource(milestones[1].babyIcon)
            requireView().findViewById<ImageView>(R.id.numberIcon2).setImageResource(milestones[1].monthNumber)
            requireView().findViewById<View>(R.id.touch2).setOnClickListener {
                callback.onMonthSelected(milestones[1])
            }
        }

        if (milestones.size >= 3) {
            requireView().findViewById<ImageView>(R.id.background3).background = ColorDrawable(milestones[2].backgroundColor)
            requireView().findViewById<ImageView>(R.id.babyIcon3).setImageResource(milestones[2].babyIcon)
            requireView().findViewById<ImageView>(R.id.numberIcon3).setImageResource(milestones[2].monthNumber)
            requireView().findViewById<View>(R.id.touch3).setOnClickListener {
                callback.onMonthSelected(milestones[2])
            }
        }
    }
}
