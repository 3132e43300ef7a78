/*
 * Holds fixed composable lambdas that draw the edit list from preview data. There is a remedies
 * variant, with saved items, one archived item and catalogue ids from the treatment influences,
 * and a factors variant. Each has a tab wrapper that supplies its type's colours. As object
 * properties, the same lambda instances are reused on every call.
 */
package app.influences.editlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.fixtures.InfluencePreviewData
import app.theme2.AppTheme
import com.lanvolio.domain.features.influences.entities.InfluenceType
import composeutils.spacerHeight
import vw.InfluenceColors
import vw.ProvideInfluenceColor

object InfluenceEditListSingletons {
    /**
     * Adds vertical space of the theme spacing; the LazyItemScope receiver lets it serve as a lazy
     * list item.
     */
    val headerLambda: (@Composable LazyItemScope.() -> Unit) = {
        spacerHeight(AppTheme.dimensions.spacing)
    }

    /**
     * Only the first chin strap item is archived. Saved ids found among the treatment influences
     * count as catalogue items and the rest as custom; mapTo(LinkedHashSet) drops duplicate ids
     * and keeps their order. Actions are ignored.
     */
    val remediesLambda: (@Composable () -> Unit) = {
        val dummy = InfluencePreviewData.treatmentInfluences
        EditListContent(
            onAction = {},
            uiState = InfluenceEditListUiState(
                type = InfluenceType.Remedies,
                savedItems = InfluencePreviewData.chinStrapItems,
                archivedItems = InfluencePreviewData.chinStrapItems.take(1),
                catalogueIds = dummy.mapTo(LinkedHashSet()) { it.id },
            ),
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Supplies the remedies colours explicitly, as the screen would otherwise derive them from the
     * state type.
     */
    val remediesTabLambda: (@Composable () -> Unit) = {
        ProvideInfluenceColor(
            InfluenceColors.remedies,
            content = remediesLambda,
        )
    }

    /**
     * No archived items are given, so the archived list stays empty.
     */
    val factorsLambda: (@Composable () -> Unit) = {
        val dummy = InfluencePreviewData.influences
        EditListContent(
            onAction = {},
            uiState = InfluenceEditListUiState(
                type = InfluenceType.Factors,
                savedItems = InfluencePreviewData.nightShiftItems,
                catalogueIds = dummy.mapTo(LinkedHashSet()) { it.id },
            ),
            modifier = Modifier.fillMaxSize(),
        )
    }

    val factorsTabLambda: (@Composable () -> Unit) = {
        ProvideInfluenceColor(
            InfluenceColors.factors,
            content = factorsLambda,
        )
    }

}
