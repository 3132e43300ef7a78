/*
 * Draws a bottom navigation bar that slides in and out with isVisible and shows one item per Tab
 * entry. NavigationBar compares each tab with selectedTab, animates that item's tint and scale,
 * and hands the icon and label to NavigationItem, which lays the item out and makes it selectable.
 * A tap only calls onTabClick with that tab, so the caller must pass a new selectedTab for the
 * highlight to move. After each placement, the row's size is reported through onContentPlaced.
 */
package app.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.text.AppText
import app.theme.LocalAppColors
import app.theme.LocalAppDimensions
import app.theme.LocalAppTypography
import app.util.select
import com.lanvolio.app.ui.Tab

@Composable
fun NavigationBar(
	onTabClick: (Tab) -> Unit,
	onContentPlaced: (IntSize) -> Unit,
	selectedTab: Tab,
	isVisible: Boolean,
	containerColor: Color,
	modifier: Modifier = Modifier,
) {
	WindowInsets.navigationBars
	// The lambdas return the full height, so the bar enters from just below its final position and
	// leaves by sliding down by its own height.
	AnimatedVisibility(
		visible = isVisible,
		modifier = modifier.fillMaxWidth(),
		enter = slideInVertically(initialOffsetY = { it }),
		exit = slideOutVertically(targetOffsetY = { it }),
	) {
		Column {
			// Hairline divider: one physical pixel regardless of screen density
			HorizontalDivider(
				thickness = 1.dp / LocalDensity.current.density,
				color = LocalAppColors.current.divider,
			)
			// onGloballyPositioned comes after navigationBarsPadding in the chain, so the size it
			// reports is the area inside the inset padding. The background comes before the
			// padding, so it also fills the inset area.
			Row(
				modifier = Modifier
					.background(containerColor)
					.navigationBarsPadding()
					.onGloballyPositioned { onContentPlaced(it.size) }
					.fillMaxWidth(),
			) {
				// Items appear in the declaration order of Tab.entries. Each item keeps its own
				// animation state, tied to its position in this loop.
				Tab.entries.forEach { tab ->
					val isSelected = tab == selectedTab
					val color = when (isSelected) {
						true -> NavigationItemDefaults.selectedColor()
						else -> NavigationItemDefaults.unselectedColor
					}
					val animatedColor by animateColorAsState(color)
					// On selection change the scale animates from its current value toward the new
					// target, and the colour animates in the same way.
					val targetScale = select(isSelected, 1.1f, 1f)
					val scale by animateFloatAsState(targetScale)

					// The icon scales about its bottom centre and the label about its top centre,
					// so the two grow apart from the gap between them rather than into each other.
					NavigationItem(
						selected = isSelected,
						onClick = { onTabClick(tab) },
						icon = {
							Icon(
								painter = painterResource(id = tab.iconResId),
								contentDescription = null,
								modifier = Modifier
									.size(NavigationItemDefaults.iconSize)
									.graphicsLayer(
										scaleX = scale,
										scaleY = scale,
										transformOrigin = TransformOrigin(0.5f, 1f),
									),
								tint = animatedColor,
							)
						},
						label = {
							AppText(
								text = tab.title.localized,
								modifier = Modifier.graphicsLayer(
									scaleX = scale,
									scaleY = scale,
									transformOrigin = TransformOrigin(0.5f, 0f),
								),
								color = animatedColor,
								textAlign = TextAlign.Center,
								maxLines = 1,
								style = LocalAppTypography.current.navigationLabel,
							)
						},
					)
				}
			}
		}
	}
}

/**
 * Because of weight(1f), every item in the RowScope gets an equal share of the row's width.
 */
@Composable
fun RowScope.NavigationItem(
	selected: Boolean,
	onClick: () -> Unit,
	icon: @Composable () -> Unit,
	label: @Composable () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
) {
	val contentColor = LocalContentColor.current
	// Unselected items get the inherited content colour at 75% alpha. Explicit tint or colour
	// arguments in icon and label take precedence over this value.
	val unselectedContentColor = contentColor.copy(alpha = 0.75f)
	CompositionLocalProvider(
		LocalContentColor provides if (selected) contentColor else unselectedContentColor,
	) {
		// The ripple always uses the full-alpha contentColor and is unbounded, so it can spread
		// past the item's bounds. The interaction source is remembered so that it survives
		// recomposition. Role.Tab and the selected flag tell accessibility services which tab is
		// current.
		Column(
			modifier = modifier
				.padding(vertical = LocalAppDimensions.current.navigationItemVerticalPadding)
				.weight(1f)
				.heightIn(min = NavigationItemDefaults.minHeight)
				.selectable(
					selected = selected,
					interactionSource = remember { MutableInteractionSource() },
					indication = ripple(bounded = false, color = contentColor),
					enabled = enabled,
					role = Role.Tab,
					onClick = onClick,
				),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// The icon comes above the label, and both are centred horizontally in the column.
			icon()
			label()
		}
	}
}
