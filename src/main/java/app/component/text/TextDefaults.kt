package app.component.text

import android.content.Context

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

import app.R

import c4.i_2
import c4.j_2

import d4.v_2

import extensions.appendStyled

import k2.m_2

import m0.a3_2
import m0.k2_2

import o2.h_2

import o3.d_2

import app.theme4.AppTheme
import theme.colorsLocal
import theme.spacingLocal

import u0.g_2

import ui.clickableModifier

import units.dpToSp

import w0.w3_2
import w0.x3_2

interface TextDefaults {

    @Composable
    fun TextWithEndHelpIcon(
        text: String,
        onClick: () -> Unit,
        modifier: m_2 = m_2.Do,
        style: TextStyle = LocalTextStyle.current,
        iconSize: Float = spacingLocal.current.iconSize,
        textAlign: i_2? = null,
    ) {

        val mainText = buildAnnotatedString {
            append(text)
            append(" ")
            x3_2.b(this, HELP_IMAGE_ID)
            append("\n")
        }
        // Placeholder sizes are text units, so the dp icon size is converted so the reserved space
        // matches the icon drawn at iconSize.
        val displaySize = dpToSp(iconSize)
        // The map key must be HELP_IMAGE_ID, the same id written into the text above; otherwise
        // the placeholder has no content.
        val inlineContent = mapOf(
            HELP_IMAGE_ID to w3_2(
                Placeholder(
                    width = displaySize,
                    height = displaySize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.e,
                )
            ) {
                Icon(
                    painter = d_2.c(R.drawable.ic_help),
                    contentDescription = "",
                    modifier = a3_2.r(m_2.Do, iconSize),
                    tint = colorsLocal.current.iconTint,
                )
            }
        )

        val clippedModifier = h_2.a(
            k2_2.r(modifier, top = spacingLocal.current.topPadding),
            g_2.c(spacingLocal.current.cornerRadius)
        )

        // The wrapper is rebuilt only when onClick changes, so the clickable modifier gets a
        // stable lambda across recompositions.
        val onClickRemembered = remember(onClick) {
            {
                onClick()
            }
        }

        Text(
            text = mainText,
            modifier = clickableModifier(
                modifier = clippedModifier,
                normalOnClick = onClickRemembered
            ),
            textAlign = textAlign,
            inlineContent = inlineContent,
            style = style,
        )
    }

    fun buildLoginText(
        onLoginClick: () -> Unit,
        mainText: Int,
        context: Context,
        colors: AppTheme.Colors,
        textStyles: AppTheme.TextStyles,
    ): AnnotatedString {

        return buildAnnotatedString {
            val mainTextRaw = context.getString(mainText)
            append(mainTextRaw)
            append(" ")
            // The start is captured before appending, so the link covers exactly the label. For
            // example, "No account?" is 11 characters, plus the space, so the link starts at 12.
            var logInTextStart = length
            var logInTextRaw = context.getString(R.string.log_in)
            append(logInTextRaw)
            val linkStyles = TextLinkStyles(
                style = SpanStyle(
                    color = colors.charcoal,
                    textDecoration = j_2.b.d(),
                    fontWeight = textStyles.timeDisplay.fontWeight,
                ),
                pressedStyle = SpanStyle(
                    color = colors.charcoal.copy(alpha = 0.70f),
                    textDecoration = j_2.b.d(),
                    fontWeight = textStyles.timeDisplay.fontWeight,
                ),
            )
            // The press alpha of 0.70 gives visual feedback without changing the weight or
            // underline, so the text does not reflow on tap.
            addLink(
                LinkAnnotation.Clickable(
                    tag = "LogIn",
                    styles = linkStyles,
                    linkInteractionListener = {
                        onLoginClick()
                    }
                ),
                logInTextStart,
                logInTextStart + logInTextRaw.length
            )
        }
    }

    fun twoSizeText(
        main: String,
        small: String,
        smallFontSizeRatio: Float = 0.7f,
    ): AnnotatedString {
        return buildAnnotatedString {
            append(main)
            // An empty small part appends nothing, so the result equals main.
            if (small.isNotEmpty()) {
                appendStyled(
                    text = small,
                    style = SpanStyle(
                        fontSize = v_2.e(smallFontSizeRatio),
                    )
                )
            }
        }
    }

    fun getTermsAndPrivacyDisclaimer(
        onTermsOfServiceClick: () -> Unit,
        onPrivacyPolicyClick: () -> Unit,
        colors: AppTheme.Colors,
        context: Context,
        disclaimerText: Int = R.string.terms_and_privacy_disclaimer,
        termsText: Int = R.string.terms_of_service,
        privacyText: Int = R.string.privacy_policy,
        ignoreCase: Boolean = true,
    ): AnnotatedString {
        return buildAnnotatedString {
            val fullText = context.getString(disclaimerText)
            append(fullText)

            val termsTextRaw = context.getString(termsText)
            val privacyTextRaw = context.getString(privacyText)

            // Only the first match of each label is linked; if a label is missing from the
            // disclaimer, that part stays plain text and no error is raised.
            val termsTextStart = fullText.indexOf(termsTextRaw, ignoreCase = ignoreCase)
            val privacyTextStart = fullText.indexOf(privacyTextRaw, ignoreCase = ignoreCase)

            // The link length is taken from the label string, so with ignoreCase the matched text
            // is assumed to be the same length as the label.
            if (termsTextStart != -1) {
                appendClickableSpan(
                    onClick = { onTermsOfServiceClick() },
                    colors = colors,
                    text = termsTextRaw,
                    start = termsTextStart,
                )
            }

            if (privacyTextStart != -1) {
                appendClickableSpan(
                    onClick = { onPrivacyPolicyClick() },
                    colors = colors,
                    text = privacyTextRaw,
                    start = privacyTextStart,
                )
            }
        }
    }

    /**
     * Marks the already appended [text] starting at [start] as a clickable link.
     */
    fun AnnotatedString.Builder.appendClickableSpan(
        onClick: () -> Unit,
        colors: AppTheme.Colors,
        text: String, start: Int,
    ) {

        // The tag is the label text itself, so two links with identical text share a tag.
        addLink(
            LinkAnnotation.Clickable(
                tag = text,
                styles = TextLinkStyles(
                    style = SpanStyle(
                        textDecoration = j_2.b.d(),
                    ),
                    pressedStyle = SpanStyle(
                        textDecoration = j_2.b.d(),
                        color = colors.whiteOverlay70,
                    ),
                ),
                linkInteractionListener = { onClick() }
            ),
            start,
            start + text.length
        )
    }

    /**
     * The companion implements the interface, so callers can use TextDefaults.twoSizeText(...)
     * without an instance.
     */
    companion object : TextDefaults
}

const val HELP_IMAGE_ID = "iconId"
