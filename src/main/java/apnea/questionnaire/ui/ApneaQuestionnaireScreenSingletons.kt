/*
 * Holds two prebuilt composable lambdas that draw the intro and summary sections of the apnea
 * questionnaire as start-aligned columns. Both end with the same footer text. Keeping them as
 * object values gives callers one lambda instance per section, rather than a new lambda at each
 * call site.
 */
package apnea.questionnaire.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources4.DrawableIds
import app.resources4.StringRes
import theme.LocalAppSpacing
import theme.LocalAppTypography

object ApneaQuestionnaireScreenSingletons {

    /**
     * The intro section has an image, a heading, body text and the footer. Its items are spaced by
     * the theme's section spacing.
     */
    val firstSectionLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.sectionSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription hides the image from accessibility services, so the
            // heading and text below carry the meaning.
            Image(
                painter = painterResource(DrawableIds.apnea_intro_image),
                contentDescription = null,
            )
            Text(
                text = stringResource(StringRes.apnea_intro_title),
                style = LocalAppTypography.current.heading,
            )
            Text(
                text = stringResource(StringRes.apnea_intro_text),
                style = LocalAppTypography.current.body.copy(lineHeight = 24.sp),
            )
            Text(
                text = stringResource(StringRes.apnea_footer_text),
                style = LocalAppTypography.current.footnote.copy(lineHeight = 24.sp),
            )
        }
    }

    /**
     * Uses the same column setup as the first section, but has no image and shows the summary
     * title and text instead of the intro.
     */
    val secondSectionLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.sectionSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(StringRes.apnea_summary_title),
                style = LocalAppTypography.current.heading,
            )
            Text(
                text = stringResource(StringRes.apnea_summary_text),
                style = LocalAppTypography.current.body.copy(lineHeight = 24.sp),
            )
            // Repeats the intro's footer string so both sections close with identical wording.
            Text(
                text = stringResource(StringRes.apnea_footer_text),
                style = LocalAppTypography.current.footnote.copy(lineHeight = 24.sp),
            )
        }
    }
}
