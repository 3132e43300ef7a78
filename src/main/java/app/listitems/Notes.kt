/*
 * Wraps a plain notes string as a transient icon entity, shown with the notes icon and background
 * and titled by the string itself.
 */
package app.listitems

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.Entity

import app.resources4.DrawableIds
import app.resources4.StringIds

data class Notes(val notes: String) : BaseIconEntity(Entity.DataSource.TRANSIENT) {

    /**
     * Left at 0, so a binding that checks for a nonzero outline drawable falls back to the
     * bgColorRes color.
     */
    @DrawableRes
    override var outlineBackgroundRes: Int = 0

    @ColorRes
    override var outlineColorRes: Int = 0

    @DrawableRes
    override val iconRes: Int = DrawableIds.iconNotes

    @ColorRes
    override val bgColorRes: Int = StringIds.notesBackground

    override val iconAbbreviation: String? = null

    override fun getTitle(context: Context): String {
        return notes
    }
}
