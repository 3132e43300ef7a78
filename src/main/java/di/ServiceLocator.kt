package di

import org.koin.core.context.GlobalContext

/** Static access to the app's Koin graph for Java callers. */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = GlobalContext.get().get(clazz.kotlin)
}
