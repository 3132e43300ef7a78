/*
 * Enumerates two banner button kinds, Primary and Secondary, with no data.
 */
package com.lanvolio.app.widget

enum class BannerButton {
    Primary,
    Secondary;
}
