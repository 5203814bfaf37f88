/*
 * Implements the baby hub screen as a fragment that forwards user actions from the fab, the
 * options menu, the card toolbar and the feeding dialog to an injected presenter, and renders
 * whatever the presenter asks for. On each start it attaches itself, starts the presenter and
 * hands over the child id from its arguments. On each stop it stops the presenter and drops the
 * menu adapter. Latest diaper, weight and height results reach the screen only through that
 * adapter. Every navigation that concerns a child passes its id under KEY_CHILD_ID.
 */
package br.com.peldera.elianabebes.features.babyHub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.BabyHubMenuItem
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.FeedingType
import br.com.peldera.elianabebes.utils.DateUtils
import br.com.peldera.elianabebes.utils.INVALID_ID
import br.com.peldera.elianabebes.utils.KEY_CHILD_ID

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_baby_hub.*
import org.koin.android.ext.android.inject

class BabyHubFragment : Fragment(), BabyHubContract.View {

    /**
     * Koin resolves the presenter lazily, on first access, which happens in onStart at the latest.
     */
    override val presenter: BabyHubContract.Presenter by inject()
    /**
     * Set by loadMenu and cleared by clearMenu and onStop; while it is null, the showLatest*
     * updates do nothing.
     */
    private var adapter: BabyHubMenuAdapter? = null

    init {
        // Without this, the host would not call onCreateOptionsMenu, and the timeline and charts
        // items would never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_baby_hub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadCardToolbarOptions()

        fab.setOnClickListener {
            presenter.onChangeChildClicked()
        }
    }

    override fun onStart() {
        super.onStart()

        // attachView must come before start, so the presenter already has a view when it starts
        // rendering.
        with(presenter) {
            attachView(this@BabyHubFragment)
            start()
            // The fallback to INVALID_ID applies only when arguments is null; if a bundle exists
            // without the key, Bundle.getLong returns 0 instead.
            onNewChildSelected(arguments?.getLong(KEY_CHILD_ID) ?: INVALID_ID)
        }
    }

