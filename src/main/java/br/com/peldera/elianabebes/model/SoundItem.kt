/*
 * Carries one sound entry as Parcelable data, with the sound, icon and background colour held as
 * Int values.
 */
package br.com.peldera.elianabebes.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SoundItem(
    val id: Int,
    val name: String,
    val soundPath: Int,
    val iconPath: Int,
    val backgroundColor: Int) : Parcelable
