/*
 * Names three mini banner actions, each carrying a lowercase string value.
 */
package com.lanvolio.app.ui.home

enum class MiniBannerAction(val value: String) {
    Tapped("tapped"), Dismissed("dismissed"), Disappear("disappear")
}
