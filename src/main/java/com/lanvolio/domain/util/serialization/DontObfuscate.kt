package com.lanvolio.domain.util.serialization

/**
 * Marks a class whose names must be kept out of obfuscation.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class DontObfuscate
