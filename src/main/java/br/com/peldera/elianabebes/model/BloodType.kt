/*
 * Pairs a blood type id with its text label; equals and hashCode both use the id and the label.
 */
package br.com.peldera.elianabebes.model

data class BloodType(var blood_id: Long = 0L, var type: String = "") {

    override fun equals(other: Any?): Boolean {
        return other is BloodType &&
                other.blood_id == this.blood_id &&
                other.type == this.type
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + blood_id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
