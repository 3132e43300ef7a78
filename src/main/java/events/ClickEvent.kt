package events

/**
 * Events emitted as a result of a user clicking on the Close button
 */
sealed interface ClickEvent {
	/**
	 * Single shared instance with no payload; every close click compares equal.
	 */
	data object CloseClicked : ClickEvent
}
