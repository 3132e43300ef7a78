package com.lanvolio.app.data

/**
 * type holds the lowercase string form of each case, for example REMEDY is "remedy".
 */
enum class SleepInfluenceType(val type: String) {
    REMEDY("remedy"),
    FACTOR("factor");

    /** The stored string form. */
    val value: String get() = type
}
