/*
 * Renders the baby hub menu as a RecyclerView with one row per BabyHubMenuItem. Each row is filled
 * with the item's icon, name and latest summary text, tinted with its colour pair, and wired to
 * the item's click action. The list itself is fixed at construction. The update methods find an
 * item by its BabyHubMenuItemType id, overwrite its datetime and info in place, then trigger a
 * rebind so the rows show the new text.
 */
package br.com.peldera.elianabebes.features.babyHub

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.BabyHubMenuItem

import com.bumptech.glide.Glide

/**
 * The list is read-only, but its items are mutable, and the adapter keeps a reference to them.
 * Changes made to those items appear on the next bind.
 */
internal class BabyHubMenuAdapter(
        private val menuItems: List<BabyHubMenuItem>
) : RecyclerView.Adapter<BabyHubMenuAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are looked up once per holder and reused each time the holder is rebound to
         * another item.
         */
        private val root: ConstraintLayout = itemView.findViewById(R.id.rootView)
        private val hubIcon: ImageView = itemView.findViewById(R.id.hubIcon)
        private val inputType: TextView = itemView.findViewById(R.id.inputType)
        private val dateTime: TextView = itemView.findViewById(R.id.datetime)
        private val info: TextView = itemView.findViewById(R.id.info)
        private val addIcon: ImageView = itemView.findViewById(R.id.addIcon)

        fun bind(item: BabyHubMenuItem) {
            Glide.with(itemView).load(item.iconRes).into(hubIcon)
            inputType.text = itemView.context.getString(item.nameRes)
            // The listener is replaced on every bind, so a recycled row always fires the action of
            // the item it currently shows.
            root.setOnClickListener { item.onClickAction() }

            val bg = ContextCompat.getColor(itemView.context, item.backgroundColorRes)
            val fg = ContextCompat.getColor(itemView.context, item.foregroundColorRes)

            root.setBackgroundColor(bg)
            // SRC_IN keeps the icon's alpha but replaces its colour with fg, so the icon matches
            // the row's text colour.
            hubIcon.setColorFilter(fg, PorterDuff.Mode.SRC_IN)
            inputType.setTextColor(fg)
            dateTime.setTextColor(fg)
            info.setTextColor(fg)
            addIcon.setColorFilter(fg, PorterDuff.Mode.SRC_IN)

            dateTime.text = item.datetime
            info.text = item.info
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_baby_hub, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(menuItems[position])
    }

    fun updateLatestFeedingData(dateTime: String, feedingInfo: String) {

    }

    fun updateLatestDiaperData(dateTime: String, diaperInfo: String) {
        // Because forEach is inline, the return exits the whole method at the first item whose id
        // is DIAPER (3). If no item matches, nothing changes and no refresh is issued.
        menuItems.forEach { item ->
            if (item.id == BabyHubMenuItemType.DIAPER.id) {
                item.datetime = dateTime
                item.info = diaperInfo
                // notifyDataSetChanged rebinds every visible row, not just the one that was
                // edited.
                notifyDataSetChanged()
                return
            }
        }
    }

    fun updateLatestSleepData(dateTime: String, sleepInfo: String) {

    }

    /**
     * This follows the same first-match, early-return pattern as the diaper update, keyed on
     * WEIGHT (4).
     */
    fun updateLatestWeightData(dateTime: String, weightInfo: String) {
        menuItems.forEach { item ->
            if(item.id == BabyHubMenuItemType.WEIGHT.id) {
                item.datetime = dateTime
                item.info = weightInfo
                notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * This uses the same pattern again, keyed on HEIGHT (5).
     */
    fun updateLatestHeightData(dateTime: String, heightInfo: String) {
        menuItems.forEach { item ->
            if(item.id == BabyHubMenuItemType.HEIGHT.id) {
                item.datetime = dateTime
                item.info = heightInfo
                notifyDataSetChanged()
                return
            }
        }
    }
}
