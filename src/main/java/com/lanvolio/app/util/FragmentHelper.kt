package com.lanvolio.app.util

/** Checks that a fragment's host (activity or parent fragment) implements the callbacks it casts it to. */
object FragmentHelper {

    /** Throws ClassCastException when a host is given and does not implement [type]; no host passes. */
    @JvmStatic
    fun checkImplements(host: Any?, type: Class<*>) {
        if (host != null && !type.isInstance(host)) {
            throw ClassCastException("${host.javaClass.name} must implement ${type.name}")
        }
    }

    @JvmStatic
    fun ensureImplements(host: Any?, type: Class<*>) = checkImplements(host, type)

    @JvmStatic
    fun checkParent(parent: Any?, type: Class<*>) = checkImplements(parent, type)

    /** As [checkImplements], but a missing host fails too. */
    @JvmStatic
    fun requireImplements(host: Any?, type: Class<*>) {
        checkImplements(requireNotNull(host) { "No host to implement ${type.name}" }, type)
    }
}
