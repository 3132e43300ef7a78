package bitmaps

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

/** Draws a drawable resource (vector or bitmap) into a bitmap of the given size. */
object BitmapLoader {

    @JvmStatic
    fun load(context: Context, drawableRes: Int, width: Int, height: Int): Bitmap {
        return AppCompatResources.getDrawable(context, drawableRes)!!.toBitmap(width, height)
    }
}
