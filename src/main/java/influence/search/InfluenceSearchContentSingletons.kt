/*
 * Builds the preview content for the influence search UI. Two previews render
 * InfluenceSearchContent from preview data, one for Remedies and one for Factors, each with an
 * empty action handler and full width. Each is wrapped in ProvideInfluenceColor with the colour
 * set for its type, so the content picks up those colours. A third preview shows the no-results
 * state.
 */
package influence.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.fixtures.InfluencePreviewData
import app.icons.Icons
import app.icons.Search
import app.textfield.AppTextFieldScope
import com.lanvolio.domain.features.influences.entities.InfluenceType
import vw.InfluenceColors
import vw.ProvideInfluenceColor

internal object InfluenceSearchContentSingletons {
    /**
     * As an object property, this lambda is created once, and the same instance is reused wherever
     * it is passed.
     */
    val appTextFieldContent: @Composable AppTextFieldScope.() -> Unit = {
        icon(Icons.Search)
    }
    val remediesItemLambda: @Composable () -> Unit = {
        InfluenceSearchContent(
            uiState = InfluenceSearchUiState(InfluenceType.Remedies,
                InfluencePreviewData.chinStrapItems, InfluencePreviewData.treatmentInfluences),
            onAction = {},
            modifier = Modifier.fillMaxWidth())
    }
    /**
     * Puts the Remedies preview inside the remedies colour provider, so its colours come from that
     * set.
     */
    val searchHintLambda: @Composable () -> Unit = {
        ProvideInfluenceColor(InfluenceColors.Companion.remedies(), remediesItemLambda)
    }
    val factorsItemLambda: @Composable () -> Unit = {
        InfluenceSearchContent(
            uiState = InfluenceSearchUiState(InfluenceType.Factors,
                InfluencePreviewData.nightShiftItems, InfluencePreviewData.influences),
            onAction = {},
            modifier = Modifier.fillMaxWidth())
    }
    /**
     * Factors counterpart: the Factors preview is drawn with the factors colour set.
     */
    val factorsHeaderLambda: @Composable () -> Unit = {
        ProvideInfluenceColor(InfluenceColors.Companion.factors(), factorsItemLambda)
    }
    val contentSpacerLambda: @Composable () -> Unit = {
        NoResultsPreview(modifier = Modifier.fillMaxWidth())
    }
}
