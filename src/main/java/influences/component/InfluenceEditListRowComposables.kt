/*
 * Builds sample influence edit list rows from composable lambdas. The action-content lambdas run
 * with InfluenceEditListRowDefaults as their receiver and supply the trailing buttons. The row and
 * section lambdas pass them to InfluenceEditListRow as actionContent. influenceSectionContent puts
 * the remedy rows and the alcohol row side by side in one Row, each under its own
 * ProvideInfluenceColor color.
 */
package influences.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bm.Destination
import icons.Alcohol
import app.icons.Icons
import app.icons2.MouthTape
import remedyicons.SideSleeping
import vw.InfluenceColors
import vw.ProvideInfluenceColor

/**
 * Composable content shared by the influence edit list row layouts.
 */
object InfluenceEditListRowComposables {

    /**
     * Empty action content.
     */
    val defaultRowContent: @Composable InfluenceEditListRowDefaults.() -> Unit = {}

    /**
     * Action content with a remove button.
     */
    val clickActionRowContent: @Composable InfluenceEditListRowDefaults.() -> Unit = {
        RemoveIconButton(onClick = {})
    }

    /**
     * Action content with a remove button.
     */
    val singleActionRowContent: @Composable InfluenceEditListRowDefaults.() -> Unit = {
        RemoveIconButton(onClick = {})
    }

    /**
     * Action content with a chevron button and a remove button.
     */
    val swapActionRowContent: @Composable InfluenceEditListRowDefaults.() -> Unit = {
        ChevronButton(onClick = {})
        RemoveIconButton(onClick = {})
    }

    /**
     * Action content with a chevron button and a remove button.
     */
    val pairedActionRowContent: @Composable InfluenceEditListRowDefaults.() -> Unit = {
        ChevronButton(onClick = {})
        RemoveIconButton(onClick = {})
    }

    /**
     * Action content with restore and delete buttons.
     */
    val dualActionRowContent: @Composable InfluenceEditListRowDefaults.() -> Unit = {
        RestoreButton(onClick = {})
        DeleteIconButton(onClick = {})
    }

    /**
     * A factor row with only a title and one remove button, and no sub-configuration line.
     */
    val alcoholRowContent: @Composable () -> Unit = {
        InfluenceEditListRow(
            icon = Destination.Vector(Icons.Factors.Alcohol),
            title = "Alcohol",
            actionContent = singleActionRowContent
        )
    }

    /**
     * This reads sideSleepingSectionContent, which is declared later, only when the lambda runs.
     * By then the object is fully initialized, so the property is not null.
     */
    val influenceSectionContent: @Composable () -> Unit = {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Pairs the remedy rows with InfluenceColors.remedies, separately from the factor row
            // beside them.
            ProvideInfluenceColor(InfluenceColors.remedies, sideSleepingSectionContent)
            ProvideInfluenceColor(InfluenceColors.factors, alcoholRowContent)
        }
    }

    /**
     * Shows four rows, one for each of four action variants. The last row uses repeated text:
     * "Mouth Tape " (11 characters) times 4 gives 44, and "Sub-configuration " (18) times 2 gives
     * 36, both with a trailing space.
     */
    val sideSleepingSectionContent: @Composable () -> Unit = {
        InfluenceEditListRow(
            icon = Destination.Vector(Icons.Remedies.SideSleeping),
            title = "Side Sleeping",
            actionContent = clickActionRowContent
        )
        InfluenceEditListRow(
            icon = Destination.Vector(Icons.Remedies.SideSleeping),
            title = "Side Sleeping",
            subConfiguration = "Sub-configuration",
            actionContent = pairedActionRowContent
        )
        InfluenceEditListRow(
            icon = Destination.Vector(Icons.Remedies.SideSleeping),
            title = "Side Sleeping",
            subConfiguration = "Sub-configuration",
            actionContent = dualActionRowContent
        )
        // Long texts repeated to exercise wrapping
        InfluenceEditListRow(
            icon = Destination.Vector(Icons.Remedies.MouthTape),
            title = "Mouth Tape ".repeat(4),
            subConfiguration = "Sub-configuration ".repeat(2),
            actionContent = swapActionRowContent
        )
    }
}
