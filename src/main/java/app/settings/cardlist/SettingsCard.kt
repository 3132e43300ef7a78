/*
 * Draws a tappable settings card: a clipped, clickable box whose height follows a fixed aspect
 * ratio, with a cropped background image and caller content drawn over it. The item overload
 * resolves the string resources of a SettingsCardItem and passes them on to the text overload. The
 * text overload fills the base card with a title and subtitle column on the left and an optional
 * one-line footer at the bottom right.
 */
package app.settings.cardlist

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import theme.MaxTheme

@Composable
fun SettingsCard(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
  // Clipping comes before clickable, so the touch ripple stays inside the rounded corners; the
  // minimum intrinsic height lets the Spacer's ratio set the card height.
  Box(
      modifier =
          modifier
              .clip(RoundedCornerShape(MaxTheme.settingsCornerRadius()))
              .clickable { onClick() }
              .height(IntrinsicSize.Min),
      contentAlignment = Alignment.CenterStart,
  ) {
    // Gives the card its height from its width; the background image then fills that area.
    Spacer(modifier = Modifier.aspectRatio(2.4848485f))
    // matchParentSize sizes the image to the box after the other children are measured, so the
    // image never enlarges the card. Crop with CenterEnd keeps the right side visible and trims
    // any overflow from the left.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier.matchParentSize(),
        alignment = Alignment.CenterEnd,
        contentScale = ContentScale.Crop,
    )
    // Drawn after the image, so the content sits on top of it.
    content()
  }
}

@Composable
fun SettingsCard(
    item: SettingsCardItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // The footer resource is looked up only when footerText is set; a null footerText gives a card
  // with no footer.
  SettingsCard(
      title = stringResource(item.title),
      subtitle = stringResource(item.description),
      icon = item.background,
      onClick = onClick,
      modifier = modifier,
      footer = item.footerText?.let { stringResource(it) },
  )
}

@Composable
fun SettingsCard(
    title: String,
    subtitle: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    footer: String? = null,
) {
  SettingsCard(icon = icon, onClick = onClick, modifier = modifier) {
    // Padding comes before the width fraction, so 65% applies to the padded width; for example, a
    // 300 dp card with 16 dp side padding gives 0.65 × 268 ≈ 174 dp for the text.
    Column(
        modifier =
            Modifier.padding(
                    horizontal = spacingLocal.current.cardPadding,
                    vertical = spacingLocal.current.verticalPadding,
                )
                .fillMaxHeight()
                .fillMaxWidth(0.65f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Text(text = title, style = typographyLocal.current.bodyMedium)
      Spacer(modifier = Modifier.height(spacingLocal.current.smallGap))
      Text(text = subtitle, style = typographyLocal.current.labelSmall)
    }
    // The footer is placed by the Box, not the Column, so it sits in the bottom-right corner
    // whatever the column holds, and it is cut to a single line.
    if (footer != null) {
      Text(
          text = footer,
          modifier =
              Modifier.align(Alignment.BottomEnd)
                  .padding(
                      end = spacingLocal.current.cardPadding,
                      bottom = spacingLocal.current.verticalPadding,
                  ),
          textAlign = TextAlign.End,
          maxLines = 1,
          style = typographyLocal.current.titleMedium,
      )
    }
  }
}
