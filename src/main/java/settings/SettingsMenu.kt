package settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.R
import app.theme4.LocalAppColors
import app.theme4.LocalAppSizes
import app.theme4.LocalAppTextStyles

/** The rows of a settings list: sections with a rounded background, items with a title and trailing content. */
object SettingsMenu {
    val backgroundColor: Color
        @Composable get() = LocalAppColors.current.cardBackground

    @Composable
    fun SettingsMenuSection(
        modifier: Modifier = Modifier,
        colors: Color = backgroundColor,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(LocalAppSizes.current.cornerRadius))
                .background(colors),
            content = content,
        )
    }

    @Composable
    fun SettingsMenuDivider() {
        HorizontalDivider(thickness = LocalAppSizes.current.borderWidth, color = LocalAppColors.current.divider)
    }

    /** A row with [title] (or [text]); a click handler makes it clickable, the chevron shows it leads on. */
    @Composable
    fun SettingsMenuItem(
        title: String = "",
        modifier: Modifier = Modifier,
        text: String = title,
        onClick: (() -> Unit)? = null,
        showChevron: Boolean = onClick != null,
        showDivider: Boolean = false,
        trailing: @Composable RowScope.() -> Unit = {},
    ) {
        if (showDivider) SettingsMenuDivider()
        val sizes = LocalAppSizes.current
        Row(
            modifier = modifier
                .heightIn(min = sizes.minRowHeight)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = sizes.horizontalPadding, vertical = sizes.rowVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textPrimary,
                style = LocalAppTextStyles.current.body,
            )
            trailing()
            if (showChevron) {
                Image(painter = painterResource(R.drawable.chevron_right), contentDescription = null)
            }
        }
    }
}
