/*
 * A spinner adapter that shows each BloodType's type text. It uses the platform's simple spinner
 * layouts for both the closed view and the drop-down rows, and it applies the milestone text
 * colour only to the closed view.
 */
package br.com.peldera.elianabebes.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.BloodType

class BloodTypeAdapter(
  context: Context,
  private val types: List<BloodType>
) : ArrayAdapter<BloodType>(context, 0, types) {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // The item is read straight from types, so position must be inside that list.
    val type = types[position]

    // A recycled convertView is reused when one is given. A new view is inflated with attachToRoot
    // false so that the parent adds it itself.
    val view = convertView ?: LayoutInflater.from(context).inflate(
        android.R.layout.simple_spinner_item,
        parent,
        false
    )

    val text: TextView = view.findViewById(android.R.id.text1)
    text.text = type.type
    // The colour is set on every call because a recycled view may come from anywhere.
    text.setTextColor(ContextCompat.getColor(context, R.color.milestoneTextColor))

    return view
  }

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val type = types[position]

    val view = convertView ?: LayoutInflater.from(context).inflate(
        android.R.layout.simple_spinner_dropdown_item,
        parent,
        false
    )

    val text: TextView = view.findViewById(android.R.id.text1)
    // No colour is set here, so drop-down rows keep the text colour of the platform layout.
    text.text = type.type

    return view
  }
}
