/*
 * Lets tab content use RowScope modifiers while also reading shared AppButtonDefaults.
 */
package app.button

import androidx.compose.foundation.layout.RowScope

class AppTabRowScope(
    val defaults: AppButtonDefaults,
    rowScope: RowScope
) : RowScope by rowScope
