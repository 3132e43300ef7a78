/*
 * Declares two no-argument callbacks, one for tracking start and one for tracking stop.
 */
package com.lanvolio.app.service.tracking

public interface TrackingListener {
    public fun onTrackingStarted()
    public fun onTrackingStopped()
}
