package app.icons

import androidx.compose.ui.graphics.vector.ImageVector
import icons.circleIcon

// Placeholder art (one filled circle): the cannabis icon's vector is missing from the tree.
val Icons.Cannabis: ImageVector by lazy { circleIcon("cannabis") }
