/*
 * Holds one age milestone: its age and title, three lists of strings, and three integer fields
 * that default to zero.
 */
package br.com.peldera.elianabebes.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MilestoneItem(val age: String,
                         var title: String = "",
                         var most: List<String>,
                         var half: List<String>,
                         var least: List<String>,
                         var babyIcon: Int = 0,
                         var monthNumber: Int = 0,
                         var backgroundColor: Int = 0) : Parcelable
