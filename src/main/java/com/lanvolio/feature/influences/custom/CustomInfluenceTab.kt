/*
 * Two tabs, each carrying the string resource of its label.
 */
package com.lanvolio.feature.influences.custom

import androidx.annotation.StringRes
import customres.R

enum class CustomInfluenceTab(@StringRes val labelResId: Int) {
    Icon(R.string.icon),
    Emoji(R.string.emoji)
}
