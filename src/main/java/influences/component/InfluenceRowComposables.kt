package influences.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.icons.Icons
import app.icons.getGalvonia
import app.icons2.getMouthTape
import app.icons2.getPositionalTherapy
import app.icons2.getSideSleeping
import app.text.ref.toTextRef
import badge.badge
import icons.getAlcohol
import vw.InfluenceColors
import vw.ProvideInfluenceColor

/**
 * Composable content lambdas used with [InfluenceRow].
 */
object InfluenceRowComposables {

    /**
     * This adds nothing to the row.
     */
    val emptyRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
    }

    val downloadContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        badge("Download")
    }

    val placeholderContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        addedLabel()
    }

    val buttonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        addIconButton(onClick = {})
    }

    val positionalButtonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        addIconButton(onClick = {})
    }

    /**
     * This has no InfluenceRowDefaults receiver because it lays out whole rows rather than filling
     * one row.
     */
    val sleepTypeColumnContent: @Composable (() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            InfluenceRow(
                onClick = {},
                icon = getGalvonia(Icons),
                text = "GalvoNia",
                content = downloadContent,
            )

            InfluenceRow(
                onClick = {},
                icon = getSideSleeping(Icons.ExtendedIconSet),
                text = "Side Sleeping",
                content = placeholderContent,
            )

            // Each number adds a remedies-coloured row and then a factors-coloured row, so the
            // order is Positional Therapy 1, Alcohol 1, Positional Therapy 4, Alcohol 4.
            listOf(1, 4).forEach { number ->
                ProvideInfluenceColor(InfluenceColors.remedies()) {
                    InfluenceRow(
                        onClick = {},
                        icon = getPositionalTherapy(Icons.ExtendedIconSet),
                        text = "Positional Therapy $number",
                        content = buttonRowContent,
                    )
                }
                ProvideInfluenceColor(InfluenceColors.factors()) {
                    InfluenceRow(
                        onClick = {},
                        icon = getAlcohol(Icons.FactorIconSet),
                        text = "Alcohol $number",
                        content = positionalButtonRowContent,
                    )
                }
            }
        }
    }

    val mouthTapeButtonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        addIconButton(onClick = {})
    }

    val alcoholButtonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        addIconButton(onClick = {})
    }

    val strongMatchContent: @Composable (() -> Unit) = {
        val text = "Based on your snoring type and sleep position, this is a strong match for you.".toTextRef()
        ProvideInfluenceColor(InfluenceColors.remedies()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                InfluenceRow(
                    onClick = {},
                    icon = getMouthTape(Icons.ExtendedIconSet),
                    text = "Mouth Tape",
                    disclosure = { strongMatchChip("Strong match", text) },
                    content = mouthTapeButtonRowContent,
                )

                // This row differs from the one above only in its content lambda and in passing
                // expanded = true to the chip.
                InfluenceRow(
                    onClick = {},
                    icon = getMouthTape(Icons.ExtendedIconSet),
                    text = "Mouth Tape",
                    content = alcoholButtonRowContent,
                    disclosure = { strongMatchChip("Strong match", text, expanded = true) },
                )
            }
        }
    }
}
