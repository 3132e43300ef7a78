/*
 * Enumerates the two section kinds of the breath flow alert, Welcome and Pager.
 */
package com.lanvolio.app.ui.breahflowalert

enum class BreathFlowSection {
    Welcome,
    Pager,
}
