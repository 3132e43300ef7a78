/*
 * Declares the supported ages as an inclusive range, 18 to 110.
 */
package com.lanvolio.app.usecase

val supportedAgeRange = 18..110
