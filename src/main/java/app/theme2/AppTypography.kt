package app.theme2

import androidx.compose.ui.text.TextStyle
import app.theme3.BodyTextStyles
import app.theme3.HeroTextStyles
import app.theme3.TextStyles

/**
 * Application typography styles with their default text styles.
 */
data class AppTypography(
    // Display Large - Hero title
    val displayLarge: TextStyle = HeroTextStyles.heroTitle,
    // Display Mid - Hero subtitle
    val displayMid: TextStyle = HeroTextStyles.heroSubtitle,
    // Display Small - Section title
    val displaySmall: TextStyle = HeroTextStyles.sectionTitle,
    // Headline Large - Section subtitle
    val headlineLarge: TextStyle = HeroTextStyles.sectionSubtitle,
    // Headline Mid - Card title
    val headlineMid: TextStyle = HeroTextStyles.cardTitle,
    // Title Large - Card body
    val titleLarge: TextStyle = HeroTextStyles.cardBody,
    // Title Mid - Caption text
    val titleMid: TextStyle = HeroTextStyles.captionText,
    // Title Small - Caption small
    val titleSmall: TextStyle = HeroTextStyles.captionSmall,

    // Body Extra Large - Title large
    val bodyExtraLarge: TextStyle = BodyTextStyles.titleLarge,
    // Body Large - Title medium
    val bodyLarge: TextStyle = BodyTextStyles.titleMedium,
    // Body Mid - Title small
    val bodyMid: TextStyle = BodyTextStyles.titleSmall,
    // Body Small - Body large
    val bodySmall: TextStyle = BodyTextStyles.bodyLarge,
    // Body Micro Small - Body medium
    val bodyMicroSmall: TextStyle = BodyTextStyles.bodyMedium,
    // Body Micro Extra Small - Body small
    val bodyMicroExtraSmall: TextStyle = BodyTextStyles.bodySmall,

    val labelExtraLarge: TextStyle = TextStyles.displayLarge,
    val labelLarge: TextStyle = TextStyles.headlineSmall,
    val labelMid: TextStyle = TextStyles.titleLarge,
    val labelSmall: TextStyle = TextStyles.titleMedium,
    val labelExtraSmall: TextStyle = TextStyles.bodyLarge,
    val labelMicroSmall: TextStyle = TextStyles.bodyMedium,
    val labelMicroExtraSmall: TextStyle = TextStyles.labelSmall,
) {
    // The names screens read, each the nearest style above.
    val titleMedium: TextStyle get() = titleMid
    val title: TextStyle get() = titleMid
    val sectionTitle: TextStyle get() = titleMid
    val bodyMedium: TextStyle get() = bodyMid
    val bodyMediumRegular: TextStyle get() = bodyMid
    val body: TextStyle get() = bodyMid
    val bodyMediumBold: TextStyle get() = bodyLarge
    val subtitle: TextStyle get() = bodyMicroSmall
    val caption: TextStyle get() = bodyMicroSmall
    val labelMedium: TextStyle get() = labelMid
    val label: TextStyle get() = labelMid
    val headlineMedium: TextStyle get() = headlineMid
    val headline: TextStyle get() = headlineMid
    val heading: TextStyle get() = headlineMid
}
