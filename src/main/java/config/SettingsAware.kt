package config

import stream.ValueStream

/** Settings whose values can be watched by key. */
interface SettingsAware {
    fun observeString(key: String): ValueStream<String?>
}
