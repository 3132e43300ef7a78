/*
 * Builds styled Compose text: a composable that ends a string with a tappable help icon, and plain
 * builders that return AnnotatedStrings with clickable link ranges or a smaller trailing part.
 * Builders taking Int arguments resolve them through Context.getString. The login builder appends
 * the link text itself, while the disclaimer builder searches the resolved sentence for it. Links
 * are attached with addLink over characters already in the builder, so text must be appended
 * first. The companion object implements the interface, so callers can write
 * TextDefaults.buildLoginText without their own implementation.
 */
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

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em

import app.theme4.AppTheme
import compose.ext.appendStyled
import theme.colorsLocal
import theme.spacingLocal

interface TextDefaults {

    @Composable
    fun TextWithEndHelpIcon(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        style: TextStyle = LocalTextStyle.current,
        iconSize: Dp = spacingLocal.current.iconSize,
        textAlign: TextAlign? = null,
    ) {

        val mainText = buildAnnotatedString {
            append(text)
            append(" ")
            // The placeholder id must equal the key in inlineContent below; Text swaps the
            // placeholder for the Icon composable registered under that key.
            appendInlineContent(HELP_IMAGE_ID)
            // Ends the text with a line break, so the laid-out text has an empty line after the
            // icon.
            append("\n")
        }
        // Placeholder sizes are TextUnits, so the Dp size is converted; toSp divides by the font
        // scale, e.g. 24.dp at fontScale 1.5 becomes 16.sp, which renders back at 24dp.
        val displaySize = with(LocalDensity.current) { iconSize.toSp() }
        val inlineContent = mapOf(
            HELP_IMAGE_ID to InlineTextContent(
                Placeholder(
                    width = displaySize,
                    height = displaySize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                )
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_help),
                    contentDescription = "",
                    modifier = Modifier.size(iconSize),
                    tint = colorsLocal.current.iconTint,
                )
            }
        )

        // Padding comes before clip and clickable, so the rounded clip and the touch area cover
        // only the inner box, not the top padding.
        val clippedModifier = modifier
            .padding(top = spacingLocal.current.topPadding)
            .clip(RoundedCornerShape(spacingLocal.current.cornerRadius))

        // Keyed on onClick, so the wrapper lambda is rebuilt only when a different callback is
        // passed.
        val onClickRemembered = remember(onClick) {
            {
                onClick()
            }
        }

        Text(
            text = mainText,
            modifier = clippedModifier.clickable(onClick = onClickRemembered),
            textAlign = textAlign,
            inlineContent = inlineContent,
            style = style,
        )
    }

    /**
     * Produces "<mainText> <log in>" where only the log-in words form a link; mainText is a string
     * resource id.
     */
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
            // Captured after the main text and space are appended, e.g. a 16-character main text
            // gives start 17 and the link covers 17 until 17 plus the log-in length.
            var logInTextStart = length
            var logInTextRaw = context.getString(R.string.log_in)
            append(logInTextRaw)
            val linkStyles = TextLinkStyles(
                style = SpanStyle(
                    color = colors.charcoal,
                    textDecoration = TextDecoration.Underline,
                    fontWeight = textStyles.timeDisplay.fontWeight,
                ),
                pressedStyle = SpanStyle(
                    color = colors.charcoal.copy(alpha = 0.70f),
                    textDecoration = TextDecoration.Underline,
                    fontWeight = textStyles.timeDisplay.fontWeight,
                ),
            )
            // The end index is exclusive, so the range covers exactly the appended log-in string;
            // the pressed style keeps the colour at 70% alpha.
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

    /**
     * The small part follows main with no separator; em is relative to the surrounding size, so
     * 0.7 on 20sp text gives 14sp.
     */
    fun twoSizeText(
        main: String,
        small: String,
        smallFontSizeRatio: Float = 0.7f,
    ): AnnotatedString {
        return buildAnnotatedString {
            append(main)
            // An empty small part adds nothing, leaving only main.
            if (small.isNotEmpty()) {
                appendStyled(
                    small,
                    SpanStyle(
                        fontSize = smallFontSizeRatio.em,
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

            // Only the first match is linked; with ignoreCase true, "Terms of Service" still
            // matches "terms of service" in the sentence.
            val termsTextStart = fullText.indexOf(termsTextRaw, ignoreCase = ignoreCase)
            val privacyTextStart = fullText.indexOf(privacyTextRaw, ignoreCase = ignoreCase)

            // A phrase missing from the disclaimer (-1) gets no link, and the text stays
            // unchanged.
            if (termsTextStart != -1) {
                // Nothing is appended here; the span overlays text already in the builder, using
                // the phrase's length from the start found above.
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

        // The link tag is the phrase itself, and the end index start plus length is exclusive.
        addLink(
            LinkAnnotation.Clickable(
                tag = text,
                styles = TextLinkStyles(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    ),
                    pressedStyle = SpanStyle(
                        textDecoration = TextDecoration.Underline,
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
     * Makes the default implementations callable through the interface name.
     */
    companion object : TextDefaults
}

/**
 * Shared id linking appendInlineContent to the inlineContent map key; both must use this same
 * value.
 */
const val HELP_IMAGE_ID = "iconId"
