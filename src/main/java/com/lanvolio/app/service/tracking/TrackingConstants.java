/*
 * Declares a final class with no members of its own.
 */
package com.lanvolio.app.service.tracking;

public final class TrackingConstants {
}
