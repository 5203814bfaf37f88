/*
 * Defines the contract between the baby hub screen and its presenter, plus two helpers the
 * presenter works with. The view renders loading, error, child data and the menu, and performs
 * navigation. The presenter receives the view's click events and the latest-record results for one
 * selected child. MenuProvider and StatusProvider each hold a presenter between attachPresenter
 * and removePresenter. StatusProvider's getLatest* methods return nothing, so their results must
 * come back some other way, such as through that attached presenter.
 */
package br.com.peldera.elianabebes.features.babyHub

import br.com.peldera.elianabebes.model.BabyHubMenuItem
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.FeedingType
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface BabyHubContract {

    /**
     * Show/hide pairs toggle independent parts of the screen, and each navigateTo* that takes a
     * childId passes that id on to the destination.
     */
    interface View : BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showError(retry: () -> Unit)
        fun hideError()
        fun showMainLayout()
        fun hideMainLayout()
        fun showChildData(child: Child)
        fun showChildMaleAvatar()
        fun showChildFemaleAvatar()
        fun loadMenu(items: List<BabyHubMenuItem>)
        fun clearMenu()
        fun showLatestSleep(dateTime: String, sleepInfo: String)
        fun showLatestFeeding(dateTime: String, feedingInfo: String)
        fun showLatestDiaper(dateTime: String, diaperInfo: String)
        fun showLatestWeight(dateTime: String, weightInfo: String)
        fun showLatestHeight(dateTime: String, heightInfo: String)
        fun showConfirmProfileDeletionDialog()
        /**
         * The choice made in this dialog comes back to the presenter through onFeedingTypeClicked.
         */
        fun showFeedingTypeSelectionDialog()
        fun navigateToAddSleep(childId: Long)
        fun navigateToAddBreastFeeding(childId: Long)
        fun navigateToAddBottleFeeding(childId: Long)
        fun navigateToAddSolidFeeding(childId: Long)
        fun navigateToAddDiaper(childId: Long)
        fun navigateToAddWeight(childId: Long)
        fun navigateToAddHeight(childId: Long)
        fun navigateToChildrenListing()
        fun navigateToEditProfile(childId: Long)
        fun navigateToEditPhoto(childId: Long)
        fun navigateToTimeline(childId: Long)
        fun navigateToCharts(childId: Long)
        fun navigateToPromptFirstBaby()
    }

    /**
     * onNewChildSelected sets which child the screen works with, and the onLatest* callbacks take
     * a pair of strings, while the view's matching showLatest* methods take two separate strings.
     */
    interface Presenter : BasePresenter {
        fun onChangeChildClicked()
        fun onFavoriteChildClicked()
        fun onEditProfileClicked()
        fun onDeleteProfileClicked()
        fun onConfirmDeleteProfileClicked()
        fun onChartsClicked()
        fun onTimelineClicked()
        fun onSleepClicked()
        fun onFeedingClicked()
        fun onFeedingTypeClicked(type: FeedingType)
        fun onDiaperClicked()
        fun onWeightClicked()
        fun onHeightClicked()
        fun onPhotoClicked()
        fun onNewChildSelected(childId: Long)
        fun onLatestSleep(result: Pair<String, String>)
        fun onLatestFeeding(result: Pair<String, String>)
        fun onLatestDiaper(result: Pair<String, String>)
        fun onLatestWeight(result: Pair<String, String>)
        fun onLatestHeight(result: Pair<String, String>)
    }

    /**
     * Supplies the hub's menu entries and keeps a presenter reference only between attachPresenter
     * and removePresenter.
     */
    interface MenuProvider {
        val menuItems: List<BabyHubMenuItem>
        fun attachPresenter(presenter: BabyHubContract.Presenter)
        fun removePresenter()
    }

    /**
     * init and stop bracket use of this provider, and there is one getLatest* method per record
     * type, matching the presenter's onLatest* callbacks one to one.
     */
    interface StatusProvider {

        fun init()
        fun stop()

        fun getLatestSleep(childId: Long)

        fun getLatestFeeding(childId: Long)

        fun getLatestDiaper(childId: Long)

        fun getLatestWeight(childId: Long)

        fun getLatestHeight(childId: Long)

        fun attachPresenter(presenter: Presenter)

        fun removePresenter()
    }
}
