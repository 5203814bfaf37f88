/*
 * Describes one hub menu tile: resource ids for its icon, label and colors, a click callback, and
 * mutable datetime and info text.
 */
package br.com.peldera.elianabebes.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BabyHubMenuItem(
    val id: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val foregroundColorRes: Int,
    val onClickAction: () -> Unit,
    var datetime: String = "",
    var info: String = ""
)
