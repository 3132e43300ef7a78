/*
 * Serializable wrapper holding the sessions array of the trends demo JSON.
 */
package com.lanvolio.app.deserializer

import kotlinx.serialization.Serializable

@Serializable
data class TrendsDemoSessions(val sessions: List<TrendsDemoSession>)
