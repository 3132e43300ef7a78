/*
 * Holds ready-made composable content for InfluenceRow: trailing-slot lambdas that run with
 * InfluenceRowDefaults as receiver, and two column lambdas that stack several rows. The column
 * lambdas pass the trailing lambdas by reference as rowContent. They wrap rows in
 * ProvideInfluenceColor, so the color scope chosen at each call decides the palette a row is drawn
 * with.
 */
package influences.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.icons.Icons
import app.icons.Galvonia
import app.icons2.mouthTape
import app.icons2.positionalTherapy
import app.icons2.sideSleeping
import app.text.ref.toTextRef
import badge.Badge
import icons.alcohol
import vw.InfluenceColors
import vw.ProvideInfluenceColor

/**
 * Composable content lambdas used with [InfluenceRow].
 */
object InfluenceRowComposables {

    /**
     * Trailing slot that draws nothing, for rows that need no action.
     */
    val emptyRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
    }

    val downloadContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        Badge("Download")
    }

    val placeholderContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        AddedLabel()
    }

    val buttonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        AddIconButton(onClick = {})
    }

    /**
     * Same body as buttonRowContent; the Alcohol rows below use this one and the Positional
     * Therapy rows use the other.
     */
    val positionalButtonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        AddIconButton(onClick = {})
    }

    /**
     * Takes no receiver, unlike the slot lambdas, and stacks rows left-aligned with 8 dp gaps.
     */
    val sleepTypeColumnContent: @Composable (() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // This row and the next sit outside any ProvideInfluenceColor here, so they take
            // whatever influence colors the caller has provided.
            InfluenceRow(
                onClick = {},
                imageVector = Icons.Galvonia,
                text = "GalvoNia",
                rowContent = downloadContent,
            )

            InfluenceRow(
                onClick = {},
                imageVector = Icons.ExtendedIconSet.sideSleeping,
                text = "Side Sleeping",
                rowContent = placeholderContent,
            )

            // Emits two pairs, for 1 and then 4: a remedies-colored Positional Therapy row and a
            // factors-colored Alcohol row, giving six rows in the column in all.
            listOf(1, 4).forEach { number ->
                ProvideInfluenceColor(InfluenceColors.remedies()) {
                    InfluenceRow(
                        onClick = {},
                        imageVector = Icons.ExtendedIconSet.positionalTherapy,
                        text = "Positional Therapy $number",
                        rowContent = buttonRowContent,
                    )
                }
                // Each provider scopes only the single row inside it, so colors alternate between
                // remedies and factors row by row.
                ProvideInfluenceColor(InfluenceColors.factors()) {
                    InfluenceRow(
                        onClick = {},
                        imageVector = Icons.CoreIconSet.alcohol,
                        text = "Alcohol $number",
                        rowContent = positionalButtonRowContent,
                    )
                }
            }
        }
    }

    val mouthTapeButtonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        AddIconButton(onClick = {})
    }

    /**
     * The second Mouth Tape row uses this lambda, not the Alcohol rows.
     */
    val alcoholButtonRowContent: @Composable (InfluenceRowDefaults.() -> Unit) = {
        AddIconButton(onClick = {})
    }

    /**
     * Builds the disclosure text once per composition, and both footers share it.
     */
    val strongMatchContent: @Composable (() -> Unit) = {
        val text = "Based on your snoring type and sleep position, this is a strong match for you.".toTextRef()
        ProvideInfluenceColor(InfluenceColors.remedies()) {
            // Both rows sit under the single remedies provider above.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                InfluenceRow(
                    onClick = {},
                    imageVector = Icons.ExtendedIconSet.mouthTape,
                    text = "Mouth Tape",
                    footerContent = { Disclosure("Strong match", text) },
                    rowContent = mouthTapeButtonRowContent,
                )

                // Differs from the first row only in its trailing lambda and in its disclosure
                // starting expanded.
                InfluenceRow(
                    onClick = {},
                    imageVector = Icons.ExtendedIconSet.mouthTape,
                    text = "Mouth Tape",
                    rowContent = alcoholButtonRowContent,
                    footerContent = { Disclosure("Strong match", text, initiallyExpanded = true) },
                )
            }
        }
    }
}
