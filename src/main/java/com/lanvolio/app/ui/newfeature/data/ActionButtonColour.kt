/*
 * Lists the two values, GREEN and BLUE, this colour setting can take.
 */
package com.lanvolio.app.ui.newfeature.data

enum class ActionButtonColour {
    GREEN, BLUE;
}
