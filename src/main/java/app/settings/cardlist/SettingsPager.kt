/*
 * Shows settings cards in a horizontal pager, one page per item, with padding at both ends and a
 * fixed gap between pages. A tap on a card reports that item together with its page index.
 */
package app.settings.cardlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import theme.MaxTheme
import androidx.compose.ui.unit.dp

@Composable
fun SettingsPager(
    items: List<SettingsCardItem>,
    onItemClick: (SettingsCardItem, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
  // A new item list gets a fresh pager state.
  val pagerState =
      key(items) {
        // The page count is read through a lambda, so the pager follows the size of the current
        // list.
        rememberPagerState(
            initialPage = 0,
            pageCount = { items.size },
        )
      }
  HorizontalPager(
      state = pagerState,
      modifier = modifier,
      contentPadding =
          PaddingValues(start = MaxTheme.horizontalPadding(), end = MaxTheme.horizontalPadding()),
      pageSpacing = SettingsPagerDefaults.pageSpacing,
  ) {
    // The index is a page number from 0 up to items.size - 1, so it can index items directly.
    val item = items[it]
    // The click passes the page index along, so a tap on the third card reports the item with
    // index 2.
    SettingsCard(
        item = item,
        onClick = { onItemClick(item, it) },
    )
  }
}

object SettingsPagerDefaults {
  /** The gap between neighbouring pages. */
  val pageSpacing = 8.dp
}
