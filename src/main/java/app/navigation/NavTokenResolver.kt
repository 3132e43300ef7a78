/*
 * Rebuilds a destination's token from a SavedStateHandle through Navigation's toRoute; the
 * class-based and reified overloads all end in that call.
 */
package app.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Reads a destination's token back from its arguments (Navigation's toRoute). */
object NavTokenResolver {
    /**
     * typeMap needs a NavType for each custom-typed field of the token, or decoding fails.
     */
    fun <T : Any> resolve(handle: SavedStateHandle, token: KClass<T>, typeMap: Map<KType, NavType<*>>): T =
        handle.toRoute(token, typeMap)

    fun <T : Any> decodeRoute(handle: SavedStateHandle, token: KClass<T>, typeMap: Map<KType, NavType<*>>): T =
        resolve(handle, token, typeMap)

    inline fun <reified T : Any> resolve(handle: SavedStateHandle, typeMap: Map<KType, NavType<*>> = emptyMap()): T =
        handle.toRoute<T>(typeMap)

    inline fun <reified T : Any> getToken(handle: SavedStateHandle): T = resolve(handle)
}

/**
 * This is the extension shortcut; it passes an empty type map, so it suits only tokens whose
 * fields use built-in types.
 */
inline fun <reified T : Any> SavedStateHandle.resolve(): T = NavTokenResolver.resolve(this)
