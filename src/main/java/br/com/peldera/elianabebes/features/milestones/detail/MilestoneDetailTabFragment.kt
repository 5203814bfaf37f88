/*
 * Shows one milestone's header and body text in a tab page, reading both strings from the fragment
 * arguments. newInstance packs them into a Bundle, onCreate copies them into fields, and
 * onViewCreated puts them into the two TextViews.
 */
package br.com.peldera.elianabebes.features.milestones.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import br.com.peldera.elianabebes.R

class MilestoneDetailTabFragment : Fragment() {

  /**
   * Set only in onCreate when arguments exist, so the fragment must be built with arguments (as
   * newInstance does) before its view is created.
   */
  private lateinit var milestoneHeader: String
  private lateinit var milestoneText: String

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing key or null value becomes an empty string, so the TextView shows nothing instead
    // of failing.
    arguments?.let {
      milestoneHeader = it.getString(EXTRA_MILESTONE_HEADER) ?: ""
      milestoneText = it.getString(EXTRA_MILESTONE_TEXT) ?: ""
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_milestone_detail_tab, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<TextView>(R.id.header).text = milestoneHeader
    requireView().findViewById<TextView>(R.id.milestones).text = milestoneText
  }

  companion object {

    const val EXTRA_MILESTONE_HEADER = "EXTRA_MILESTONE_HEADER"
    const val EXTRA_MILESTONE_TEXT = "EXTRA_MILESTONE_TEXT"

    /**
     * Arguments in a Bundle are kept when the system recreates the fragment, unlike constructor
     * parameters.
     */
    @JvmStatic
    fun newInstance(milestoneHeader: String, milestoneText: String): MilestoneDetailTabFragment {
      return MilestoneDetailTabFragment().apply {
        arguments = Bundle().apply {
          putString(EXTRA_MILESTONE_HEADER, milestoneHeader)
          putString(EXTRA_MILESTONE_TEXT, milestoneText)
        }
      }
    }
  }
}
