package app.resources4

import java.lang.reflect.Proxy

// Placeholder config that fails on any access until a real one is set
val current: TargetAppConfig = Proxy.newProxyInstance(
    /* loader = */ TargetAppConfig::class.java.classLoader,
    /* interfaces = */ arrayOf(TargetAppConfig::class.java),
    /* h = */ { _, _, _ ->
        throw IllegalStateException("Undefined AppConfig, call `AppConfig.current = ...` first!")
    }
) as TargetAppConfig
