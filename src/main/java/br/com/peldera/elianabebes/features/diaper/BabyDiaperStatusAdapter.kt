/*
 * Shows a fixed list of diaper statuses as selectable cards, with at most one selection kept in
 * selectedItem. A click on a card calls selectItem, which stores the status and redraws every row,
 * so the new card takes the selection colour and the old one goes back to the plain colour. Each
 * row finds its icon and label at runtime by looking up resource names stored in the status.
 */
package br.com.peldera.elianabebes.features.diaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.DiaperStatus
import br.com.peldera.elianabebes.utils.RES_DRAWABLE
import br.com.peldera.elianabebes.utils.RES_STRING
import com.bumptech.glide.Glide

class BabyDiaperStatusAdapter(private val statusList: List<DiaperStatus>) : RecyclerView.Adapter<BabyDiaperStatusAdapter.ViewHolder>() {
    /**
     * Null until the first click; outside code can read it but only selectItem changes it.
     */
    var selectedItem: DiaperStatus? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabyDiaperStatusAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_diaper_status, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = statusList.size

    override fun onBindViewHolder(holder: BabyDiaperStatusAdapter.ViewHolder, position: Int) {
        holder.bind(statusList[position])
    }

    internal fun selectItem(diaperStatus: DiaperStatus) {
        selectedItem = diaperStatus
        // Every row is rebound because both the old and the new selected card must change colour.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root: ConstraintLayout = itemView.findViewById(R.id.rootView)
        private val icon: ImageView = itemView.findViewById(R.id.statusIcon)
        private val description: TextView = itemView.findViewById(R.id.statusType)

        /**
         * Both colours are read once per holder and reused each time the holder is rebound.
         */
        private val unSelectedBgColor: Int = ContextCompat.getColor(itemView.context, R.color.cardColor)
        private val selectedBgColor: Int = ContextCompat.getColor(itemView.context, R.color.cardSelectionColor)

        fun bind(item: DiaperStatus) {
            // Compares with equals, so highlighting depends on how DiaperStatus defines equality.
            if (item == selectedItem) {
                root.setBackgroundColor(selectedBgColor)
            } else {
                root.setBackgroundColor(unSelectedBgColor)
            }

            // The listener is set again on every bind so a recycled holder selects the item it now
            // shows.
            root.setOnClickListener {
                selectItem(item)
            }

            // Looks up resources by name in the app package, so each status's icon and name must
            // match a drawable and a string resource name.
            val iconResId = itemView.context.resources.getIdentifier(item.icon, RES_DRAWABLE, root.context.packageName)
            val stringRes = itemView.context.resources.getIdentifier(item.name, RES_STRING, root.context.packageName)

            Glide.with(itemView)
                    .load(iconResId)
                    .into(icon)

            description.text = itemView.context.getString(stringRes)
        }
    }
}
