package events

/**
 * Events emitted for dismissal of an element
 */
sealed interface DismissEvent {
	/**
	 * [Close] command emitted
	 */
	data object Close : DismissEvent
}
