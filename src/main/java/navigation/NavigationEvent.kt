package navigation

/** A one-off request from a view model to move to another screen. */
interface NavigationEvent
