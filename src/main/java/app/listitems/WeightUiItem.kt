/*
 * Presents a Weight setting as a transient icon entity with the weight icon and background, titled
 * by its value and unit label.
 */
package app.listitems

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.Entity
import com.lanvolio.app.service.setting.Weight

import app.resources4.DrawableIds
import app.resources4.StringIds

data class WeightUiItem(var weight: Weight) : BaseIconEntity(Entity.DataSource.TRANSIENT) {

    @ColorRes
    override var outlineColorRes: Int = 0

    @DrawableRes
    override var outlineBackgroundRes: Int = 0

    @DrawableRes
    override val iconRes: Int = DrawableIds.iconWeight

    @ColorRes
    override val bgColorRes: Int = StringIds.weightBackground

    override val iconAbbreviation: String? = null

    override fun getTitle(context: Context): String {
        // A null value becomes an empty string, so the title is a space followed by the unit
        // label. Otherwise the value and the label are joined by one space.
        val value: String = weight.value?.toString() ?: ""
        val unit: String = context.getString(weight.labelRes)
        val weightString: String = "$value $unit"
        return weightString
    }
}
