/*
 * Holds an ingredient's id and name plus a mutable selection flag.
 */
package br.com.peldera.elianabebes.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Ingredients(
    var id: Long = 0,
    var name: String = ""
) : Parcelable {

    /**
     * This sits outside the primary constructor, so Parcelize skips it and it comes back false
     * after parcelling. equals and hashCode ignore it too.
     */
    var isSelected: Boolean = false

    constructor(
        name: String
    ) : this() {
        this.name = name
    }

    override fun equals(other: Any?): Boolean =
        when {
            other is Ingredients -> other.id == this.id && other.name == this.name
            else -> false
        }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
