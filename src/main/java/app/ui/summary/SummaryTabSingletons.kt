/*
 * Groups ready-made composable lambdas for previewing summary tab pieces: a tinted summary icon, a
 * title icon, a breath-flow bottom sheet and a full-screen sample. The screen sample builds one
 * state from fixture entries and stats, then renders it in premium, non-premium and locked
 * variants with stubbed callbacks.
 */
package app.ui.summary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.fixtures.PreviewEntrySets
import app.fixtures.PreviewStatsSource
import app.fixtures.previewEntries
import app.fixtures.previewStats
import app.resources4.DrawableIds
import app.stubs.previewStub
import app.theme4.spacingLocal
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.ui.telrirel.BreathingInfoBottomSheetContent
import com.lanvolio.app.ui.telrirel.BreathingInfoType

object SummaryTabSingletons {

/**
 * Both icons read their tint from the current value of spacingLocal, so they follow whatever that
 * composition local provides.
 */
val iconLambda: @Composable () -> Unit = {
  Icon(
      painter = painterResource(DrawableIds.summary_icon),
      contentDescription = null,
      tint = spacingLocal.current.iconTint)
}

val titleLambda: @Composable () -> Unit = {
  Icon(
      imageVector = m1.c_2.a(k1.b_2.a.a()),
      contentDescription = null,
      tint = spacingLocal.current.iconTint)
}

val sheetLambda: @Composable ColumnScope.() -> Unit = {
  BreathingInfoBottomSheetContent(BreathingInfoType.BREATH_FLOW)
}

// Three stacked screen states sharing one sample state.
val contentLambda: @Composable () -> Unit = {
  val uiState = remember {
    // Remembered so the sample state is built once and not rebuilt on recomposition;
    // sleepInfluences holds two transient influences carrying the image ids of the first two
    // influence icons.
    SummaryTabUiState(
        chartEntries = previewEntries(PreviewEntrySets.sample),
        stats = previewStats(PreviewStatsSource),
        sleepInfluences =
            SleepInfluenceIcon.entries.take(2).map { icon ->
              SleepInfluence(Entity.DataSource.TRANSIENT).apply { imageResId = icon.imageResId }
            },
        isPremium = true)
  }
  Column {
    // Each box takes weight 1f, so the three screens split the column height equally.
    Box(Modifier.weight(1f)) {
      SummaryTabScreen(uiState, SummaryTabCallbacks::class.previewStub())
    }
    HorizontalDivider()
    Box(Modifier.weight(1f)) {
      SummaryTabScreen(uiState.copy(isPremium = false), SummaryTabCallbacks::class.previewStub())
    }
    HorizontalDivider()
    Box(Modifier.weight(1f)) {
      SummaryTabScreen(
          uiState.copy(isPremium = false, isLocked = true), SummaryTabCallbacks::class.previewStub())
    }
  }
}
}
