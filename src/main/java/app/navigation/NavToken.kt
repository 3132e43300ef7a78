package app.navigation

/**
 * A navigation destination as a type-safe route: Navigation serializes the token's fields into the
 * route's arguments.
 */
interface NavToken
