package app.ui.sessionlist

import androidx.compose.ui.unit.dp

/**
 * Fixed dp sizes shared by the session list layout.
 */
internal data object SessionListDefaults {
    val itemHeight = 114.dp
    val iconSize = 40.dp
    val minTouchTarget = 56.dp
    val thumbnailSize = 60.dp
    val dividerSpacing = 30.dp
    val chipHeight = 36.dp
    val avatarSize = 56.dp
    val headerHeight = 48.dp
    val badgeSize = 24.dp
}

/** The list screen's sizes: its header is as tall as a list header. */
internal data object SessionListDimens {
    val headerMinHeight = SessionListDefaults.headerHeight
}
