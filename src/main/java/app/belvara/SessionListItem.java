package app.belvara;

/**
 * An entry of a session list: a month header ({@link CalendarItem}) or a session
 * ({@link SessionItem}). Lists tell the two apart by class.
 */
public abstract class SessionListItem {
}
