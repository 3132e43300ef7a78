package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import kotlin.reflect.KClass

/** Reads the token that a back stack entry was navigated with. */
object NavArgsReader {
    fun <T : Any> read(entry: NavBackStackEntry, token: KClass<T>): T = entry.toRoute(token)

    fun <T : Any> readRoute(entry: NavBackStackEntry, token: KClass<T>): T = read(entry, token)
}
