package coachmark

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Remembers and creates a CoachmarkPagerState for the given pages.
 *
 * @param path The list of pages for the coachmark sequence
 * @return A CoachmarkPagerState instance
 */
@Composable
public fun rememberCoachmarkPagerState(path: List<CoachmarkTargetState>): PagerState = remember(path) {
    // A path that is not equal to the previous one creates a fresh state.
    PagerState(path)
}
