/*
 * Abstract base for entities shown with an icon, holding resource ids and text for subclasses to
 * supply, plus helpers that load the icon drawable.
 */
package com.lanvolio.app.data

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.resources4.StringIds
import com.lanvolio.app.data.Entity.DataSource
import androidx.appcompat.content.res.AppCompatResources

/** Entity with properties for display with an icon */
abstract class BaseIconEntity(dataSource: DataSource) : Entity(dataSource) {
    constructor() : this(DataSource.TRANSIENT)

    abstract fun getTitle(context: Context): String?

    abstract val iconRes: Int

    abstract val bgColorRes: Int

    abstract val outlineBackgroundRes: Int

    abstract val outlineColorRes: Int

    abstract val iconAbbreviation: String?

    fun getDrawable(context: Context): Drawable {
        // The `!!` assumes iconRes names a loadable drawable, so a missing resource throws here;
        // the result is wrapped with DrawableCompat.
        val drawable = AppCompatResources.getDrawable(context, iconRes)!!
        return DrawableCompat.wrap(drawable)
    }

    /**
     * The drawable is wrapped before tinting so that setTint applies to the wrapper, which is the
     * object returned.
     */
    fun getWhiteDrawable(context: Context): Drawable {
        val drawable = ContextCompat.getDrawable(context, iconRes)!!
        val tint = ContextCompat.getColor(context, StringIds.white)
        val wrap = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrap, tint)
        return wrap
    }
}
