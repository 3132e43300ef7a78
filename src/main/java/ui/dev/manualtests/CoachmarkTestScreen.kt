package ui.dev.manualtests

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.button.AppButton
import app.theme2.AppTheme
import coachmark.CoachmarkPager
import coachmark.coachmarkTarget
import coachmark.rememberCoachmarkPagerState
import coachmark.rememberCoachmarkTargets

/**
 * Row-major order, matched one-to-one with gridPositions; both lists must keep the same length and
 * order.
 */
private val anchors = listOf(
    Alignment.TopStart, Alignment.TopCenter, Alignment.TopEnd,
    Alignment.CenterStart, Alignment.Center, Alignment.CenterEnd,
    Alignment.BottomStart, Alignment.BottomCenter, Alignment.BottomEnd,
)

private val gridPositions = listOf(
    "Top-left", "Top", "Top-right",
    "Left", "Centre", "Right",
    "Bottom-left", "Bottom", "Bottom-right",
)

/**
 * Manual test screen for the coachmark components.
 *
 * Uses [rememberCoachmarkTargets] for anchor refs, [coachmarkTarget] for bounds tracking,
 * and [CoachmarkPager] for presentation.
 *
 * Each anchor button is paired with a target from the list. Tapping a button makes the
 * matching target the pager's current page, which opens the coachmark with the arrow
 * pointing at that anchor.
 */
@Composable
fun CoachmarkTestScreen() {
    val targets = rememberCoachmarkTargets()
    // Keyed on targets, so the list is built once per targets object; it holds one target per grid
    // cell.
    val targetList = remember(targets) { targets.listTargets(gridPositions.size) }
    val pagerState = rememberCoachmarkPagerState(targetList)

    // 3×3 grid; each cell aligns its button to a different anchor position.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().padding(AppTheme.dimensions.paddingMedium),
        ) {
            for (row in 0..2) {
                // Each row takes weight 1f, splitting the height into three equal rows.
                Row(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                ) {
                    for (col in 0..2) {
                        // Row-major index into anchors, gridPositions and targetList, e.g. row 1,
                        // col 2 gives 5: CenterEnd, "Right".
                        val index = row * 3 + col
                        Box(
                            modifier = Modifier.weight(1f).fillMaxHeight().padding(AppTheme.dimensions.paddingMedium),
                            contentAlignment = anchors[index],
                        ) {
                            AppButton(
                                onClick = {
                                    pagerState.setCurrentPage(targetList[index])
                                },
                                text = gridPositions[index],
                                modifier = Modifier.coachmarkTarget(targetList[index]),
                            )
                        }
                    }
                }
            }
        }

        // Declared after the Column inside the same Box, so the pager draws on top of the grid.
        CoachmarkPager(
            state = pagerState,
            portraitArrowDirection = { target ->
                gridPositions[targetList.indexOf(target)] + " anchor"
            },
            portraitMainText = {
                "Check the arrow position for this anchor. Use Back / Next to walk the grid."
            },
            enabled = true,
        )
    }
}
