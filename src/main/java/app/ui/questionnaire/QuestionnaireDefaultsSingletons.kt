/*
 * Holds six reusable composable lambdas for questionnaire defaults, each built once and keyed by a
 * fixed integer that also appears in its trace label. Every lambda follows the same path: ask the
 * composer whether to run, open a trace section only while tracing is on, emit its content, close
 * the section, or else skip to the group end. Four of them emit nothing between the trace markers.
 * One passes a themed tint and a localized description to IconKt.e. The last runs in a button's
 * RowScope and passes a resolved string and the theme's button text colour to TextKt.l.
 */
package app.ui.questionnaire

import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import d2.ComposableLambdaKt
import k1.b_2
import androidx.compose.foundation.layout.RowScope
import m1.i_2
import o3.StringResources_androidKt
import r1.Composer
import r1.ComposerKt
import app.resources4.StringRes
import app.theme4.AppThemeKt

/**
 * The lambdas are vals of an object, so each instance is created once when the object initialises
 * and is then shared by every caller.
 */
internal object QuestionnaireDefaultsSingletons {
    /**
     * The first argument to shouldExecute is false only when the low two bits of $changed equal 2.
     * With $changed = 2, 2 and 3 gives 2, so the composer may skip the body; with 0 or 1 the
     * result differs from 2 and the body runs. The second argument passes bit 0 of $changed
     * through.
     */
    val `lambda$905644374` = ComposableLambdaKt.composableLambdaInstance(
        905644374,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if (`$composer`.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
                // Both the start and the end call are guarded by isTraceInProgress, so nothing is
                // recorded unless a trace is running. The key and the label identify this section
                // in the trace.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        905644374,
                        `$changed`,
                        -1,
                        "com.lanvolio.app.ui.questionnaire.ComposableSingletons${'$'}QuestionnaireDefaultsKt.lambda$905644374.<anonymous> (QuestionnaireDefaults.kt:112)"
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Skipping still has to move past this lambda's group, so that the composer stays
                // positioned for the next sibling.
                `$composer`.skipToGroupEnd()
            }
        }
    )
    /**
     * This lambda and the next two repeat the same shape under other keys, and they also emit
     * nothing between the trace markers.
     */
    val `lambda$218609380` = ComposableLambdaKt.composableLambdaInstance(
        218609380,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if (`$composer`.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        218609380,
                        `$changed`,
                        -1,
                        "com.lanvolio.app.ui.questionnaire.ComposableSingletons${'$'}QuestionnaireDefaultsKt.lambda$218609380.<anonymous> (QuestionnaireDefaults.kt:113)"
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    )
    val `lambda$-532261793` = ComposableLambdaKt.composableLambdaInstance(
        -532261793,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if (`$composer`.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -532261793,
                        `$changed`,
                        -1,
                        "com.lanvolio.app.ui.questionnaire.ComposableSingletons${'$'}QuestionnaireDefaultsKt.lambda$-532261793.<anonymous> (QuestionnaireDefaults.kt:138)"
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    )
    val `lambda$117480849` = ComposableLambdaKt.composableLambdaInstance(
        117480849,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if (`$composer`.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        117480849,
                        `$changed`,
                        -1,
                        "com.lanvolio.app.ui.questionnaire.ComposableSingletons${'$'}QuestionnaireDefaultsKt.lambda$117480849.<anonymous> (QuestionnaireDefaults.kt:139)"
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    )
    val `lambda$-2067898719` = ComposableLambdaKt.composableLambdaInstance(
        -2067898719,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if (`$composer`.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -2067898719,
                        `$changed`,
                        -1,
                        "com.lanvolio.app.ui.questionnaire.ComposableSingletons${'$'}QuestionnaireDefaultsKt.lambda$-2067898719.<anonymous> (QuestionnaireDefaults.kt:206)"
                    )
                }
                // The icon value comes from i_2.a applied to b_2.a.a(). The tint and the
                // description below are read during composition, so they follow the theme local
                // and the resources in effect at this point.
                val icon = i_2.a(b_2.a.a())
                // consume reads the current value of the CompositionLocal returned by
                // getSpacingLocal, so a different theme provided higher in the tree changes the
                // tint.
                val tint = `$composer`.consume(AppThemeKt.getSpacingLocal()).getIconTint()
                // The trailing 0x4 has only bit 2 set, which matches the third argument, the null.
                // The icon, the description and the tint are all supplied explicitly.
                IconKt.e(icon, StringResources_androidKt.stringResource(StringRes.questionnaire_icon_description, `$composer`, 0), null, tint, `$composer`, 0, 0x4)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    )
    val `lambda$1384566450` = ComposableLambdaKt.composableLambdaInstance(
        1384566450,
        false,
        { `$this$TransparentButton`: RowScope, `$composer`: Composer, `$changed`: Int ->
            if (`$composer`.shouldExecute(`$changed` and 0x11 != 0x10, `$changed` and 0x1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1384566450,
                        `$changed`,
                        -1,
                        "com.lanvolio.app.ui.questionnaire.ComposableSingletons${'$'}QuestionnaireDefaultsKt.lambda$1384566450.<anonymous> (QuestionnaireDefaults.kt:225)"
                    )
                }
                // In 0x3fffa, which spans bits 0 to 17, only bits 0 and 2 are clear. They match
                // the first and third arguments, the string and the colour, which are the two
                // values supplied; every other position gets a null or zero placeholder.
                TextKt.l(
                    StringResources_androidKt.stringResource(StringRes.questionnaire_button_text, `$composer`, 0),
                    null,
                    `$composer`.consume(AppThemeKt.getSpacingLocal()).getButtonTextColor(),
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    `$composer`,
                    0,
                    0,
                    0x3fffa
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    )
}
