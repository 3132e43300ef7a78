/*
 * Formats Length and Weight settings as display strings with localized unit names from Resources.
 */
package app.ext

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalResources
import app.resources4.StringRes
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import kotlin.math.roundToInt

/**
 * Centimetres show as a rounded number; inches are split into truncated feet and rounded inches,
 * shown as feet then inches with localized unit words.
 */
@Composable
fun Length.getDisplayText(
    r: Resources = LocalResources.current
): String {
    return when (this) {
        is Length.CM -> "${value.roundToInt()} ${r.getString(titleResId())}"
        is Length.IN -> toFeetAndInches().let { (f, i) -> f.toInt() to i.roundToInt() }
            .let { (f, i) ->
                "$f ${r.getString(StringRes.unit_feet)} $i ${r.getString(StringRes.unit_inches)}"
            }
    }
}


/**
 * Rounds the weight to a whole number before appending its unit label.
 */
@Composable
fun Weight.getDisplayText(r: Resources = LocalResources.current): String =
    "${value.roundToInt()} ${r.getString(labelRes)}"
