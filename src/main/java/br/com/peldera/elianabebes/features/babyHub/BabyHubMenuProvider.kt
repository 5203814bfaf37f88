/*
 * Builds the hub menu rows and binds each row's click to a method on the attached presenter.
 * attachPresenter must be called before menuItems is read: with no presenter, or after
 * removePresenter, menuItems is an empty list. Every read builds fresh items from whichever
 * presenter is attached at that moment.
 */
package br.com.peldera.elianabebes.features.babyHub

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.BabyHubMenuItem

internal class BabyHubMenuProvider : BabyHubContract.MenuProvider {

    /**
     * This stays null until attachPresenter is called, and removePresenter sets it back to null.
     */
    private var presenter: BabyHubContract.Presenter? = null

    override fun attachPresenter(presenter: BabyHubContract.Presenter) {
        this.presenter = presenter
    }

    override fun removePresenter() {
        this.presenter = null
    }

    /**
     * The getter runs on each access and returns a new list of new items. Edits made to the items
     * of an earlier list are not carried into the next one.
     */
    override val menuItems: List<BabyHubMenuItem> get() {
        val items = mutableListOf<BabyHubMenuItem>()
        presenter?.let {
            // The order of the adds fixes the row order: sleep, feeding, diaper, weight, height.
            // The enum ids let the adapter's update methods find their rows. Each bound reference
            // such as it::onSleepClicked keeps its presenter alive even after removePresenter.
            items.add(
                BabyHubMenuItem(
                    id = BabyHubMenuItemType.SLEEP.id,
                    iconRes = R.drawable.ic_sleep,
                    nameRes = R.string.hub_item_name_sleep,
                    backgroundColorRes = R.color.hub_item_background_01,
                    foregroundColorRes = R.color.hub_item_foreground_01,
                    onClickAction = it::onSleepClicked
                )
            )
            items.add(
                BabyHubMenuItem(
                    id = BabyHubMenuItemType.FEEDING.id,
                    iconRes = R.drawable.ic_bottle,
                    nameRes = R.string.hub_item_name_feeding,
                    backgroundColorRes = R.color.hub_item_background_02,
                    foregroundColorRes = R.color.hub_item_foreground_02,
                    onClickAction = it::onFeedingClicked
                )
            )
            items.add(
                BabyHubMenuItem(
                    id = BabyHubMenuItemType.DIAPER.id,
                    iconRes = R.drawable.ic_diaper,
                    nameRes = R.string.hub_item_name_diaper,
                    backgroundColorRes = R.color.hub_item_background_03,
                    foregroundColorRes = R.color.hub_item_foreground_03,
                    onClickAction = it::onDiaperClicked
                )
            )
            items.add(
                BabyHubMenuItem(
                    id = BabyHubMenuItemType.WEIGHT.id,
                    iconRes = R.drawable.ic_weight_3,
                    nameRes = R.string.hub_item_name_weight,
                    backgroundColorRes = R.color.hub_item_background_04,
                    foregroundColorRes = R.color.hub_item_foreground_04,
                    onClickAction = it::onWeightClicked
                )
            )
            // Height reuses colour pair 01, so its row has the same colours as sleep.
            items.add(
                BabyHubMenuItem(
                    id = BabyHubMenuItemType.HEIGHT.id,
                    iconRes = R.drawable.ic_ruler,
                    nameRes = R.string.hub_item_name_height,
                    backgroundColorRes = R.color.hub_item_background_01,
                    foregroundColorRes = R.color.hub_item_foreground_01,
                    onClickAction = it::onHeightClicked
                )
            )
        }
        return items
    }

}
