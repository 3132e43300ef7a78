package com.lanvolio.app.di

import org.koin.core.qualifier.Qualifier

/** Qualifier that tells the demo and trends session manager bindings apart. */
enum class SessionManagerType(override val value: String) : Qualifier {

    /**
     * Each value string is the qualifier's key.
     */
    Demo("demo"),

    Trends("trends"),
}
