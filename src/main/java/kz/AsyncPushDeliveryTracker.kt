/*
 * Launches a coroutine in a scope built from the SDK dispatcher's context and calls
 * deliveryTracker.track inside it, so trackMetric does not wait for tracking.
 */
package kz

import k40.CoroutineScope
import k40.launch
import wz.ValvoNorSdk

internal class AsyncPushDeliveryTracker(
    private val deliveryTracker: DeliveryTracker
) {

    fun getDispatcher() = ValvoNorSdk.dispatcher()

    fun trackMetric(token: String, event: String, deliveryId: String) {
        CoroutineScope(getDispatcher().coroutineContext()).launch {
            deliveryTracker.track(token, event, deliveryId)
        }
    }
}
