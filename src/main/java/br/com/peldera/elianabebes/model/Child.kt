/*
 * Models a child profile linked to a parent, with name, sex code, birthdate, blood type and an
 * optional picture path. The two constructors differ only in whether the id is given. Equality and
 * hashing use the id, parentId, name, sex, birthdate and the blood type's id, but not picPath or
 * the blood type label, so two children that differ only in picture are equal.
 */
package br.com.peldera.elianabebes.model

import java.util.Calendar

class Child() {
    var id: Long = 0L
    var parentId: Long = 0L
    var name: String = ""
    /**
     * Holds a Sex value as an integer code, not the enum.
     */
    var sex: Int = Sex.UNKNOWN.value
    var birthdate: Calendar = Calendar.getInstance()
    /**
     * The no-argument constructor leaves this unset; reading it, including through equals or
     * hashCode, before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var bloodType: BloodType
    var picPath: String? = null

    constructor(
        childId: Long,
        parentId: Long,
        name: String,
        sex: Int,
        birthdate: Calendar,
        bloodType: BloodType,
        picPath: String? = null
    ) : this() {
        this.id = childId
        this.parentId = parentId
        this.name = name
        this.sex = sex
        this.birthdate = birthdate
        this.bloodType = bloodType
        this.picPath = picPath
    }

    constructor(
        parentId: Long,
        name: String,
        sex: Int,
        birthdate: Calendar,
        bloodType: BloodType,
        picPath: String? = null
    ) : this() {
        this.parentId = parentId
        this.name = name
        this.sex = sex
        this.birthdate = birthdate
        this.bloodType = bloodType
        this.picPath = picPath
    }

    override fun equals(other: Any?): Boolean {
        return other is Child &&
                other.id == this.id &&
                other.parentId == this.parentId &&
                other.name == this.name &&
                other.sex == this.sex &&
                other.birthdate == this.birthdate &&
                other.bloodType.blood_id == this.bloodType.blood_id
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sex
        result = 31 * result + birthdate.hashCode()
        // Uses only blood_id so that objects equal under equals get the same hash.
        result = 31 * result + bloodType.blood_id.hashCode()
        return result
    }
}
