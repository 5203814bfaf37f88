/*
 * Lists ingredients as rows showing a checkbox icon and a name, and flips an item's isSelected
 * flag in place when its row is tapped. The list handed to the constructor holds the selection
 * state itself, so getSelectedIngredients reads the choices back from the same objects that the
 * rows change.
 */
package br.com.peldera.elianabebes.features.ingredients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.Ingredients
import com.bumptech.glide.Glide

class SelectIngredientsAdapter(private val ingredients: List<Ingredients>) : RecyclerView.Adapter<SelectIngredientsAdapter.ViewHolder>() {

    /**
     * Returns the selected items in list order; the result is empty when none are selected.
     */
    fun getSelectedIngredients(): List<Ingredients> = ingredients.filter(Ingredients::isSelected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ingredient, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = ingredients.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(ingredients[position])
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root = itemView.findViewById<ConstraintLayout>(R.id.rootView)
        private val icon = itemView.findViewById<ImageView>(R.id.statusIcon)
        private val ingredient = itemView.findViewById<TextView>(R.id.ingredient)

        fun bind(item: Ingredients) {
            (if (item.isSelected) R.drawable.ic_check_box_black_24dp else R.drawable.ic_check_box_outline_blank_black_24dp).also {
                // The icon is reloaded on every bind, so a recycled row always shows the flag of
                // the item it now holds.
                Glide.with(itemView).load(it).into(icon)
            }
            ingredient.text = item.name
            root.setOnClickListener {
                // Changes the shared Ingredients object, so getSelectedIngredients sees the toggle
                // at once.
                item.isSelected = !item.isSelected
                // Every row is rebound, not just this one; the list never changes size or order,
                // so positions stay valid.
                notifyDataSetChanged()
            }
        }
    }

}
