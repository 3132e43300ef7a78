package app.icons2

import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.Icons
import icons.circleIcon

// Placeholder art (one filled circle) for remedy icons whose vectors are missing from the tree.
val Icons.ExtendedIconSet.fourHourFast: ImageVector by lazy { circleIcon("four-hour-fast") }
