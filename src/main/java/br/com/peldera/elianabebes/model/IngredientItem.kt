/*
 * Carries an ingredient's id and name, which Parcelize writes to a Parcel.
 */
package br.com.peldera.elianabebes.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IngredientItem(
    val id: Long,
    val name: String
) : Parcelable
