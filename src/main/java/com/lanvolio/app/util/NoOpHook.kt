package com.lanvolio.app.util

/**
 * A hook that does nothing.
 */
class NoOpHook : Marker
