/*
 * Draws the risk factor cards on the apnea result screen. The public entry point looks up a
 * question id's icon, title and description resources in a fixed table, then delegates to a layout
 * composable that draws them on a rounded card. Cards ignore taps by default. When marked
 * clickable, they call the given callback on tap and show an extra trailing action text. An id
 * with no table entry produces no card at all.
 */
package apnea.questionnaire.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import com.lanvolio.app.ui.questionnaire.apnea.ApneaResultRiskCardData
import app.resources4.StringRes
import theme.LocalAppColors
import theme.LocalAppSpacing
import theme.LocalAppTypography

/**
 * Maps each question id to its card resources. HEIGHT and WEIGHT have no entry, so those answers
 * never get a card of their own, while BMI does.
 */
private val riskCardByApneaId: Map<ApneaId, ApneaResultRiskCardData> = mapOf(
    ApneaId.AGE to ApneaResultRiskCardData.AGE,
    ApneaId.GENDER to ApneaResultRiskCardData.GENDER,
    ApneaId.SNORING to ApneaResultRiskCardData.SNORING,
    ApneaId.STOP_BREATHING to ApneaResultRiskCardData.STOP_BREATHING,
    ApneaId.URINATION to ApneaResultRiskCardData.URINATION,
    ApneaId.DRY_MOUTH to ApneaResultRiskCardData.DRY_MOUTH,
    ApneaId.HEADACHE to ApneaResultRiskCardData.HEADACHE,
    ApneaId.SLEEPINESS to ApneaResultRiskCardData.SLEEPINESS,
    ApneaId.BLOOD_PRESSURE to ApneaResultRiskCardData.BLOOD_PRESSURE,
    ApneaId.RELATIVE to ApneaResultRiskCardData.RELATIVE,
    ApneaId.SLEEP_MEDICATION to ApneaResultRiskCardData.SLEEP_MEDICATION,
    ApneaId.BMI to ApneaResultRiskCardData.BMI,
)

/**
 * Takes raw resource ids, so it can draw cards outside the lookup table. onClick is only wired up
 * when isClickable is true.
 */
@Composable
fun ApneaResultRiskCardLayout(
    onClick: () -> Unit,
    iconResId: Int,
    titleResId: Int,
    descriptionResId: Int,
    modifier: Modifier = Modifier,
    isClickable: Boolean = false,
) {
    // Modifier order matters here. Clipping first keeps the tap ripple and the background inside
    // the rounded corners. Padding comes last, so the inset sits inside both the background and
    // the clickable area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(LocalAppSpacing.current.cardCornerRadius))
            // Only clickable cards react to taps and show the trailing action text
            .let { if (isClickable) it.clickable { onClick() } else it }
            .background(color = LocalAppColors.current.cardBackground)
            .padding(LocalAppSpacing.current.cardPadding),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.cardItemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                tint = LocalAppColors.current.iconTint,
            )
            Spacer(modifier = Modifier.width(LocalAppSpacing.current.iconSpacing))
            Text(
                text = stringResource(titleResId),
                style = LocalAppTypography.current.title,
            )
        }
        Text(
            text = stringResource(descriptionResId),
            style = LocalAppTypography.current.body,
        )
        // This action text is aligned to the end of the column, while the icon row and description
        // stay at the start.
        if (isClickable) {
            Text(
                text = stringResource(StringRes.apnea_risk_card_more),
                modifier = Modifier.align(Alignment.End),
                color = LocalAppColors.current.accent,
                style = LocalAppTypography.current.title,
            )
        }
    }
}

@Composable
fun ApneaResultRiskCard(
    onClick: () -> Unit,
    id: Questionnaire.QuestionId,
    modifier: Modifier = Modifier,
    isClickable: Boolean = false,
) {
    // An id missing from the table, such as ApneaId.HEIGHT, returns early and emits nothing.
    val data = riskCardByApneaId[id] ?: return
    ApneaResultRiskCardLayout(
        onClick = onClick,
        iconResId = data.icon,
        titleResId = data.title,
        descriptionResId = data.description,
        modifier = modifier,
        isClickable = isClickable,
    )
}
