/*
 * Binds a fixed list of Child records to rows of a RecyclerView, showing each child's name, age in
 * months and an avatar chosen by sex, and reports a tapped row by child id. The adapter never
 * changes its list, so the item count is always the list size; showing new data means building a
 * new adapter.
 */
package br.com.peldera.elianabebes.features.children_listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.Child
import br.com.peldera.elianabebes.model.Sex
import br.com.peldera.elianabebes.utils.DateUtils
import com.bumptech.glide.Glide
import java.util.Locale

class ChildrenListingAdapter(
	private val childrenList: List<Child>,
	private val onClick: (Long) -> Unit
): RecyclerView.Adapter<ChildrenListingAdapter.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_children_list, parent, false)

		return ViewHolder(view)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bind(childrenList[position])
	}

	override fun getItemCount(): Int = childrenList.size

	inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
		private val rootView: ConstraintLayout = view.findViewById(R.id.rootView)
		private val nameView: TextView = view.findViewById(R.id.tv_children_name)
		private val ageView: TextView = view.findViewById(R.id.tv_children_age)
		private val photoView: ImageView = view.findViewById(R.id.children_image)

		fun bind(child: Child) {
			nameView.text = child.name

			// UNKNOWN shares the boy drawable, so every Sex value maps to an image and the when
			// needs no else branch.
			val placeholder = when(Sex.fromInt(child.sex)) {
				Sex.MALE, Sex.UNKNOWN -> R.drawable.ic_baby_boy
				Sex.FEMALE -> R.drawable.ic_baby_girl
			}

			// The avatar always comes from this drawable resource, and each bind replaces whatever
			// image the recycled view held before.
			Glide.with(itemView.context)
				.load(placeholder)
				.into(photoView)

			// The month count fills the placeholder in the string resource, with numbers formatted
			// by the default locale.
			val age = DateUtils.getAgeInMonths(child.birthdate)
			ageView.text = String.format(
				Locale.getDefault(),
				itemView.context.getString(R.string.act_baby_list_age_placeholder),
				age
			)

			// The listener is set again on every bind, so a recycled row reports the id of the
			// child it now shows rather than the one it showed before.
			rootView.setOnClickListener { onClick(child.id) }
		}
	}
}