    override fun onStop() {
        super.onStop()

        with(presenter) {
            stop()
        }

        // Dropping the adapter makes any showLatest* call that arrives after stop a no-op instead
        // of an update to a detached list.
        adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.baby_hub, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the timeline and charts items are consumed with true; any other id goes to the
     * superclass, so the host can still handle items such as Up.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_timeline -> {
                presenter.onTimelineClicked()
                true
            }
            R.id.menu_charts -> {
                presenter.onChartsClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The listener is installed only when the fragment has a context. Favorite, edit and delete go
     * to the presenter; any other item returns false, so it is left unconsumed.
     */
    private fun loadCardToolbarOptions() {
        context?.let {
            bar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_favorite -> {
                        presenter.onFavoriteChildClicked()
                        true
                    }
                    R.id.menu_edit -> {
                        presenter.onEditProfileClicked()
                        true
                    }
                    R.id.menu_delete -> {
                        presenter.onDeleteProfileClicked()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingLayout.visibility = View.GONE
    }

    override fun showError(retry: () -> Unit) {
        context?.let {
            Toast.makeText(it, "Deu ruim parceiro", Toast.LENGTH_LONG).show()
        }
    }

    override fun hideError() {
    }

    override fun showMainLayout() {
        mainGroup.visibility = View.VISIBLE
    }

    override fun hideMainLayout() {
        mainGroup.visibility = View.GONE
    }

    /**
     * The age in months from DateUtils is formatted into the age placeholder string using the
     * device's default locale. The blood type is shown through its type property.
     */
    override fun showChildData(child: Child) {
        context?.let {
            babyName.text = child.name
            val age = DateUtils.getAgeInMonths(child.birthdate)
            babyAge.text = String.format(
                Locale.getDefault(), it.getString(R.string.act_baby_list_age_placeholder), age
            )
            bloodTypeTv.text = child.bloodType.type
        }
    }

    /**
     * Glide loads the bundled drawable with a circle crop into babyAvatar; this and the female
     * variant differ only in the drawable.
     */
    override fun showChildMaleAvatar() {
        context?.let {
            Glide.with(it)
                .load(R.drawable.ic_avatar_male)
                .apply(RequestOptions.circleCropTransform())
                .into(babyAvatar)

        }
    }

    override fun showChildFemaleAvatar() {
        context?.let {
            Glide.with(it)
                .load(R.drawable.ic_avatar_female)
                .apply(RequestOptions.circleCropTransform())
                .into(babyAvatar)

        }
    }

    /**
     * Each call builds a fresh adapter, so latest-record updates made before this call are not
     * kept in the new list.
     */
    override fun loadMenu(items: List<BabyHubMenuItem>) {
        adapter = BabyHubMenuAdapter(items)
        menuRv.adapter = adapter
    }

    /**
     * Detaches the list from the RecyclerView as well as dropping the reference, so both the UI
     * and the showLatest* updates stop using the old items.
     */
    override fun clearMenu() {
        menuRv.adapter = null
        adapter = null
    }

    override fun showLatestSleep(dateTime: String, sleepInfo: String) {
        TODO("not implemented")
    }

    override fun showLatestFeeding(dateTime: String, feedingInfo: String) {
        TODO("not implemented")
    }

    override fun showLatestDiaper(dateTime: String, diaperInfo: String) {
        // Safe-call on the adapter, so this silently does nothing when no menu is loaded.
        adapter?.updateLatestDiaperData(dateTime, diaperInfo)
    }

    override fun showLatestWeight(dateTime: String, weightInfo: String) {
        adapter?.updateLatestWeightData(dateTime, weightInfo)
    }

    override fun showLatestHeight(dateTime: String, heightInfo: String) {
        adapter?.updateLatestHeightData(dateTime, heightInfo)
    }

    override fun showConfirmProfileDeletionDialog() {
        context?.let {
            Toast.makeText(it, "Vai apagar mesmo?", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The tapped row's index is turned into a FeedingType through FeedingType.fromInt. The order
     * of R.array.feeding_types must therefore match the integer mapping in fromInt; for example,
     * index 0 yields fromInt(0). The dialog is cancelled after the presenter is told.
     */
    override fun showFeedingTypeSelectionDialog() {
        context?.let {
            MaterialDialog(it).show {
                title(R.string.feeding_types_title)

                listItems(R.array.feeding_types) { _, index, _ ->
                    presenter.onFeedingTypeClicked(FeedingType.fromInt(index))
                    cancel()
                }
                show()
            }
        }
    }

    override fun navigateToAddSleep(childId: Long) {
        context?.let {
            Toast.makeText(it, "Add sleep!", Toast.LENGTH_LONG).show()
        }

        // The child id travels in a new Bundle under KEY_CHILD_ID, the same key onStart reads; the
        // destination is expected to read it from there.
        findNavController().navigate(
            R.id.action_babyHubFragment_to_addBabySleepFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToAddBreastFeeding(childId: Long) {
        // findNavController throws IllegalStateException if the fragment is not hosted in a
        // NavHost; the action id must exist in the graph for babyHubFragment.
        findNavController().navigate(R.id.action_babyHubFragment_to_addBreastFeedingFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToAddBottleFeeding(childId: Long) {
        findNavController().navigate(R.id.action_babyHubFragment_to_addBottleFeedingFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToAddSolidFeeding(childId: Long) {
        findNavController().navigate(R.id.action_babyHubFragment_to_addSolidsFeedingFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToAddDiaper(childId: Long) {
        findNavController().navigate(R.id.action_babyHubFragment_to_addBabyDiaperFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToAddWeight(childId: Long) {
        findNavController().navigate(R.id.action_babyHubFragment_to_addBabyWeightFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToAddHeight(childId: Long) {
        findNavController().navigate(
            R.id.action_babyHubFragment_to_addBabyHeightFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToChildrenListing() {
        // No arguments are passed; the listing screen starts without a selected child id.
        findNavController().navigate(R.id.action_babyHubFragment_to_childrenListingFragment)
    }

    override fun navigateToEditProfile(childId: Long) {
        context?.let {
            Toast.makeText(it, "Edit profile! Id: $childId", Toast.LENGTH_LONG).show()
        }

        // Shows a long toast with the id before navigating, like the timeline and charts paths.
        findNavController().navigate(R.id.action_babyHubFragment_to_editBabyFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToEditPhoto(childId: Long) {
        TODO("not implemented")
    }

    override fun navigateToTimeline(childId: Long) {
        context?.let {
            Toast.makeText(it, "Timeline! Id: $childId", Toast.LENGTH_LONG).show()
        }

        findNavController().navigate(R.id.action_babyHubFragment_to_babyTimelineFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToCharts(childId: Long) {
        context?.let {
            Toast.makeText(it, "Charts! Id: $childId", Toast.LENGTH_LONG).show()
        }

        findNavController().navigate(R.id.action_babyHubFragment_to_babyChartsFragment,
            Bundle().apply { putLong(KEY_CHILD_ID, childId) })
    }

    override fun navigateToPromptFirstBaby() {
        // Navigates without arguments, so the prompt screen receives no child id.
        findNavController().navigate(R.id.action_babyHubFragment_to_firstBabyPromptFragment)
    }
}
