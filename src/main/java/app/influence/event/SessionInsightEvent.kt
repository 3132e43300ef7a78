/*
 * Sealed event type whose only case is Close.
 */
package app.influence.event

sealed interface SessionInsightEvent {
    data object Close : SessionInsightEvent
}
