package com.lanvolio.app.navigation

import kotlinx.serialization.Serializable

/** An intent's extras as strings, so that a token can carry them through its route. */
@Serializable
data class BundleWrapper(val extras: Map<String, String> = emptyMap())
