/*
 * Four callbacks for the subscription screen's back, next, skip and retry actions.
 */
package subscription

interface SubscriptionScreenActions {
    fun onBack()
    fun onNext()
    fun onSkip()
    fun onRetry()
}
