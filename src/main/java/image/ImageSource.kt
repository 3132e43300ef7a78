package image

import androidx.annotation.DrawableRes
import bm.Destination

/** The image refs screens build under this name; each is a [Destination]. */
object ImageSource {
    fun Resource(@DrawableRes resId: Int): Destination = Destination.Resource(resId)
}
