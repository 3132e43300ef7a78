package app.ui.onboarding

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalColorScheme
import app.theme.LocalSpacing
import app.theme.LocalTypography
import app.theme.colors.AppColors
import buttons.PrimaryButton
import buttons.TransparentButton
import buttons.primaryButtonColors
import app.ui.modifier.clickableWithRipple
import app.ui.modifier.maxContentWidth
import compose.ext.dpToPx
import compose.ext.intToDp
import com.lanvolio.app.service.setting.Gender
import kotlin.math.abs

/**
 * Shared sizes, colors and composables that give the onboarding pages one layout, including the
 * swipe-driven fade, slide and scale of each page.
 */
object OnboardingDefaults {

    /**
     * Minimum height of the default next button
     */
    private val buttonHorizontalPadding = 62.dp

    private val maxContentHeight = 1000.dp

    private val selectionButtonHeight = 500.dp


    /**
     * Horizontal offset of header and footer per unit of page offset.
     */
    private val fadeOffset = 200.dp

    /**
     * Vertical spacing at the top of onboarding pages
     */
    val sectionSpacing = 48.dp

    /**
     * Height of the footer area below the next button
     */
    val footerSpacing = 50.dp

    /**
     * Size of icons in gender selection buttons
     */
    val genderIconSize = 60.dp

    /**
     * Height of the fade at the bottom of the scrolling content
     */
    val subtitleTopPadding = 16.dp

    /**
     * Color for overlay scrim on onboarding pages
     */
    private val scrimColor = Color(0xFF1A3245)

