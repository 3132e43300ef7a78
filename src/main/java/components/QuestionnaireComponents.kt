package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.ui.questionnaire.QuestionnaireDefaults

/**
 * The questionnaire pieces under the names the RemedyMatch screen uses; each one is the
 * QuestionnaireDefaults piece of the same role.
 */
internal object QuestionnaireComponents {
    val backgroundColor = QuestionnaireDefaults.BackgroundColor
    val defaultTopBarHeight = QuestionnaireDefaults.TopBarHeight
    val pageTransitionSpec = QuestionnaireDefaults.ContentTransform
    val slideAnimationSpec = QuestionnaireDefaults.animationSpec

    /** Scrolling content above a bottom button. */
    @Composable
    fun ButtonScreenTemplate(
        button: @Composable () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable () -> Unit,
    ) = QuestionnaireDefaults.QuestionWithFooterScreenTemplate(
        footer = button,
        contentPadding = contentPadding,
        content = content,
    )

    /** A question's title above its content. */
    @Composable
    fun QuestionScreenTemplate(
        title: @Composable ColumnScope.() -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues,
        content: @Composable () -> Unit,
    ) = QuestionnaireDefaults.QuestionScreenTemplate(
        question = title,
        modifier = modifier,
        contentPadding = contentPadding,
        content = content,
    )

    @Composable
    fun ChoiceButton(onClick: () -> Unit, text: String, selected: Boolean) =
        QuestionnaireDefaults.AnswerButton(onClick = onClick, text = text, selected = selected)

    /** leadingIcon and trailingIcon are drawable resource ids. */
    @Composable
    fun IconTextButton(onClick: () -> Unit, text: String, leadingIcon: Int? = null, trailingIcon: Int? = null) =
        QuestionnaireDefaults.QuestionnaireIconButton(
            onClick = onClick,
            text = text,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
        )

    /** The section labels, with the one at currentSection marked current and those before it done. */
    @Composable
    fun SectionProgress(currentSection: Int, sections: List<String>) =
        QuestionnaireDefaults.SectionOverview(currentSection, sections)

    /** The back arrow shows only when backEnabled and showBackButton are both true. */
    @Composable
    fun TopBar(
        onBackClick: () -> Unit,
        onCloseClick: () -> Unit,
        progress: Float,
        closeIcon: Painter,
        modifier: Modifier = Modifier,
        iconSize: Dp,
        backEnabled: Boolean = true,
        showProgress: Boolean = true,
        showCloseButton: Boolean = true,
        showBackButton: Boolean = true,
    ) = QuestionnaireDefaults.TopBar(
        onBackClick = onBackClick,
        onCloseClick = onCloseClick,
        progress = progress,
        icon = closeIcon,
        modifier = modifier,
        progressValueOverride = iconSize,
        showProgress = showProgress,
        showBack = backEnabled && showBackButton,
        showClose = showCloseButton,
    )
}
