/*
 * Draws an icon button whose click goes straight to the caller's callback.
 */
package navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.icons.ArrowLeft
import app.icons.Icons
import com.lanvolio.app.R

/** The back arrow of a screen without a top bar, kept clear of [windowInsets]. */
@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets,
) {
    // The inset padding comes after the caller's modifier in the chain, so it sits inside any size
    // that modifier sets.
    IconButton(onClick = onClick, modifier = modifier.windowInsetsPadding(windowInsets)) {
        // The localized back string is the icon's accessibility label.
        Icon(imageVector = Icons.ArrowLeft, contentDescription = stringResource(R.string.back))
    }
}
