package com.lanvolio.app.ui.preview

import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * Builds an instance of this class for a Compose preview, without Koin: the constructor with the
 * fewest parameters gets a preview instance for each one, and an interface becomes a proxy whose
 * calls do nothing and return null.
 */
fun <T : Any> KClass<T>.createPreviewInstance(): T = java.previewInstance()

@Suppress("UNCHECKED_CAST")
private fun <T> Class<T>.previewInstance(): T {
    if (isInterface) return Proxy.newProxyInstance(classLoader, arrayOf(this)) { _, _, _ -> null } as T
    if (isPrimitive) return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(this, 1), 0) as T
    val constructor = declaredConstructors.minBy { it.parameterCount }
    constructor.isAccessible = true
    return constructor.newInstance(*constructor.parameterTypes.map { it.previewInstance() }.toTypedArray()) as T
}
