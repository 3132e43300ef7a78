/*
 * Holds the two flags that choose which layout the purchase success fragment shows.
 */
package app.purchase.success

class SubscriptionState(val fullSubscription: Boolean, val userSignedIn: Boolean)
