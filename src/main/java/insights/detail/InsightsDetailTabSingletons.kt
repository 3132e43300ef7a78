/*
 * Provides four reusable composable lambdas for the insights detail tab. One builds a preview: it
 * wraps the first sample large card and the sample summary title in an InsightsDetailUiState,
 * creates InsightsDetailCallbacks as a reflective proxy, and passes both to InsightsDetailContent.
 * The other three run inside a button's RowScope, and each passes one fixed label to TextKt.l. All
 * four run the same skip check and guarded trace markers around their content.
 */
package insights.detail

import androidx.compose.material3.TextKt
import d2.ComposableLambdaKt
import app.fixtures.DiscoverPreviewData
import app.fixtures.DiscoverScope
import java.lang.reflect.InvocationHandler
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope
import m0.a3_2
import proxy.ProxyFactory
import r1.Composer
import r1.ComposerKt

object InsightsDetailTabSingletons {
  val `lambda$-1030875720` =
      ComposableLambdaKt.composableLambdaInstance(-1030875720, false) {
          `$composer`: Composer, `$changed`: Int ->
        if (`$composer`.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
          if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventStart(
                  -1030875720,
                  `$changed`,
                  -1,
                  "com.lanvolio.app.ui.results2.insights.ComposableSingletons\$InsightsDetailTabKt.lambda$-1030875720.<anonymous> (InsightsDetailTab.kt:169)",
              )
          // The first() call below throws NoSuchElementException if largeCardSamples returns an
          // empty list, so the samples must hold at least one card.
          val insights = DiscoverPreviewData.largeCardSamples(DiscoverScope.INSTANCE)
          val summary = DiscoverPreviewData.insightSample(DiscoverScope.INSTANCE)
          // The remaining fields keep their defaults: debugSessionId is 0 and both debug flags are
          // false.
          val previewState =
              InsightsDetailUiState(item = insights.first(), summary = summary.getTitle())
          val handler: InvocationHandler = ProxyFactory.defaultHandler()
          // The proxy implements the interface at run time and routes every callback call to the
          // handler from defaultHandler, so the preview needs no real callback object. The cast
          // relies on create returning an instance of the requested interface.
          val callbacks =
              ProxyFactory.create(InsightsDetailCallbacks::class, handler) as InsightsDetailCallbacks
          // The trailing 0x8 has only bit 3 set, which matches the fourth argument, the null.
          // 0x180 is the $changed value handed to the content.
          InsightsDetailContent(
              previewState,
              callbacks,
              a3_2.f(Modifier, 0.0F, 1, null),
              null,
              `$composer`,
              0x180,
              0x8,
          )
          if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else {
          `$composer`.skipToGroupEnd()
        }
      }

  val `lambda$-1688490006` =
      ComposableLambdaKt.composableLambdaInstance(-1688490006, false) {
          buttonScope: RowScope,
          `$composer`: Composer,
          `$changed`: Int ->
        if (`$composer`.shouldExecute(`$changed` and 0x11 != 0x10, `$changed` and 0x1)) {
          if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventStart(
                  -1688490006,
                  `$changed`,
                  -1,
                  "com.lanvolio.app.ui.results2.insights.ComposableSingletons\$InsightsDetailTabKt.lambda$-1688490006.<anonymous> (InsightsDetailTab.kt:159)",
              )
          // 0x3fffe clears only bit 0, so the literal string is the one argument supplied and the
          // other seventeen positions are placeholders.
          TextKt.l(
              ">", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              `$composer`,
              0x6,
              0,
              0x3fffe,
          )
          if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else {
          `$composer`.skipToGroupEnd()
        }
      }

  /**
   * Same shape as the previous lambda, with "<" as the only argument supplied.
   */
  val `lambda$-2061959487` =
      ComposableLambdaKt.composableLambdaInstance(-2061959487, false) {
          buttonScope: RowScope,
          `$composer`: Composer,
          `$changed`: Int ->
        if (`$composer`.shouldExecute(`$changed` and 0x11 != 0x10, `$changed` and 0x1)) {
          if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventStart(
                  -2061959487,
                  `$changed`,
                  -1,
                  "com.lanvolio.app.ui.results2.insights.ComposableSingletons\$InsightsDetailTabKt.lambda$-2061959487.<anonymous> (InsightsDetailTab.kt:158)",
              )
          TextKt.l(
              "<", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              `$composer`,
              0x6,
              0,
              0x3fffe,
          )
          if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else {
          `$composer`.skipToGroupEnd()
        }
      }

  /**
   * A third button label, given as a fixed literal instead of a string resource, under the same
   * skip check and the same 0x3fffe mask.
   */
  val `lambda$-816840283` =
      ComposableLambdaKt.composableLambdaInstance(-816840283, false) {
          buttonScope: RowScope,
          `$composer`: Composer,
          `$changed`: Int ->
        if (`$composer`.shouldExecute(`$changed` and 0x11 != 0x10, `$changed` and 0x1)) {
          if (ComposerKt.isTraceInProgress())
              ComposerKt.traceEventStart(
                  -816840283,
                  `$changed`,
                  -1,
                  "com.lanvolio.app.ui.results2.insights.ComposableSingletons\$InsightsDetailTabKt.lambda$-816840283.<anonymous> (InsightsDetailTab.kt:162)",
              )
          TextKt.l(
              "SetLegacyInsights", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              `$composer`,
              0x6,
              0,
              0x3fffe,
          )
          if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else {
          `$composer`.skipToGroupEnd()
        }
      }
}
