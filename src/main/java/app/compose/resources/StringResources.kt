package app.compose.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Falls back to the given text when no resource id is set.
@Composable
fun stringResourceSafe(
    resId: Int,
    fallback: String? = "",
) = if (resId != 0) {
    // Zero is never a valid Android resource id, so it means "unset".
    stringResource(resId)
} else {
    fallback
}
