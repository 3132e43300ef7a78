package app.theme3

import app.theme2.FontResources
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font

// Font family of three fonts at different weights
val primaryGradient = FontFamily(
    Font(FontResources.body, FontWeight.Medium),
    Font(FontResources.title, FontWeight.SemiBold),
    Font(FontResources.label, FontWeight.Bold)
)

// Font family of a single font
val secondaryGradient = FontFamily(
    Font(FontResources.secondaryLabel, FontWeight.Bold)
)
