/*
 * Collects the app's visual tokens in one object tree: font families, a Material Typography, a
 * ripple configuration, colours, dimensions and text styles. There are few base tokens (hex
 * colours, white and black overlays, a dp scale and font faces). Most other members are aliases
 * that copy one of them, so many names share one value, and changing a base token changes every
 * alias declared from it. Colors and Sizes read each other's fields while they initialise, so the
 * order of declarations inside them matters. The composable accessors at the bottom read
 * colorsLocal, sizesLocal and typographyLocal, while the plain ones return the objects themselves.
 */
package app.theme4

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.R

object AppTheme {

    /**
     * Compose picks a face by matching the requested weight and style against these entries.
     * Normal and Medium each have a normal and an italic face. The Bold face gives no style, so it
     * is registered for FontStyle.Normal only, and a Bold italic request falls back to the nearest
     * match.
     */
    object FontFamilies {
        val primaryFontFamily = FontFamily(
            Font(R.font.primary_font, FontWeight.Normal, FontStyle.Normal),
            Font(R.font.primary_font_italic, FontWeight.Normal, FontStyle.Italic),
            Font(R.font.primary_font_alt, FontWeight.Medium, FontStyle.Normal),
            Font(R.font.primary_font_alt_italic, FontWeight.Medium, FontStyle.Italic),
            Font(R.font.primary_font_base, FontWeight.Bold),
        )

        /**
         * A single Bold face. Every style built on this family (monoLabel, monoValue, monoSmall)
         * asks for Bold, so this is the face they all get.
         */
        val secondaryFontFamily = FontFamily(
            Font(R.font.secondary_font, FontWeight.Bold),
        )
    }

    // Material styles switched to the primary font family with a 1.2em line height; displayLarge keeps its default.
    val typography = run {
        // A default Material Typography supplies each style's size, weight and letter spacing.
        // Only the family and line height are replaced below.
        val base = Typography()
        val displayMedium: TextStyle = base.displayMedium
        val displaySmall: TextStyle = base.displaySmall
        val headlineLarge: TextStyle = base.headlineLarge
        val headlineMedium: TextStyle = base.headlineMedium
        val headlineSmall: TextStyle = base.headlineSmall
        val titleLarge: TextStyle = base.titleLarge
        val titleMedium: TextStyle = base.titleMedium
        val titleSmall: TextStyle = base.titleSmall
        val bodyLarge: TextStyle = base.bodyLarge
        val bodyMedium: TextStyle = base.bodyMedium
        val bodySmall: TextStyle = base.bodySmall
        val labelLarge: TextStyle = base.labelLarge
        val labelMedium: TextStyle = base.labelMedium
        val labelSmall: TextStyle = base.labelSmall
        // copy changes only the family and line height, so each style keeps its base size and
        // weight. The em line height scales with that size: a 16sp style gets 1.2 × 16 = 19.2sp
        // lines.
        Typography(
            displayMedium = displayMedium.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            displaySmall = displaySmall.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            headlineLarge = headlineLarge.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            headlineMedium = headlineMedium.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            headlineSmall = headlineSmall.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            titleLarge = titleLarge.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            titleMedium = titleMedium.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            titleSmall = titleSmall.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            bodyLarge = bodyLarge.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            bodyMedium = bodyMedium.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            bodySmall = bodySmall.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            labelLarge = labelLarge.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            labelMedium = labelMedium.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
            labelSmall = labelSmall.copy(
                fontFamily = FontFamilies.primaryFontFamily,
                lineHeight = TextUnit(1.2f, TextUnitType.Em),
            ),
        )
    }

