/*
 * Contract for looking up services by Kotlin class, with a default provider that fails every
 * lookup.
 */
package app.util2

import kotlin.reflect.KClass as TypeToken

interface ServiceProvider {
    fun <T : Any> getService(clazz: TypeToken<T>): T

    companion object ServiceProviderDefaults {
        val undefinedProvider = object : ServiceProvider {
            override fun <T : Any> getService(clazz: TypeToken<T>): T {
                // Every lookup throws, whatever the requested type.
                throw IllegalStateException(
                    "ServiceProvider is undefined, does your Application implement com.example.util.android.ServiceProvider?!"
                )
            }
        }
    }
}
