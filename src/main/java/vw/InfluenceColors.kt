package vw

import androidx.compose.runtime.Composable
import dev.drewhamilton.poko.Poko
import r2.r1_2
import app.theme2.AppTheme

/**
 * Poko generates equals, hashCode and toString from contextColor, so two instances with the same
 * color compare equal.
 */
@Poko
class InfluenceColors(
    val contextColor: r1_2,
) {
    companion object {
        /**
         * Composable because it reads the current AppTheme; factors and remedies use different
         * theme entries.
         */
        @Composable
        fun factors(): InfluenceColors {
            return InfluenceColors(
                contextColor = AppTheme.a().d().b().b(),
            )
        }

        @Composable
        fun remedies(): InfluenceColors {
            return InfluenceColors(
                contextColor = AppTheme.a().d().d().b(),
            )
        }
    }
}
