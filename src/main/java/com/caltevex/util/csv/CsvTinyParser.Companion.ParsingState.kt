/*
 * A private four-constant enum, visible only within this file, carrying no data or behavior.
 */
package com.caltevex.util.csv

private enum class ParsingState {
    NewValue,
    InValue,
    InQuotedValue,
    ExpectSeparatorOrEnd,
}
