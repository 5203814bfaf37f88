/*
 * Describes one diaper status by id, name and icon. equals and hashCode cover the same three
 * fields, which matches what the data class would generate.
 */
package br.com.peldera.elianabebes.model

data class DiaperStatus(val id: Long, val name: String, val icon: String) {

    override fun equals(other: Any?): Boolean =
        when {
            other is DiaperStatus -> other.id == this.id && other.name == this.name && other.icon == this.icon
            else -> false
        }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }
}