    /**
     * Gender selection button with icon and label
     *
     * @param gender Gender shown on the button
     * @param selected Whether this gender is currently selected
     * @param onClick Callback when button is clicked
     * @param modifier Modifier to be applied to the button
     */
    @Composable
    fun GenderButton(
        gender: Gender,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // aspectRatio(1f) keeps the button square at whatever width the caller gives it.
        OnboardingSelectionButton(
            selected = selected,
            onClick = onClick,
            modifier = modifier.aspectRatio(1f),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(LocalSpacing.current.screenHorizontal),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label below already names the gender, so the image carries no description.
                Image(
                    painter = painterResource(gender.icon),
                    contentDescription = null,
                    modifier = Modifier.size(genderIconSize),
                )

                Spacer(Modifier.height(LocalSpacing.current.small))

                Text(
                    text = stringResource(gender.titleId),
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.bodyLarge,
                )
            }
        }
    }


    /**
     * Common scaffold for onboarding pages with title, subtitle, and content
     *
     * Header and footer slide and fade out while the page is swiped; the content shrinks.
     *
     * @param pageOffset Offset of the page from its resting position
     * @param buttonText Text of the default next button
     * @param onNextClick Callback of the default next button
     * @param nextButton Next button at the bottom
     * @param title Optional page title
     * @param titleContent Title slot, shows [title] by default
     * @param subtitle Optional subtitle text
     * @param subtitleContent Subtitle slot, shows [subtitle] by default
     * @param horizontalPadding Horizontal padding for the content
     * @param titleTopSpacing Space above the title
     * @param onBackClick Callback of the back button at the top start; no back button when null
     * @param footer Content below the next button
     * @param content Main content below the header
     */
    @Composable
    fun OnboardingScaffold(
        pageOffset: Float,
        modifier: Modifier = Modifier,
        buttonText: String = stringResource(R.string.next),
        onNextClick: () -> Unit = {},
        nextButton: @Composable ColumnScope.() -> Unit = {
            OnboardingNextButtonDefault(
                onClick = onNextClick,
                buttonText = buttonText,
            )
        },
        title: String? = null,
        titleContent: (@Composable () -> Unit)? = {
            OnboardingTitleText(
                text = title,
            )
        },
        subtitle: String? = null,
        subtitleContent: (@Composable BoxScope.() -> Unit)? = {
            OnboardingSubtitleText(
                text = subtitle,
            )
        },
        horizontalPadding: Dp = LocalSpacing.current.screenHorizontal,
        titleTopSpacing: Dp = sectionSpacing,
        onBackClick: (() -> Unit)? = null,
        footer: @Composable BoxScope.() -> Unit = {},
        content: @Composable BoxScope.() -> Unit,
    ) {
        val absOffset = abs(pageOffset)
        // The header fades twice as fast as the page moves, so it is fully hidden at half a page.
        // For example, an offset of 0.25 gives alpha 0.5, and 0.5 or more gives 0.
        val headerAlpha = (1f - 2 * absOffset).coerceAtLeast(0f)
        // The content shrinks in step with the offset. For example, 0.25 gives scale 0.75.
        val contentScale = 1f - absOffset
        // The header and bottom bar move opposite to the sign of the offset. For example, an
        // offset of 0.5 moves them -100.dp.
        val headerOffset = fadeOffset * -pageOffset
        val density = LocalDensity.current
        // This starts at 0.dp and takes the measured bottom bar height after the first layout.
        // Until then the fade mask and the end spacer leave no room for the bar.
        var bottomBarHeight by remember { mutableStateOf(0.dp) }

        Box(
            modifier = modifier
                .fillMaxWidth(),
        ) {
            // Scrolling page content, faded out behind the bottom bar
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize()
                    .applyFadeMask(
                        density = density,
                        startHeight = bottomBarHeight +
                            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
                            subtitleTopPadding,
                        fadeHeight = subtitleTopPadding,
                    )
                    .verticalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max)
                    .maxContentWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(titleTopSpacing))

                // A null slot also drops the spacer below it. The default slot with a null title
                // draws no text but keeps the spacer.
                if (titleContent != null) {
                    titleContent()
                    Spacer(Modifier.height(LocalSpacing.current.large))
                }

                // Only the subtitle slides and fades with the header; the title stays in place.
                if (subtitleContent != null) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = HorizontalScreenPadding)
                            .graphicsLayer {
                                translationX = headerOffset.toPx()
                                alpha = headerAlpha
                            },
                    ) {
                        subtitleContent()
                    }
                    Spacer(Modifier.height(LocalSpacing.current.large))
                }

                // Actual onboarding content
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = horizontalPadding)
                        .graphicsLayer {
                            scaleX = contentScale
                            scaleY = contentScale
                        },
                ) {
                    content()
                }

                Spacer(Modifier.height(LocalSpacing.current.large))
                // Keeps the end of the content above the bottom bar
                Spacer(Modifier.height(bottomBarHeight))
            }

            // Bottom bar with next button and footer
            Column(
                modifier = Modifier
                    .maxContentWidth()
                    .onSizeChanged { bottomBarHeight = it.height.intToDp(density) }
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = LocalSpacing.current.footerHorizontal)
                    .graphicsLayer {
                        // graphicsLayer changes only drawing, so sliding and fading never change
                        // the measured bar height that feeds bottomBarHeight.
                        alpha = headerAlpha
                        translationX = headerOffset.toPx()
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                nextButton()

                // The footer gets a fixed height, so the bar height does not depend on what the
                // footer draws.
                Box(
                    modifier = Modifier
                        .height(footerSpacing)
                        .fillMaxWidth(),
                ) {
                    footer()
                }
            }

            onBackClick?.let { OnboardingBackButton(onClick = it, modifier = Modifier.align(Alignment.TopStart)) }
        }
    }


    /**
     * Back button for navigating to previous page
     */
    @Composable
    fun OnboardingBackButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Clipping before clickableWithRipple keeps the ripple inside the circle. The padding that
        // follows is part of the touch area.
        Row(
            modifier = modifier
                .clip(CircleShape)
                .clickableWithRipple(
                    role = Role.Button,
                    onClick = onClick,
                )
                .padding(vertical = LocalSpacing.current.medium)
                .padding(end = LocalSpacing.current.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                tint = LocalColorScheme.current.onBackground,
            )
            Text(
                text = stringResource(R.string.back),
                color = LocalColorScheme.current.onBackground,
                style = LocalTypography.current.labelLarge,
            )
        }
    }

    /**
     * Positive action button for onboarding pages
     */
    @Composable
    fun OnboardingNextButtonDefault(
        onClick: () -> Unit,
        buttonText: String,
    ) {
        // buttonHorizontalPadding is applied here as a minimum height, not as padding.
        PrimaryButton(
            onClick = onClick,
            text = buttonText,
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = buttonHorizontalPadding),
            colors = primaryButtonColors(
                containerColor = LocalColorScheme.current.buttonContainer,
            ),
            textStyle = LocalTypography.current.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Skip button for onboarding pages, centered in the surrounding box
     *
     * @param onClick Callback when button is clicked
     * @param text Button text
     */
    @Composable
    fun BoxScope.SkipButton(
        onClick: () -> Unit,
        text: String,
    ) {
        OnboardingTextButton(
            onClick = onClick,
            text = text,
            modifier = Modifier.align(Alignment.Center),
        )
    }

    /**
     * Text-only button without a container. Color and style default to the theme's primary color
     * and labelLarge.
     */
    @Composable
    fun OnboardingTextButton(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        color: Color = LocalColorScheme.current.primary,
        style: TextStyle = LocalTypography.current.labelLarge,
    ) {
        TransparentButton(
            onClick = onClick,
            modifier = modifier,
        ) {
            Text(
                text = text,
                color = color,
                style = style,
            )
        }


    }

    /**
     * Standardized title text for onboarding pages
     */
    @Composable
    fun OnboardingTitleText(text: String?) {
        // Null draws nothing. The scaffold still keeps the spacer after the title slot.
        if (text == null) {
            return
        }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(horizontal = LocalSpacing.current.textHorizontal),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.headlineMedium,
        )
    }

    /**
     * Standardized subtitle text for onboarding pages
     */
    @Composable
    fun OnboardingSubtitleText(text: String?) {
        if (text == null) {
            return
        }
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.textHorizontal),
            textAlign = TextAlign.Center,
            style = SubtitleTextStyle,
        )
    }

    /**
     * Standardized footer text color for onboarding pages
     */
    val FooterTextColor: Color
        @Composable get() = LocalColorScheme.current.onSurfaceVariant

    /**
     * Standardized footer text for onboarding pages
     */
    @Composable
    fun FooterText(text: String, modifier: Modifier = Modifier) {
        // minLines = 4 keeps the footer at least four lines tall, however short the text is.
        Text(
            text = text,
            color = FooterTextColor,
            textAlign = TextAlign.Center,
            minLines = 4,
            style = LocalTypography.current.labelLarge,
            modifier = modifier
                .fillMaxWidth(),
        )
    }

    /**
     * Selection button with animated background and border
     *
     * @param selected Whether this option is currently selected
     * @param onClick Callback when button is clicked
     * @param modifier Modifier to be applied to the button
     * @param enabled Whether the button reacts to clicks
     * @param circular Whether the button is drawn as a circle instead of a rounded rectangle
     * @param content Content to be displayed inside the button
     */
    @Composable
    fun OnboardingSelectionButton(
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        circular: Boolean = false,
        content: @Composable BoxScope.() -> Unit,
    ) {
        // Background and border animate together over 500 ms whenever selected changes.
        val backgroundColor by animateColorAsState(
            targetValue = if (selected) AppColors.selectedBackground else AppColors.unselectedBackground,
            animationSpec = tween(500),
            label = "background",
        )
        val borderColor by animateColorAsState(
            targetValue = if (selected) LocalColorScheme.current.accent else AppColors.unselectedBorder,
            animationSpec = tween(500),
            label = "border",
        )
        // The same shape is used for both the clip and the border, so they stay aligned.
        val shape = if (circular) {
            CircleShape
        } else {
            RoundedCornerShape(LocalSpacing.current.cornerRadius)
        }

        // clip comes before background so the fill follows the shape, and before
        // clickableWithRipple so the ripple is clipped too.
        Box(
            modifier = modifier
                .clip(shape)
                .background(backgroundColor)
                .border(LocalSpacing.current.borderWidth, borderColor, shape)
                .then(if (enabled) Modifier.clickableWithRipple(onClick = onClick) else Modifier),
        ) {
            content()
        }
    }

    /**
     * Standardized horizontal padding for onboarding pages
     */
    val HorizontalScreenPadding: Dp
        @Composable get() = LocalSpacing.current.screenHorizontal


    /**
     * Public read access to the private sizes above.
     */
    fun getButtonHorizontalPadding(): Dp = buttonHorizontalPadding

    fun getMaxContentHeight(): Dp = maxContentHeight

    fun getSelectionButtonHeight(): Dp = selectionButtonHeight

    /**
     * Standardized scrim color for onboarding pages
     */
    fun getScrimColor(): Color = scrimColor

    /**
     * Standardized body text style for subtitles
     */
    val SubtitleTextStyle: TextStyle
        @Composable get() = LocalTypography.current.bodyMedium

    /**
     * Fades out the content below [startHeight], measured from the bottom edge,
     * down to [alphaAfterFade] over [fadeHeight]
     */
    fun Modifier.applyFadeMask(
        density: Density,
        startHeight: Dp,
        fadeHeight: Dp,
        alphaAfterFade: Float = 0.1f,
    ): Modifier = this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            // Gradient stops as fractions of the height
            val fadeStart = 1f - dpToPx(startHeight, density) / size.height
            // For example, with a height of 1000 px, startHeight 200 px and fadeHeight 16 px,
            // fadeStart is 0.8 and fadeEnd is 0.816. Alpha drops from 1 to alphaAfterFade between
            // those stops and stays there to the bottom.
            val fadeEnd = dpToPx(fadeHeight, density) / size.height + fadeStart
            // The content must be drawn first, because DstIn keeps the drawn pixels scaled by the
            // gradient's alpha.
            drawContent()
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Black,
                    fadeStart to Color.Black,
                    fadeEnd to Color.Black.copy(alpha = alphaAfterFade),
                    1f to Color.Black.copy(alpha = alphaAfterFade),
                ),
                blendMode = BlendMode.DstIn,
            )
        }

}
