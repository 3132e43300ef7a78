/*
 * Three tone tuning modes, named boundary, central and off.
 */
package com.caltevex.audio.model

@Suppress("EnumWithTooManyMembers")
enum class ToneTuning {
    boundary, central, off;
}
