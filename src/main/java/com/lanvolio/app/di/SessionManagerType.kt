package com.lanvolio.app.di

import org.koin.core.qualifier.Qualifier as a_2

/** Qualifier that tells the demo and trends session manager bindings apart. */
enum class SessionManagerType(override val value: String) : a_2 {

    /**
     * Each value string is the qualifier's key.
     */
    Demo("demo"),

    Trends("trends"),
}
