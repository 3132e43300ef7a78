package com.lanvolio.app.util

/**
 * Marker suitable for the use case when you only need a type that doesn't carry
 * any additional information.
 */
interface Marker