    /**
     * Holds a factory for a ripple configuration (a colour plus per-state alphas).
     * RippleConfiguration is experimental in Material 3, which is why the function needs the
     * opt-in.
     */
    object ShadowDefaults {
        @OptIn(ExperimentalMaterial3Api::class)
        fun shadowOf(
            color: Color =
                Color.White,
        ): RippleConfiguration {
            // RippleAlpha takes the dragged, focused, hovered and pressed alphas in that order.
            // Hover therefore shows the faintest ripple (0.04) and focus the strongest (0.12). The
            // colour is white when callers pass none.
            return RippleConfiguration(
                color,
                RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f),
            )
        }
    }

    object Colors {
        /**
         * transparent and transparentButtonColor below both copy this value.
         */
        val clear: Color = Color.Transparent
        /** The colours of chart parts: bars in the chart colour. */
        object Graph {
            /**
             * A getter, so bar reads Colors.chartPrimary on each access instead of capturing it
             * when Graph initialises. Through chartPrimary it follows primaryAccent.
             */
            val bar: Color get() = chartPrimary
        }
        /**
         * Returns the Graph object itself, so graph.bar and Graph.bar are the same read.
         */
        val graph: Graph get() = Graph
        /**
         * lightBlue below holds the same value but is its own val, so changing one leaves the
         * other as it is. darkGray and charcoal also share a value in the same way.
         */
        val background = Color(0xFFF07F5A)
        val black = Color(0xFF000000)

        val white = Color(0xFFFFFFFF)
        val onBackground = white
        /**
         * copy(alpha) sets the alpha outright rather than scaling it. These overlays tint whatever
         * lies under them, so one token gives a different result over each background.
         */
        val whiteOverlay05 = white.copy(alpha = 0.05f)
        val whiteOverlay10 = white.copy(alpha = 0.1f)
        val whiteOverlay15 = white.copy(alpha = 0.15f)
        val whiteOverlay20 = white.copy(alpha = 0.2f)
        val whiteOverlay25 = white.copy(alpha = 0.25f)

        val whiteOverlay40 = white.copy(alpha = 0.4f)
        val whiteOverlay50 = white.copy(alpha = 0.5f)
        val whiteOverlay60 = white.copy(alpha = 0.6f)
        val whiteOverlay65 = white.copy(alpha = 0.65f)
        val whiteOverlay70 = white.copy(alpha = 0.7f)
        val whiteOverlay75 = white.copy(alpha = 0.75f)
        val whiteOverlay85 = white.copy(alpha = 0.85f)

        /**
         * Black at fixed alphas. blackOverlay50 is the value Sizes.scrim and Sizes.shadowColor
         * take.
         */
        val blackOverlay15 = black.copy(alpha = 0.15f)
        val blackOverlay30 = black.copy(alpha = 0.3f)
        val blackOverlay40 = black.copy(alpha = 0.4f)
        val blackOverlay50 = black.copy(alpha = 0.5f)
        val blackOverlay70 = black.copy(alpha = 0.7f)

        val gray = Color(0xFF29ABE3)
        val darkGray = Color(0xFF259ACC)

        val onPrimary: Color = white
        val onSurface: Color = white
        val blue = Color(0xFF8F919C)
        val darkBlue = Color(0xFF04CF75)
        val indigo = Color(0xFF2ABB77)
        val teal = Color(0xFF5D636B)
        val charcoal = Color(0xFF259ACC)
        val slate = Color(0xFF442E6C)
        val purple = Color(0xFFBF87E6)
        val rose = Color(0xFFE8D779)
        val navy = Color(0xFF63976C)
        val orange = Color(0xFFA84727)
        val lightBlue = Color(0xFFF07F5A)
        val yellow = Color(0xFFFF4D5B)
        val green = Color(0xFF292C33)
        val lime = Color(0xFF474A51)
        val mediumGray = Color(0xFF142535)
        val forest = Color(0xFF181B21)
        val deepGreen = Color(0xFF131419)
        val mint = Color(0xFF3C3C46)
        val forestGreen = Color(0xFF1D2026)

        /**
         * Every alias below that names primaryAccent copies its value when Colors initialises. To
         * retint all of them, change this line (or blue), not the aliases.
         */
        val primaryAccent: Color = blue

        /**
         * Two stops. A gradient built from this list runs from the first entry to the second, in
         * list order.
         */
        val gradientColors = listOf(
            Color(0xFF344E59),
            Color(0xFF2599CC),
        )

        /**
         * One BreathChartColors instance, made when Colors initialises. defaultStyle,
         * breathFlowColors, snoreLevels, Sizes.colors, Sizes.breathColors and getDefaultStyle all
         * hand out this same instance.
         */
        val defaultStyle: BreathChartColors = BreathChartColors()
        val amber = Color(0xFFB7BAC7)
        val lightGreen = Color(0xFF1C1D21)

        /**
         * Composable because it reads LocalContentColor at the call site; the result is the
         * content colour in scope with its alpha set to 0.5. White gives white at 50%, and
         * whiteOverlay60 also gives 50% rather than 30%, because copy replaces the alpha.
         */
        val TransparentButtonContentColor: Color
            @Composable
            get() {
                return LocalContentColor.current.copy(alpha = 0.5f)
            }

        /**
         * Composable because OutlinedTextFieldDefaults.colors is composable. Each read builds a
         * fresh TextFieldColors. Every state not passed here, such as disabled colours, labels and
         * placeholders, keeps Material's default.
         */
        val OutlineTextField: TextFieldColors
            @Composable
            get() {
                return OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Colors.white,
                    unfocusedTextColor = Colors.whiteOverlay50,
                    focusedContainerColor = Colors.mediumGray.copy(alpha = 0.5f),
                    unfocusedContainerColor = Colors.mediumGray.copy(alpha = 0.5f),
                    cursorColor = Colors.white,
                    errorCursorColor = Colors.white,
                    selectionColors = TextSelectionColors(
                        handleColor = Colors.charcoal,
                        backgroundColor = Colors.whiteOverlay50,
                    ),
                    focusedBorderColor = Colors.charcoal,
                    unfocusedBorderColor = Colors.white.copy(alpha = 0.25f),
                    errorBorderColor = Colors.background,
                    errorSupportingTextColor = Colors.background,
                    focusedSuffixColor = Colors.white,
                    unfocusedSuffixColor = Colors.whiteOverlay50,
                )
            }

        // The names screens read, each the nearest token above.
        val textPrimary = Colors.white
        /**
         * Full-white content colours. Each is an independent copy, so recolouring one role means
         * changing that alias alone.
         */
        val primaryText = Colors.white
        val text = Colors.white
        val contentColor = Colors.white
        val buttonText = Colors.white
        val onAccent = Colors.white
        val icon = Colors.white
        val iconTint = Colors.white
        val buttonContent = Colors.white
        val tileContent = Colors.white
        val badgeText = Colors.white
        val primaryActionContent = Colors.white
        val buttonLabelColor = Colors.white
        val buttonLabel = Colors.white
        val dateButtonContent = Colors.white
        val textButtonColor = Colors.white
        val onError = Colors.white
        val keyTextColor = Colors.white
        /**
         * Secondary text, labels and suffixes use white at 60%.
         */
        val textSecondary = Colors.whiteOverlay60
        val secondaryText = Colors.whiteOverlay60
        val labelText = Colors.whiteOverlay60
        val suffixText = Colors.whiteOverlay60
        val chartLabel = Colors.whiteOverlay60
        val clockLabel = Colors.whiteOverlay60
        /**
         * Hints, muted text and disabled content use white at 40%.
         */
        val placeholder = Colors.whiteOverlay40
        val textHint = Colors.whiteOverlay40
        val textMuted = Colors.whiteOverlay40
        val iconInactive = Colors.whiteOverlay40
        val buttonContentDisabled = Colors.whiteOverlay40
        // Footers lie on the onboarding gradient's light end (#2599CC), where only full white reads (3.2:1).
        val onSurfaceVariant = Colors.white
        // primaryAccent darkened: a Material button's text (onPrimary, rose) reads on it, and it reads as a link on the dark screens.
        val accent = Color(0xFF737581)
        /**
         * These accent aliases copy primaryAccent. accent, buttonBackground, startButton and
         * resumeButton instead hold the separate value declared just above.
         */
        val primary = Colors.primaryAccent
        val chartPrimary = Colors.primaryAccent
        val progressColor = Colors.primaryAccent
        val progressIndicator = Colors.primaryAccent
        val iconHighlight = Colors.primaryAccent
        val includedColor = Colors.primaryAccent
        // A soundscape's title, selected and not: it lies on the cards (cardBackground).
        val secondary = Colors.white
        val tertiary = Colors.whiteOverlay60
        val selectedContent = Colors.primaryAccent
        val buttonColor = Colors.primaryAccent
        // Its label is Material's onPrimary (rose), 2.2:1 on primaryAccent; slate gives 7.8:1 (white 11:1).
        val buttonContainer = Colors.slate
        val primaryButton = Colors.primaryAccent
        // The checklist's Next and the breath-flow paywall's Upgrade now: their label (onPrimary, rose) reads on it, as on startButton.
        val buttonBackground = accent
        /**
         * Surfaces, tiles and backgrounds share green, while headers take forest and panels take
         * forestGreen. These stay independent tokens even where screens stack them.
         */
        val surface = Colors.green
        // Mid grey: the paywall's black plan labels and the cards' white texts both read on it.
        val cardBackground = Colors.teal
        val tileBackground = Colors.green
        val imageBackground = Colors.green
        val iconBackground = Colors.green
        val selectorBackground = Colors.green
        val saveBannerBackground = Colors.green
        val averageBadgeBackground = Colors.green
        val backgroundColor = Colors.green
        val headerBackground = Colors.forest
        // The demo pill's text is Material's default black: a light pill under it.
        val overlayBackground = Colors.whiteOverlay85
        /**
         * Dividers, outlines, borders and progress tracks all use white at 15%, so they lighten
         * whatever surface they cross by the same amount.
         */
        val divider = Colors.whiteOverlay15
        val outline = Colors.whiteOverlay15
        val borderColor = Colors.whiteOverlay15
        val containerBorderColor = Colors.whiteOverlay15
        val segmentBorderColor = Colors.whiteOverlay15
        val selectorBorder = Colors.whiteOverlay15
        val averageBadgeBorder = Colors.whiteOverlay15
        val tagIconBorder = Colors.whiteOverlay15
        val progressTrack = Colors.whiteOverlay15
        val progressTrackColor = Colors.whiteOverlay15
        /**
         * Disabled containers use white at 10%, the same value as alarmPillUnset and gridLine.
         */
        val buttonContainerDisabled = Colors.whiteOverlay10
        val buttonDisabledContainer = Colors.whiteOverlay10
        /**
         * error copies yellow, and so do Sizes.error and Sizes.destructiveColor.
         */
        val error = Colors.yellow
        val transparent = Colors.clear
        val transparentButtonColor = Colors.clear
        /**
         * Colors reads Sizes from here on, and Sizes reads Colors from buttonLabelColor down.
         * Whichever object initialises first starts the other, which then sees the first only
         * partly initialised. This works because every field read across objects is declared above
         * the first cross-read in its own object. A new cross-read of a field declared lower would
         * get an unset (zero or null) value.
         */
        val itemSpacing = Sizes.space12
        val textSpacing = Sizes.textSpacing
        val cornerRadius = Sizes.cornerRadius
        val iconBorder = whiteOverlay15
        val spacing = Sizes.space12
        val contentPadding = Sizes.space16
        val iconSpacing = Sizes.space8
        val iconPadding = Sizes.space8
        val sectionSpacing = Sizes.space24
        val pointerLineWidth = Sizes.borderMedium
        /**
         * startButton and resumeButton share accent with buttonBackground.
         */
        val startButton = accent
        val resumeButton = accent
        // Opaque (home's session buttons take their colour at full alpha), so its white label reads.
        val secondaryButton = mint
        val secondaryButtonBorder = whiteOverlay25
        val onSecondaryButton = white
        val panelBackground = forestGreen
        val cardContainer = green
        val onCardContainer = white
        val dividerColor = whiteOverlay15
        /**
         * A set alarm pill fills with primaryAccent and an unset one with white at 10%. Both take
         * the same 25% white border.
         */
        val alarmPillSet = primaryAccent
        val alarmPillUnset = whiteOverlay10
        val alarmPillBorder = whiteOverlay25
        val alarmPillText = white
        val alarmIconUnset = whiteOverlay50
        val searchHint = whiteOverlay50
        val onButton = white
        val gridLine = whiteOverlay10
        val markerLine = whiteOverlay50
        val inactiveTrack = whiteOverlay15
        val textHighlight = primaryAccent
        /**
         * A Dp, not a colour, like the spacing aliases above it. These copy Sizes values when
         * Colors initialises.
         */
        val iconButtonSize = Sizes.gap48
        val breathFlowColors = defaultStyle
        val snoreLevels = defaultStyle
        val dataEndMarker = white
        val premium = primaryAccent
    }

    /**
     * A dp scale (space1 to space32, then the gap values), followed by aliases that each copy one
     * of them. Many names share a value but remain separate vals.
     */
    object Sizes {
        val space1 = 1.dp
        val space2 = 2.dp
        val space4 = 4.dp
        val space8 = 8.dp
        val space12 = 12.dp
        val space16 = 16.dp
        val space20 = 20.dp
        val space24 = 24.dp
        val space32 = 32.dp

        // One physical pixel
        val HairLine: Dp
            /**
             * Composable because it reads LocalDensity. 1 / density dp is one pixel: at density
             * 2.75 that is about 0.364dp, and at density 1 it is exactly 1dp.
             */
            @Composable
            get() = (1f / LocalDensity.current.density).dp

        val borderThin = 1.dp
        val borderMedium = 2.dp

        /**
         * Several gaps repeat a space value (smallGap and gap4Tight are both 4dp) but are separate
         * vals. Changing space4 therefore leaves them unchanged.
         */
        val smallGap = 4.dp
        val zero = 0.dp
        val gap4Tight = 4.dp
        val gap8Tight = 8.dp
        val gap16Tight = 16.dp
        val gap24Tight = 24.dp
        val gap32Tight = 32.dp
        val gap12 = 12.dp
        /**
         * Copies gap16Tight, which is declared above it. Moving this line above gap16Tight would
         * make it read an unset value.
         */
        val inputGap = gap16Tight
        val gap2 = 2.dp
        val gap4Wide = 4.dp
        val gap8Wide = 8.dp
        val gap16Wide = 16.dp
        val gap20 = 20.dp
        val gap24Wide = 24.dp
        val dialogWidth = 400.dp
        val gap24Tall = 24.dp
        val gap48 = 48.dp
        val gap36 = 36.dp
        val largePadding = gap48
        val gap32Wide = 32.dp
        /**
         * PaddingValues(horizontal, vertical) gives 16dp left and right and 12dp top and bottom.
         */
        val buttonShape = PaddingValues(16.dp, 12.dp)
        val gap16Tall = 16.dp
        val gap56 = 56.dp

        // The names screens read, each the nearest token above.
        val extraSmall = space4
        /**
         * Aliases grouped by size: the 4dp names come first, then 8, 12, 16, 24, 32 and 48dp.
         */
        val tiny = space4
        val spacingXSmall = space4
        val tinySpacing = space4
        val textSpacing = space4
        val iconTextPadding = space4
        val chevronSpacing = space4
        val textPadding = space4
        val small = space8
        val spacingSmall = space8
        val smallSpacing = space8
        val paddingSmall = space8
        val smallPadding = space8
        val itemGap = space8
        val iconSpacing = space8
        val innerSpacing = space8
        val titleSpacing = space8
        val rowSpacing = space8
        val buttonGap = space8
        /** The least width of a text button, Material's own. */
        val buttonMinWidth: Dp get() = androidx.compose.material3.ButtonDefaults.MinWidth
        val horizontalSpacing = space8
        val compactSpacing = space8
        val smallCornerRadius = space8
        val chartCornerRadius = space8
        val dialThickness = space8
        val menuIconPadding = space8
        val iconButtonPadding = space8
        val switchSpacing = space8
        val badgeHorizontalPadding = space8
        val weightTextPadding = space8
        val buttonSpacing = space8
        val cardItemSpacing = space8
        val itemSpacing = space12
        val spacing = space12
        val contentSpacing = space12
        val vertical = space12
        val verticalPadding = space12
        val buttonVerticalPadding = space12
        val rowVerticalPadding = space12
        val contentVerticalPadding = space12
        val cornerRadius = space12
        val rowPadding = space12
        val titlePadding = space12
        val dividerPadding = space12
        val navigationItemVerticalPadding = space12
        val medium = space16
        val spacingMedium = space16
        val paddingMedium = space16
        val screenPadding = space16
        val horizontalPadding = space16
        val contentPadding = space16
        val cardPadding = space16
        val screenHorizontal = space16
        val screenHorizontalPadding = space16
        val horizontal = space16
        val screen = space16
        val screenEdge = space16
        val defaultSpacing = space16
        val regular = space16
        val listPadding = space16
        val cardSpacing = space16
        val itemPadding = space16
        val itemHorizontalPadding = space16
        val dialogPadding = space16
        val chartPadding = space16
        val chartInset = space16
        val cardCornerRadius = space16
        val textHorizontal = space16
        val footerHorizontal = space16
        val fabMargin = space16
        val headerPadding = space16
        val topBarTitlePadding = space16
        val skipButtonPadding = space16
        val bottomButtonPadding = space16
        val buttonBottomPadding = space16
        val chartSpacing = space16
        val dialogSpacing = space16
        val large = space24
        val spacingLarge = space24
        val sectionSpacing = space24
        val sectionPadding = space24
        val paddingLarge = space24
        val headerSpacing = space24
        val largeCornerRadius = space24
        val dialogCornerRadius = space24
        val topPadding = space24
        val headerTopPadding = space24
        val bottomSpacing = space24
        val contentBottomPadding = space24
        val chartBottomPadding = space24
        val progressTopSpacing = space24
        val iconSize = space24
        val labelHeight = space24
        val minSpacerHeight = space24
        val iconShadowRadius = space24
        val extraLarge = space32
        val spacingExtraLarge = space32
        val spacingHuge = gap48
        val buttonMinHeight = gap48
        val minTouchTarget = gap48
        val minRowHeight = gap48
        val minItemHeight = gap48
        /**
         * Borders and strokes take the 1dp token. Among these aliases, only highlightBorderWidth
         * takes the 2dp one.
         */
        val borderWidth = borderThin
        // A highlighted (selected) border is the thicker one.
        val highlightBorderWidth = borderMedium
        val strokeWidth = borderThin
        /**
         * Zero, so cards given this elevation cast no shadow.
         */
        val cardElevation = zero
        val gap = space8
        val gapExtraSmall = space4
        val gapSmall = space8
        val gapMedium = space16
        // The paywall's corner radius (its only reader): a price card inside its 5dp inset keeps 16 - 2 - 3 = 11dp.
        val extraSmallPadding = space16
        val mediumPadding = space16
        val spacingExtraSmall = space4
        val badgePaddingHorizontal = space8
        val badgePaddingVertical = space2
        val gap16 = space16
        val iconPadding = space8
        val fieldSpacing = space12
        val minTextHeight = space24
        val itemVerticalPadding = space12
        val xxs = space2
        val xs = space4
        val sm = space8
        val md = space16
        val lg = space24
        val xl = space32
        val xLarge = space32
        val xxLarge = gap48
        /**
         * Getters, so they return Colors.defaultStyle at each read. Unlike the vals below, they
         * trigger no read of Colors while Sizes initialises.
         */
        val colors get() = Colors.defaultStyle
        val breathColors get() = Colors.defaultStyle
        val contentTopMargin = space24
        val dialogTopSpacing = space8
        val dialogContentSpacing = space16
        val footerBottomMargin = space32
        val gridLineStroke = borderThin
        /**
         * This is Sizes' first read of Colors. If Sizes initialises first, this line starts
         * Colors, whose reads of Sizes (itemSpacing onward) find every field they need already
         * set, since all are declared above here.
         */
        val buttonLabelColor = Colors.white
        val backgroundDark = Colors.forest
        val backgroundLight = Colors.green
        val iconTint = Colors.white
        val textColor = Colors.white
        val textPrimary = Colors.white
        val iconColor = Colors.white
        val buttonTextColor = Colors.white
        val onBackground = Colors.white
        val destructiveColor = Colors.yellow
        val error = Colors.yellow
        val neutralColor = Colors.whiteOverlay60
        val secondaryTextColor = Colors.whiteOverlay60
        val accent = Colors.primaryAccent
        val positive = Colors.primaryAccent
        val chartColor = Colors.primaryAccent
        val background = Colors.background
        val scrim = Colors.blackOverlay50
        val shadowColor = Colors.blackOverlay50
    }

    /**
     * These getters read colorsLocal.current and sizesLocal.current, so they can only be called
     * during composition. The plain Colors and Sizes objects remain reachable from anywhere.
     */
    val colors: Colors
        @Composable
        get() = colorsLocal.current

    val sizes: Sizes
        @Composable
        get() = sizesLocal.current

    /**
     * Each family of styles has a size-less base built by createTextStyle, plus copies that set
     * only fontSize. Family, weight, style, letter spacing and the 1.2em line height carry over to
     * every copy.
     */
    object TextStyles {
        /**
         * Bold base; its copies grow from 12sp (headlineMedium) to 48sp (labelSmall).
         */
        val headlineLarge = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.primaryFontFamily,
            fontWeight = FontWeight.Bold,
        )
        val headlineMedium = headlineLarge.copy(
            fontSize = 12.sp,
        )
        val headlineSmall = headlineLarge.copy(
            fontSize = 14.sp,
        )
        val titleLarge = headlineLarge.copy(
            fontSize = 16.sp,
        )
        val titleMedium = headlineLarge.copy(
            fontSize = 18.sp,
        )
        val titleSmall = headlineLarge.copy(
            fontSize = 20.sp,
        )
        val bodyLarge = headlineLarge.copy(
            fontSize = 22.sp,
        )
        val bodyMedium = headlineLarge.copy(
            fontSize = 24.sp,
        )
        val bodySmall = headlineLarge.copy(
            fontSize = 28.sp,
        )
        val labelLarge = headlineLarge.copy(
            fontSize = 32.sp,
        )
        val labelMedium = headlineLarge.copy(
            fontSize = 36.sp,
        )
        val labelSmall = headlineLarge.copy(
            fontSize = 48.sp,
        )
        /**
         * Normal-weight base with a letter spacing of -0.01em: at 16sp that is 0.16sp less per
         * character. Its copies run from 10sp to 40sp.
         */
        val captionBold = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            letterSpacing = (-0.01).em,
        )
        val captionRegular = captionBold.copy(
            fontSize = 10.sp,
        )
        val subtitle = captionBold.copy(
            fontSize = 12.sp,
        )
        val bodyBold = captionBold.copy(
            fontSize = 13.sp,
        )
        val bodyRegularSmall = captionBold.copy(
            fontSize = 14.sp,
        )
        val buttonText = captionBold.copy(
            fontSize = 16.sp,
        )
        val hintText = captionBold.copy(
            fontSize = 18.sp,
        )
        val lightCaption = captionBold.copy(
            fontSize = 20.sp,
        )
        val sleepScore = captionBold.copy(
            fontSize = 22.sp,
        )
        val sectionHeader = captionBold.copy(
            fontSize = 24.sp,
        )
        val listTitle = captionBold.copy(
            fontSize = 36.sp,
        )
        val statValue = captionBold.copy(
            fontSize = 40.sp,
        )

        /**
         * Italic with weight Normal resolves to primary_font_italic, which is registered for that
         * weight and style.
         */
        val statLabel = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Italic,
        )
        /**
         * Normal italic copies at 12, 14 and 18sp.
         */
        val chartLabel = statLabel.copy(
            fontSize = 12.sp,
        )
        val tabLabel = statLabel.copy(
            fontSize = 14.sp,
        )
        val inputLabel = statLabel.copy(
            fontSize = 18.sp,
        )

        /**
         * Base for the Medium weight styles. The family registers primary_font_alt for this weight.
         */
        val timeDisplay = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.primaryFontFamily,
            fontWeight = FontWeight.Medium,
        )
        /**
         * Medium copies from 12sp (timeUnit) to 36sp (menuItemDisabled).
         */
        val timeUnit = timeDisplay.copy(
            fontSize = 12.sp,
        )
        val timeDisplayLight = timeDisplay.copy(
            fontSize = 13.sp,
        )
        val smallHeadline = timeDisplay.copy(
            fontSize = 14.sp,
        )
        val tipTitle = timeDisplay.copy(
            fontSize = 16.sp,
        )
        val tipBody = timeDisplay.copy(
            fontSize = 18.sp,
        )
        val tipDetail = timeDisplay.copy(
            fontSize = 20.sp,
        )
        val dialogTitle = timeDisplay.copy(
            fontSize = 22.sp,
        )
        val dialogBody = timeDisplay.copy(
            fontSize = 24.sp,
        )
        val menuItem = timeDisplay.copy(
            fontSize = 26.sp,
        )
        val menuItemSelected = timeDisplay.copy(
            fontSize = 28.sp,
        )
        val menuItemDisabled = timeDisplay.copy(
            fontSize = 36.sp,
        )

        /**
         * Italic with weight Medium resolves to primary_font_alt_italic.
         */
        val noteTitle = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Italic,
        )
        /**
         * Medium italic copies at 14, 18, 28 and 36sp.
         */
        val noteBody = noteTitle.copy(
            fontSize = 14.sp,
        )
        val noteDetail = noteTitle.copy(
            fontSize = 18.sp,
        )
        val cardTitle = noteTitle.copy(
            fontSize = 28.sp,
        )
        val cardBody = noteTitle.copy(
            fontSize = 36.sp,
        )

        /**
         * FontFamilies registers no face for weight SemiBold. Compose therefore picks the nearest
         * registered face and may synthesize the weight.
         */
        val cardMeta = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
        )
        /**
         * SemiBold copies at 16 and 32sp. errorText is also reachable as emphasisText.
         */
        val errorText = cardMeta.copy(
            fontSize = 16.sp,
        )
        val successText = cardMeta.copy(
            fontSize = 32.sp,
        )

        /**
         * Uses FontFamily.Monospace instead of one of FontFamilies, so it does not change when the app
         * fonts change.
         */
        val rowTitle = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.Normal,
        )
        /**
         * Monospace copies. rowValue is the smallest at 10sp and rowHint the largest at 20sp.
         */
        val rowSubtitle = rowTitle.copy(
            fontSize = 14.sp,
        )
        val rowValue = rowTitle.copy(
            fontSize = 10.sp,
        )
        val rowDetail = rowTitle.copy(
            fontSize = 12.sp,
        )
        val rowHint = rowTitle.copy(
            fontSize = 20.sp,
        )

        /**
         * Bold on the secondary family. monoLabel has no size, while monoValue sets 28sp directly
         * instead of copying monoLabel.
         */
        val monoLabel = createTextStyle(
            fontSize = TextUnit.Unspecified,
            fontFamily = FontFamilies.secondaryFontFamily,
            fontWeight = FontWeight.Bold,
        )
        val monoValue = createTextStyle(
            fontSize = 28.sp,
            fontFamily = FontFamilies.secondaryFontFamily,
            fontWeight = FontWeight.Bold,
        )
        /**
         * Copies monoLabel, so it keeps the secondary family and Bold, at 42sp.
         */
        val monoSmall = monoLabel.copy(
            fontSize = 42.sp,
        )

        /**
         * largeTitle and unitLabel carry their own colour, while every other style here leaves
         * colour unset. This one is labelMedium (36sp Bold) with 85% white.
         */
        val largeTitle = labelMedium.copy(
            color = Colors.whiteOverlay85,
        )

        /**
         * tipDetail is 20sp Medium; the 75% white travels with the style.
         */
        val unitLabel = tipDetail.copy(
            color = Colors.whiteOverlay75,
        )

        /**
         * These aliases point to the same TextStyle as their targets, so editing a target's
         * definition changes the alias too.
         */
        val hintTextAlias = hintText

        val emphasisText = errorText

        val subheading = buttonText

        val bodyEmphasis = titleMedium

        /**
         * Every style here passes through this builder without a lineHeightEm, so all of them get
         * 1.2em. A null fontStyle leaves the style unset, which Compose draws as normal, and an
         * Unspecified letter spacing keeps the font's own.
         */
        private fun createTextStyle(
            fontSize: TextUnit,
            fontFamily: FontFamily,
            fontWeight: FontWeight,
            lineHeightEm: Float = 1.2f,
            letterSpacing: TextUnit = TextUnit.Unspecified,
            fontStyle: FontStyle? = null,
        ) = TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            lineHeight = TextUnit(lineHeightEm, TextUnitType.Em),
        )

        // The names screens read, each the nearest token above.
        val body = bodyRegularSmall
        val bodyText = bodyRegularSmall
        val valueText = bodyRegularSmall
        val uiNormalRegular = bodyRegularSmall
        /**
         * Title aliases take titleMedium, which is 18sp Bold.
         */
        val title = titleMedium
        val titleText = titleMedium
        val titleStyle = titleMedium
        val headerStyle = titleMedium
        val sectionTitle = titleMedium
        val questionTitle = titleMedium
        val resultTitle = titleMedium
        val listItemTitle = titleMedium
        /**
         * heading, headline and headingStyle take titleSmall, which is 20sp Bold.
         */
        val heading = titleSmall
        val headline = titleSmall
        val title4 = titleLarge
        val display = bodySmall
        /**
         * Small-text aliases take subtitle: 12sp, Normal weight, with the tightened letter
         * spacing.
         */
        val caption = subtitle
        val footnote = subtitle
        val detail = subtitle
        val helperText = subtitle
        val legendLabel = subtitle
        val clockSubtitle = subtitle
        val label = bodyBold
        val labelText = bodyBold
        val rowLabel = bodyBold
        val navigationLabel = bodyBold
        val keyTextStyle = bodyBold
        /**
         * Button aliases all take buttonText at 16sp.
         */
        val button = buttonText
        val buttonLabel = buttonText
        val buttonStyle = buttonText
        val buttonLabelStyle = buttonText
        val buttonTextStyle = buttonText
        val primaryActionStyle = buttonText
        val secondaryActionStyle = buttonText
        val transparentButtonStyle = buttonText
        val banner = buttonText
        val pickerText = hintText
        val inputText = hintText
        val suffixText = hintText
        /**
         * Value aliases take statValue at 40sp.
         */
        val valueStyle = statValue
        val valueTextStyle = statValue
        val ringLabel = sectionHeader
        val clockTitle = listTitle
        val numberLabel = statValue
        val searchHint = hintText
        val abbreviation = subtitle
        val timePicker = statValue
        val headingStyle = titleSmall
        /**
         * A function rather than a val, but it returns the same style as body on every call.
         */
        fun bodyStyle() = bodyRegularSmall
    }

    // The names screens read for the objects above.
    fun getDefaultStyle() = Colors.defaultStyle

    /**
     * Without the JvmName, this getter and typography's would both compile to getTypography and
     * clash on the JVM. In Kotlin it is still called Typography and returns TextStyles, not the
     * Material Typography above.
     */
    @get:JvmName("getTypographyObject")
    val Typography get() = TextStyles

    /**
     * The same clash as above: Dimens and dimens would both compile to getDimens.
     */
    @get:JvmName("getDimensObject")
    val Dimens get() = Sizes
    /**
     * Plain getters that return the Colors object itself, so they can be used outside composition.
     */
    val baseColors get() = Colors
    val palette get() = Colors

    /**
     * dimens, dimensions and spacing all read sizesLocal, exactly as sizes does; they differ only
     * in name.
     */
    val dimens: Sizes
        @Composable
        get() = sizesLocal.current

    val dimensions: Sizes
        @Composable
        get() = sizesLocal.current

    val spacing: Sizes
        @Composable
        get() = sizesLocal.current

    /**
     * Reads typographyLocal, typed as TextStyles. The plain Typography property above returns the
     * TextStyles object directly.
     */
    val textStyles: TextStyles
        @Composable
        get() = typographyLocal.current
}
